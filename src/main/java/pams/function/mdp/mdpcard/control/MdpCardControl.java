/*
 * Session-scoped controller for MDP card key and certificate requests: listing keys, checking a
 * key against a card, downloading, revoking and deleting. Each handler checks its required
 * parameters, delegates to MdpCardService and writes the result as UTF-8 JSON. Calls that change
 * data also pass the id of the logged-in person, taken from the inherited operator field. Missing
 * parameters produce a "参数异常" failure, and any exception produces a "系统异常" failure.
 */
package pams.function.mdp.mdpcard.control;

import com.xdja.pams.common.basecontroler.BaseControler;
import com.xdja.pams.common.util.Util;
import com.xdja.pams.scms.util.Strings;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

import pams.function.mdp.mdpcard.bean.Rt;
import pams.function.mdp.mdpcard.entity.ThirdKey;
import pams.function.mdp.mdpcard.service.MdpCardService;

/**
 * mdp卡相关控制
 */
@Controller
@Scope("session")
public class MdpCardControl extends BaseControler {

    private static final Logger log = LoggerFactory.getLogger(MdpCardControl.class);

    @Autowired
    private MdpCardService mdpCardService;

    /**
     * mdp 列出key
     *
     * @param personId 人员id
     */
    @RequestMapping("sso/mdpusermanagercontroller/listkey.do")
    public void listKeys(String personId, HttpServletResponse response) {
        try {
            log.info("开始获取key列表, personId: {}", personId);
            List<ThirdKey> list = mdpCardService.listKey(personId);

            Util.writeUtf8JSON(response, Util.toJsonStr(list));
        } catch (Exception e) {
            // On failure the exception is only logged and nothing is written, so the response body
            // stays empty.
            log.error("获取key异常", e);
        }
    }

    /**
     * 校验key与证书关系
     * @param personId 人员id
     * @param cardId 证书id
     * @param keyId keyId
     */
    @RequestMapping("sso/mdpusermanagercontroller/checkcard.do")
    public void checkCard(String personId, String cardId, String keyId, HttpServletResponse response) {
        // Each branch assigns rt before the single write at the end, so a response is always sent.
        Rt rt;
        try {
            log.info("开始校验key, personId : " + personId
                    + ", cardId: " + cardId
                    + ", keyId:" + keyId);
            // keyId is not required here and may reach the service empty.
            if(Strings.isEmpty(personId) || Strings.isEmpty(cardId)){
                rt = Rt.fail("参数异常");
            } else {
                rt = mdpCardService.checkKey(personId, cardId, keyId);
            }
        }catch (Exception e) {
            rt = Rt.fail("系统异常");
        }
        Util.writeUtf8JSON(response, Util.toJsonStr(rt));
    }

    /**
     * 下载证书
     * @param personId 人员id
     * @param cardId 证书id
     * @param keyId keyId
     * @param pubKey 公钥
     */
    @RequestMapping("sso/mdpusermanagercontroller/downloadcert.do")
    public void downloadCert(String personId, String cardId, String keyId, String pubKey, HttpServletResponse response) {
        Rt rt;
        try {
            log.info("开始下载证书, personId : " + personId
                    + ", cardId: " + cardId
                    + ", keyId:" + keyId
                    + ", pubKey: " + pubKey);
            // keyId is optional here, while pubKey is required along with personId and cardId.
            if(Strings.isEmpty(personId) || Strings.isEmpty(cardId) || Strings.isEmpty(pubKey)){
                rt = Rt.fail("参数异常");
            } else {
                // The service takes pubKey before keyId, which is the reverse of this method's
                // parameter order.
                rt = mdpCardService.downloadCert(personId, cardId, pubKey, keyId, operator.getPerson().getId());
            }
        }catch (Exception e) {
            rt = Rt.fail("系统异常");
        }
        Util.writeUtf8JSON(response, Util.toJsonStr(rt));
    }

    /**
     * 吊销证书
     * @param personId 人员id
     * @param keyId keyId
     */
    @RequestMapping("sso/mdpusermanagercontroller/revoke.do")
    public void revokeCert(String personId, String keyId, HttpServletResponse response) {
        Rt rt;
        try {
            // Unlike the check and download handlers, revocation is not logged here.
            if(Strings.isEmpty(personId) || Strings.isEmpty(keyId)){
                rt = Rt.fail("参数异常");
            } else {
                rt = mdpCardService.revokeCert(personId, keyId, operator.getPerson().getId());
            }
        }catch (Exception e) {
            rt = Rt.fail("系统异常");
        }
        Util.writeUtf8JSON(response, Util.toJsonStr(rt));
    }

    /**
     * mdp卡销毁key
     * @param keyId KeyId
     */
    @RequestMapping("sso/mdpusermanagercontroller/deleteKey.do")
    public void deleteKey(String keyId, HttpServletResponse response){
        Rt rt;
        try {
            // keyId is the only input, and the operator's person id is added for the service.
            if(Strings.isEmpty(keyId)) {
                rt = Rt.fail("参数异常");
            } else {
                rt = mdpCardService.deleteKey(keyId, operator.getPerson().getId());
            }
        }catch (Exception e) {
            rt = Rt.fail("系统异常");
        }
        Util.writeUtf8JSON(response, Util.toJsonStr(rt));
    }
}

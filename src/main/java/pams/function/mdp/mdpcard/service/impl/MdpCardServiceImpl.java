/*
 * Coordinates a key's lifecycle over MdpCardDao and an issuing service reached through
 * CommonDClient, with connection details from SystemConfigService.getDInfoThird. checkKey
 * validates a person, card and key combination; downloadCert issues a certificate and records it
 * with its key; revokeCert revokes the card's active certificate and sets the key's state to '1';
 * deleteKey refuses keys whose state is still '0', then gives the key and all its card's
 * certificates flag '1'. Because issuing sets state '0' and revoking sets state '1', revokeCert
 * must run before deleteKey.
 */
package pams.function.mdp.mdpcard.service.impl;

import com.xdja.pams.common.util.Util;
import com.xdja.pams.scms.bean.CertValidity;
import com.xdja.pams.scms.bean.DInfo;
import com.xdja.pams.scms.util.Strings;
import com.xdja.pams.syms.service.SystemConfigService;
import com.xdja.pams.webservice.client.CommonDClient;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import pams.function.mdp.mdpcard.bean.Rt;
import pams.function.mdp.mdpcard.dao.MdpCardDao;
import pams.function.mdp.mdpcard.entity.ThirdCert;
import pams.function.mdp.mdpcard.entity.ThirdKey;
import pams.function.mdp.mdpcard.service.MdpCardService;

@Service
public class MdpCardServiceImpl implements MdpCardService {
    @Autowired
    private MdpCardDao mdpCardDao;
    @Autowired
    private SystemConfigService systemConfigService;

    @Override
    public List<ThirdKey> listKey(String personId) {
        // An empty personId, as judged by Util.varCheckEmp, yields null rather than an empty list,
        // and so does any DAO failure.
        if (Util.varCheckEmp(personId)) {
            return null;
        }
        try {
            return mdpCardDao.listKeyByPersonId(personId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public ThirdKey keyDetail(String cardId, String personId) {
        try {
            // The parameters are swapped here because the DAO method takes personId first.
            return mdpCardDao.keyDetail(personId, cardId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public ThirdKey keyDetail(String id) {
        try {
            return mdpCardDao.keyDetail(id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<ThirdCert> listCert(String cardId) {
        if (Util.varCheckEmp(cardId)) {
            return null;
        }
        try {
            return mdpCardDao.listCertByCardId(cardId);
        } catch (Exception e) {
            // Unlike the other lookups, a failure here returns null without printing the stack
            // trace.
            return null;
        }
    }

    /**
     * Issues a certificate for cardId. With a keyId, that key must not be deleted, must be on the
     * same card (case-insensitive) and the card must hold no certificate with flag '0'. Without a
     * keyId, a key record is created only after the issue call succeeds.
     */
    @Override
    @Transactional
    public Rt downloadCert(String personId, String cardId, String pubKey, String keyId , String operatorId) {
        ThirdKey tk = null;
        if (Strings.isNotEmpty(keyId)) {
            // When no key record exists for keyId, tk stays null and the call follows the same
            // path as a first issue with no keyId.
            tk = mdpCardDao.keyDetail(keyId);
        }
        Date now = new Date();
        if (tk != null) {
            if (!"0".equals(tk.getFlag())) {
                return Rt.fail("\u6b64key\u5df2\u7ecf\u4e0d\u53ef\u7528");
            }
            String cardIdOld = tk.getCardId();
            // The card match ignores case here, while checkKey compares cards case-sensitively.
            if (!cardId.equalsIgnoreCase(cardIdOld)) {
                return Rt.fail("\u5361\u53f7\u4e0d\u4e00\u81f4, \u4e0d\u53ef\u4e0b\u8f7d\u8bc1\u4e66");
            }
            List<ThirdCert> tcs = mdpCardDao.listCertByCardId(cardId);
            if (tcs != null && tcs.size() > 0) {
                for (ThirdCert tc : tcs) {
                    if ("0".equals(tc.getFlag())) {
                        return Rt.fail("\u8fd8\u6709\u53ef\u7528\u8bc1\u4e66, \u4e0d\u53ef\u518d\u6b21\u4e0b\u8f7d");
                    }
                }
            }
        }
        DInfo dInfo = systemConfigService.getDInfoThird();
        // The external issue runs only after all local checks pass; a response shorter than 10
        // characters is handled as a failure and turned into a message by DInfo.getCertIssueErr.
        String strKey = CommonDClient.certIssue(dInfo.getUrl(), "2.0", "4", cardId, pubKey, "admin", dInfo.getDevCardNo(), dInfo.getDevPassword());
        if (strKey.length() < 10) {
            return Rt.fail(DInfo.getCertIssueErr(strKey));
        }
        // First issue for this card: create the key record
        if (tk == null) {
            tk = new ThirdKey();
            tk.setPersonId(personId);
            tk.setCardId(cardId);
            tk.setCreateTime(now);
            tk.setFlag("0");
            tk.setOperatorId(operatorId);
            tk.setState("0");
            mdpCardDao.addKey(tk);
        }
        // keyId is taken from the record so the returned Rt carries the id of the key actually
        // used, including one just created.
        keyId = tk.getId();
        String sn = DInfo.getSN(strKey);
        ThirdCert tc = new ThirdCert();
        tc.setAlg("1");
        tc.setCardId(cardId);
        // Newlines are removed before the PEM header and footer are stripped, so only the encoded
        // certificate body is stored and passed to getCertValidity.
        strKey = strKey.replaceAll("\n" , "");
        String cert  = strKey.replace("-----BEGIN CERTIFICATE-----", "").replace("-----END CERTIFICATE-----", "");
        tc.setCert(cert);
        tc.setCreateTime(now);
        tc.setFlag("0");
        tc.setSn(sn);
        CertValidity certValidity = DInfo.getCertValidity(cert);
        if (certValidity != null) {
            tc.setValidityStart(certValidity.getStart());
            tc.setValidityEtart(certValidity.getEnd());
        }
        mdpCardDao.addCert(tc);
        // The key is updated in the same transaction as the new certificate, pointing
        // currentCertSN at its serial and setting state back to '0'.
        tk.setCurrentCertSN(sn);
        tk.setOperatorId(operatorId);
        tk.setUpdateTime(now);
        tk.setState("0");
        mdpCardDao.updateKey(tk);
        return Rt.all(strKey.replaceAll("\n" , ""), keyId, "\u6210\u529f");
    }

    @Override
    @Transactional
    public Rt revokeCert(String personId, String keyId , String operatorId) {
        ThirdKey tk = null;
        if (Strings.isNotEmpty(keyId)) {
            tk = mdpCardDao.keyDetail(keyId);
        }
        // A key must exist, have flag '0' and belong to personId before any revocation is
        // attempted.
        if (tk == null) {
            return Rt.fail("\u83b7\u53d6\u5361\u4fe1\u606f\u5f02\u5e38");
        }
        if (!"0".equals(tk.getFlag())) {
            return Rt.fail("\u6b64key\u5df2\u7ecf\u4e0d\u53ef\u7528");
        }
        if (!personId.equals(tk.getPersonId())) {
            return Rt.fail("\u4eba\u5361\u4e0d\u5bf9\u5e94");
        }

        List<ThirdCert> tcs = mdpCardDao.listCertByCardId(tk.getCardId());
        if (tcs == null || tcs.size() == 0) {
            return Rt.fail("\u5361\u4e2d\u6ca1\u6709\u8bc1\u4e66\u9700\u8981\u64a4\u9500");
        }
        DInfo dInfo = systemConfigService.getDInfoThird();
        // Only the first certificate with flag '0' is revoked; for certificates flagged [1, 0] the
        // service is called once, for the second, and the method returns at once.
        for (ThirdCert tc : tcs) {
            if ("0".equals(tc.getFlag())) {
                String rst = CommonDClient.certRevoke(dInfo.getUrl(), "2.0", "4", tk.getCardId(), "admin", dInfo.getDevCardNo(), dInfo.getDevPassword());
                // Only these three result codes from certRevoke are accepted; any other result
                // fails without changing local records.
                if ("1".equals(rst) || "4".equals(rst) || "15".equals(rst)) {
                    tc.setFlag("1");
                    tc.setUpdateTime(new Date());
                    mdpCardDao.updateCert(tc);
                    tk.setUpdateTime(new Date());
                    tk.setState("1");
                    tk.setOperatorId(operatorId);
                    mdpCardDao.updateKey(tk);
                    return Rt.success("\u6210\u529f\u64a4\u9500");
                } else {
                    return Rt.fail("\u64a4\u9500\u5931\u8d25");
                }
            }
        }
        // Reached when the card has certificates but none has flag '0'.
        return Rt.fail("\u6ca1\u6709\u8bc1\u4e66\u9700\u8981\u64a4\u9500");
    }

    @Override
    public Rt checkKey(String personId, String cardId, String keyId) {
        // Without keyId, the card must not already be on one of this person's active keys, and
        // every active key on the card must belong to this person.
        if (Strings.isEmpty(keyId)) {
            List<ThirdKey> listByPerson = mdpCardDao.listKeyExt(personId, null);
            if (listByPerson != null && listByPerson.size() > 0) {
                for (ThirdKey tk : listByPerson) {
                    if (cardId.equals(tk.getCardId())) {
                        return Rt.fail("\u8be5\u7528\u6237\u5df2\u7ecf\u6dfb\u52a0\u8fc7\u6b64\u5361");
                    }
                }
            }

            List<ThirdKey> listByCard = mdpCardDao.listKeyExt(null, cardId);
            if (listByCard != null && listByCard.size() > 0) {
                for (ThirdKey tk : listByCard) {
                    if (!personId.equals(tk.getPersonId())) {
                        return Rt.fail("\u6b64\u5361\u4e0d\u5c5e\u4e8e\u8be5\u7528\u6237");
                    }
                }
            }
        } else {
            // With keyId, the key must exist, have flag '0' and match both personId and cardId
            // exactly.
            ThirdKey tk = mdpCardDao.keyDetail(keyId);
            if (tk == null) {
                return Rt.fail("\u5361\u4fe1\u606f\u5f02\u5e38");
            }
            if (!"0".equals(tk.getFlag())) {
                return Rt.fail("\u6b64key\u5df2\u7ecf\u4e0d\u53ef\u7528");
            }
            if (!personId.equals(tk.getPersonId())) {
                return Rt.fail("\u8be5\u5361\u7684\u7528\u6237\u4fe1\u606f\u4e0e\u8be5\u7528\u6237\u4e0d\u5bf9\u5e94");
            }
            if (!cardId.equals(tk.getCardId())) {
                return Rt.fail("\u8be5\u5361\u7684\u5361\u53f7\u4fe1\u606f\u4e0e\u5361\u4e0d\u5bf9\u5e94");
            }
        }
        // Both paths then reject a card that still has a certificate with flag '0'.
        List<ThirdCert> tcs = mdpCardDao.listCertByCardId(cardId);
        if (tcs != null && tcs.size() > 0) {
            for (ThirdCert tc:tcs){
                if ("0".equals(tc.getFlag())){
                    return Rt.fail("\u8be5\u5361\u5df2\u6709\u8bc1\u4e66\u5728\u7528");
                }
            }
        }
        // On success the Rt also carries the configured "pro_tag" value as processed by
        // DInfo.tagSm3.
        String proTag = systemConfigService.getValueByCode("pro_tag");
        Rt rt = Rt.success("\u6821\u9a8c\u901a\u8fc7");
        rt.setProTag(DInfo.tagSm3(proTag));
        return rt;
    }

    @Override
    @Transactional
    public Rt deleteKey(String keyId , String operatorId) {
        ThirdKey tk = mdpCardDao.keyDetail(keyId);
        // Only a flag '0' key whose state is not '0' can be deleted, which in this class means its
        // certificate was revoked by revokeCert.
        if (!"0".equals(tk.getFlag())) {
            return Rt.fail("\u6b64key\u5df2\u7ecf\u4e0d\u53ef\u7528");
        }
        if ("0".equals(tk.getState())){
            return Rt.fail("\u6b64key\u6b63\u5728\u7528, \u4e0d\u53ef\u5220\u9664");
        }
        Date now  = new Date();
        // Every certificate on the key's card gets flag '1', whatever its previous flag.
        List<ThirdCert> certList = mdpCardDao.listCertByCardId(tk.getCardId());
        if (certList != null && certList.size() > 0){
            for (ThirdCert tc:certList){
                tc.setFlag("1");
                tc.setUpdateTime(now);
                mdpCardDao.updateCert(tc);
            }
        }
        tk.setState("1");
        // Setting the flag to '1' removes the key from the person and card queries in
        // MdpCardDaoImpl, while keyDetail by id still finds it and rejects it on the flag.
        tk.setFlag("1");
        tk.setOperatorId(operatorId);
        tk.setUpdateTime(now);
        mdpCardDao.updateKey(tk);
        return Rt.success("\u6210\u529f");
    }

    @Override
    public List<ThirdKey> queryByPersonId(String personId) {
        // Unlike listKey there is no emptiness check, so when Strings.isNotEmpty rejects personId
        // no person filter is added and every flag '0' key is returned.
        return mdpCardDao.listKeyExt(personId , null);
    }
}

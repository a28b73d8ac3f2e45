/*
 * Relays feedback operations (list, detail, reply list, delete feedback, delete reply, add reply)
 * to a remote API as JSON bodies. Each operation first re-reads the base address from system
 * configuration into the shared mdpUrl field and then posts through postJson. Grid lists are
 * produced by renaming the reply's data key to rows. postJson logs each reply and wraps any
 * failure in a RuntimeException.
 */
package pams.function.mdp.app.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xdja.pams.sso.util.HttpRequestUtil;
import com.xdja.pams.syms.service.SystemConfigService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pams.function.mdp.app.bean.AppFeedBackQueryBean;
import pams.function.mdp.app.bean.AppFeedBackReplyBean;
import pams.function.mdp.app.bean.AppFeedBackReplyQueryBean;
import pams.function.mdp.app.bean.PageBean;
import pams.function.mdp.app.service.FeedBackManagerService;

@Service
public class FeedBackManagerServiceImpl implements FeedBackManagerService {

    private static Logger logger = LoggerFactory.getLogger(FeedBackManagerServiceImpl.class);
    private SystemConfigService systemConfigService;

    /**
     * Reassigned at the start of every operation rather than held between calls.
     */
    private String mdpUrl;
    /**
     * One HttpRequestUtil instance is shared by all calls on this service.
     */
    private HttpRequestUtil httpRequest = new HttpRequestUtil();

    /**
     * 查询反馈信息
     *
     * @param queryBean
     * @return
     */
    @Override
    public String getListFeedBack(AppFeedBackQueryBean queryBean) {
        mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
        String ret = postJson(mdpUrl + "/feedback/pamsContorl/listFeedback.do", JSON.toJSONString(queryBean));
        JSONObject retJsonObject = JSONObject.parseObject(ret);
        // The whole data value becomes rows, with no unwrapping of an inner array; a reply without
        // data yields a null rows.
        retJsonObject.put("rows", retJsonObject.remove("data"));
        return retJsonObject.toJSONString();
    }

    /**
     * 获取反馈详细信息
     *
     * @param id
     * @return
     */
    @Override
    public String getFeedBackDetailById(String id) {
        mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
        // The request body is built by string concatenation around the id.
        String ret = postJson(mdpUrl + "/feedback/pamsContorl/getFeedback.do", "{\"feedbackId\":\"" + id + "\"}");
        // Expects a data object in the reply; without one, getJSONObject returns null and the
        // chained toJSONString throws NullPointerException.
        ret = JSONObject.parseObject(ret).getJSONObject("data").toJSONString();
        return ret;
    }

    /**
     * 根据反馈id查询回复列表
     *
     * @param queryBean
     * @return
     */
    @Override
    public String getlistReplyByFeedBackId(AppFeedBackReplyQueryBean queryBean) {
        mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
        String ret = postJson(mdpUrl + "/feedback/pamsContorl/listReply.do", JSON.toJSONString(queryBean));
        JSONObject retJsonObject = JSONObject.parseObject(ret);
        // Uses the same data-to-rows renaming as getListFeedBack.
        retJsonObject.put("rows", retJsonObject.remove("data"));
        return retJsonObject.toJSONString();
    }
    /**
     * 根据ID删除反馈
     * @param feedbackId
     * @param delPersonId
     * @param vestInDepId
     * @return
     */
    @Override
    public PageBean removeFeedBackByID(String feedbackId, String delPersonId, String vestInDepId) {
        mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
        JSONObject param = new JSONObject();
        param.put("feedbackId", feedbackId);
        param.put("delPersonId", delPersonId);
        param.put("vestInDepId", vestInDepId);
        String ret = postJson(mdpUrl + "/feedback/pamsContorl/deleteFeedback.do", param.toJSONString());
        // The reply is logged here in addition to the log line that postJson already writes.
        logger.info(ret);
        return JSON.parseObject(ret,PageBean.class);
    }
    /**
     * 根据replyId 删除相应的反馈回复
     * @param replyId
     * @param delPersonId
     * @return
     */
    @Override
    public PageBean removeFeedbackReply(String replyId, String delPersonId){
        mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
        JSONObject param = new JSONObject();
        param.put("replyId", replyId);
        param.put("delPersonId", delPersonId);
        String result = postJson(mdpUrl + "/feedback/pamsContorl/deleteReply.do", param.toJSONString());
        return JSON.parseObject(result,PageBean.class);
    }

    /**
     * 添加反馈回复
     * @param appFeedBackReplyBean
     * @return
     */
    @Override
    public PageBean addReply(AppFeedBackReplyBean appFeedBackReplyBean){
        mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
        String result = postJson(mdpUrl + "/feedback/pamsContorl/reply.do", JSON.toJSONString(appFeedBackReplyBean));
        return JSON.parseObject(result,PageBean.class);
    }

    /**
     * Unlike the comment service, the reply is logged only after a successful post; on failure
     * only the exception message is logged before it is rethrown wrapped as unchecked.
     */
    public String postJson(String url, String jsonParam) {
        String ret;
        try {
            ret = httpRequest.postJson(url, jsonParam);
        } catch (Exception e) {
            logger.info(e.getMessage());
            throw new RuntimeException(e);
        }
        logger.info(ret);
        return ret;
    }


    /**
     * Posts an empty JSON object as the body.
     */
    public String postJson(String url) {
        return postJson(url, "{}");
    }

    /**
     * Setter injection supplies the configuration service that every operation reads the base
     * address from.
     */
    @Autowired
    public void setSystemConfigService(SystemConfigService systemConfigService) {
        this.systemConfigService = systemConfigService;
    }
}

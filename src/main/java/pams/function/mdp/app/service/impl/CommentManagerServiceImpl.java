/*
 * Relays app review and review-reply operations (detail, list, reply list, add reply, delete
 * reply, delete review) to a remote API as JSON bodies. Every public operation re-reads the base
 * address from system configuration into the shared mdpUrl field and then posts through postJson.
 * List replies are reshaped for a grid: the arList array inside data is moved to a top-level rows
 * key. postJson logs each reply and wraps any failure in a RuntimeException, so callers see no
 * checked exceptions.
 */
package pams.function.mdp.app.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.xdja.pams.sso.util.HttpRequestUtil;
import com.xdja.pams.syms.service.SystemConfigService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pams.function.mdp.app.bean.AppCommentQueryBean;
import pams.function.mdp.app.bean.AppCommentReplyBean;
import pams.function.mdp.app.bean.AppCommentReplyQueryBean;
import pams.function.mdp.app.bean.PageBean;
import pams.function.mdp.app.service.CommentManagerService;

@Service
public class CommentManagerServiceImpl implements CommentManagerService {

    private static Logger logger = LoggerFactory.getLogger(CommentManagerServiceImpl.class);

    private SystemConfigService systemConfigService;

    /**
     * Overwritten at the start of every operation rather than held between calls.
     */
    private String mdpUrl;
    /**
     * One HttpRequestUtil instance is shared by all calls on this service.
     */
    private HttpRequestUtil httpRequest = new HttpRequestUtil();

    @Override
    public JSONObject getCommentDetail(String arId) {
        mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
        // The request body is built by string concatenation around arId.
        String ret = postJson(mdpUrl + "/pamsReviewReplyApi/appReviewDetail.do", "{\"arId\":\"" + arId + "\"}");
        JSONObject originJsonObject = JSONObject.parseObject(ret);
        // Returns only the data object, which is null when the reply has none.
        return originJsonObject.getJSONObject("data");
    }

    @Override
    public String getCommentList(AppCommentQueryBean queryBean) {
        mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
        String ret = postJson(mdpUrl + "/pamsReviewReplyApi/appReviewList.do", JSON.toJSONString(queryBean));
        JSONObject retJsonObject = JSONObject.parseObject(ret);


        JSONObject dataArea = retJsonObject.getJSONObject("data");
        // Either data or its arList may be missing; both cases end in an empty array, so this
        // method always returns a rows array.
        JSONArray rows = dataArea == null ? null : dataArea.
                getJSONArray("arList");
        rows = rows == null ? new JSONArray() : rows;
        // The data wrapper is dropped, and the other top-level fields of the reply are kept
        // alongside rows.
        retJsonObject.remove("data");
        retJsonObject.put("rows", rows);

        return retJsonObject.toJSONString();
    }

    @Override
    public String getCommentReplyList(AppCommentReplyQueryBean queryBean) {
        mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
        String ret = postJson(mdpUrl + "/pamsReviewReplyApi/appReviewReplyList.do", JSON.toJSONString(queryBean));
        JSONObject originJsonObject = JSONObject.parseObject(ret);
        JSONObject dataArea = originJsonObject.getJSONObject("data");
        // Unlike getCommentList, a reply without data is returned as the original string, with no
        // rows key added.
        originJsonObject.remove("data");
        if (null != dataArea) {
            JSONArray rows = dataArea.getJSONArray("arList");
            if (null == rows) {
                rows = new JSONArray();
            }
            originJsonObject.put("rows", rows);
            ret = originJsonObject.toJSONString();
        }
        return ret;
    }

    @Override
    public PageBean addReply(AppCommentReplyBean replyBean) {
        mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
        String result = postJson(mdpUrl + "/pamsReviewReplyApi/appReviewer.do", JSON.toJSONString(replyBean));
        return JSON.parseObject(result, PageBean.class);
    }

    @Override
    public PageBean deleteReplyById(String replyId, String delPersonId) {
        mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
        JSONObject param = new JSONObject();
        param.put("arrId", replyId);
        param.put("delPersonId", delPersonId);
        String result = postJson(mdpUrl + "/pamsReviewReplyApi/appReviewReplyDel.do", JSON.toJSONString(param));
        return JSON.parseObject(result, PageBean.class);
    }

    @Override
    public PageBean deleteCommentById(String arId, String delPersonId, String vestInDepId) {
        mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
        JSONObject param = new JSONObject();
        param.put("arId", arId);
        param.put("delPersonId", delPersonId);
        // Every review deletion sends the fixed userFlag value "4".
        param.put("userFlag", "4");
        param.put("vestInDepId", vestInDepId);
        String result = postJson(mdpUrl + "/pamsReviewReplyApi/appReviewDel.do", JSON.toJSONString(param));
        return JSON.parseObject(result, PageBean.class);
    }

    /**
     * The reply body is logged at info level; on failure only the exception message is logged
     * before it is rethrown wrapped as unchecked.
     */
    public String postJson(String url, String jsonParam) {
        try {
            String ret = httpRequest.postJson(url, jsonParam);
            logger.info(ret);
            return ret;
        } catch (Exception e) {
            logger.info(e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * Posts an empty JSON object as the body.
     */
    public String postJson(String url) {
        return postJson(url, "{}");
    }

    /**
     * Setter injection supplies the configuration service that each operation reads the base
     * address from.
     */
    @Autowired
    public void setSystemConfigService(SystemConfigService systemConfigService) {
        this.systemConfigService = systemConfigService;
    }
}

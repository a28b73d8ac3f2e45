/*
 * Relays app permission approval actions to the MDP server as JSON POSTs. Each public method first
 * calls setMdpUrl, which reloads the MDP_SERVER_URL setting into the mdpUrl field and fails fast
 * if it is blank. It then builds a parameter map, wraps it with RestfulQuery.getRestfulQuery and
 * sends it through postRequest. Responses must have HTTP status 200 and a non-blank body. list
 * hands the body to RestfulResult.checkCodeAndGetData, while audit and cancelPower require the
 * body's code field to equal "200"; each failed check throws a RuntimeException.
 */
package pams.function.mdp.accredit.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xdja.framework.commons.utils.http.HttpUtils;
import com.xdja.framework.commons.utils.http.ResponseWrap;
import com.xdja.pams.common.bean.RestfulQuery;
import com.xdja.pams.common.bean.RestfulResult;
import com.xdja.pams.syms.service.SystemConfigService;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pams.function.mdp.accredit.service.AppPowerApproveService;

@Service
public class AppPowerApproveServiceImpl implements AppPowerApproveService {

    private static final Logger log = LoggerFactory.getLogger(AppPowerApproveServiceImpl.class);

    @Autowired
    private SystemConfigService systemConfigService;

    /**
     * Overwritten at the start of each public method, so setMdpUrl must run before any URL is
     * built from it.
     */
    private String mdpUrl;

    @Override
    public JSONObject list(String page, String rows, String state, String vestInDepId) {
        setMdpUrl();
        String url = mdpUrl + "/appPowerApproveController/list.do";
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("pageNo", page);
        parameter.put("pageSize", rows);
        // state is left out of the parameters when null, while page, rows and vestInDepId are put
        // even when null.
        if (state != null) {
            parameter.put("state", state);
        }
        parameter.put("vestInDepId", vestInDepId);
        RestfulQuery<Map<String, Object>> restfulQuery = RestfulQuery.getRestfulQuery(parameter);
        ResponseWrap responseWrap = postRequest(url, restfulQuery);
        // A non-200 status fails before the body is read; the status is logged along with the
        // error.
        if (200 != responseWrap.getStatusCode()) {
            log.error("获取用户应用审核列表失败，状态码异常：{}", responseWrap.getStatusCode());
            throw new RuntimeException("获取用户应用审核列表失败，状态码异常");
        }
        String result = responseWrap.getString();
        if (StringUtils.isBlank(result)) {
            log.error("获取用户应用审核列表失败，返回结果为空");
            throw new RuntimeException("获取用户应用审核列表失败，返回结果为空");
        }
        if (log.isDebugEnabled()) {
            log.debug("获取用户应用审核列表返回结果：{}", result);
        }
        // The returned JSONObject is whatever RestfulResult.checkCodeAndGetData produces from the
        // raw body.
        return RestfulResult.checkCodeAndGetData(result);
    }

    @Override
    public void audit(String id, String state, String vestInDepId) {
        setMdpUrl();
        String url = mdpUrl + "/appPowerApproveController/audit.do";
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("id", id);
        parameter.put("state", state);
        parameter.put("vestInDepId", vestInDepId);
        RestfulQuery<Map<String, Object>> restfulQuery = RestfulQuery.getRestfulQuery(parameter);
        ResponseWrap responseWrap = postRequest(url, restfulQuery);
        if (200 != responseWrap.getStatusCode()) {
            log.error("用户应用权限审核失败，状态码异常：{}", responseWrap.getStatusCode());
            throw new RuntimeException("用户应用权限审核失败，状态码异常");
        }
        String result = responseWrap.getString();
        if (StringUtils.isBlank(result)) {
            log.error("用户应用权限审核失败，返回结果为空");
            throw new RuntimeException("用户应用权限审核失败，返回结果为空");
        }
        if (log.isDebugEnabled()) {
            log.debug("用户应用权限审核返回结果：{}", result);
        }
        // A missing code field reads as null and fails like a wrong code. Because getString
        // stringifies the value, a numeric 200 in the body still matches "200".
        JSONObject jsonObject = JSONObject.parseObject(result);
        String code = jsonObject.getString("code");
        if (!"200".equals(code)) {
            throw new RuntimeException("用户应用权限审核失败，接口返回状态异常：" + code);
        }
    }

    @Override
    public void cancelPower(String id) {
        setMdpUrl();
        // Cancelling is sent to MDP's disable.do endpoint with only the record id.
        String url = mdpUrl + "/appPowerApproveController/disable.do";
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("id", id);
        RestfulQuery<Map<String, Object>> restfulQuery = RestfulQuery.getRestfulQuery(parameter);
        ResponseWrap responseWrap = postRequest(url, restfulQuery);
        if (200 != responseWrap.getStatusCode()) {
            log.error("取消用户应用权限失败，状态码异常：{}", responseWrap.getStatusCode());
            throw new RuntimeException("取消用户应用权限失败，状态码异常");
        }
        String result = responseWrap.getString();
        if (StringUtils.isBlank(result)) {
            log.error("取消用户应用权限失败，返回结果为空");
            throw new RuntimeException("取消用户应用权限失败，返回结果为空");
        }
        if (log.isDebugEnabled()) {
            log.debug("取消用户应用权限返回结果：{}", result);
        }
        JSONObject jsonObject = JSONObject.parseObject(result);
        String code = jsonObject.getString("code");
        if (!"200".equals(code)) {
            throw new RuntimeException("取消用户应用权限失败，接口返回状态异常：" + code);
        }
    }

    private void setMdpUrl() {
        // The setting is read on every call, so the latest configured address is used, and a blank
        // value stops the request before any HTTP call.
        mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
        if (StringUtils.isBlank(mdpUrl)) {
            throw new RuntimeException("请求失败，系统未配置mdp地址");
        }
    }

    /**
     * The query is serialized to JSON both for the debug log and as the request body. Only a
     * connect timeout of 500 is set here.
     */
    private ResponseWrap postRequest(String url, RestfulQuery restfulQuery) {
        if (log.isDebugEnabled()) {
            log.debug("请求地址：{},请求参数：{}", url, JSON.toJSONString(restfulQuery));
        }
        return HttpUtils
                .post(url)
                .setConnectTimeout(500)
                .addJson(restfulQuery)
                .execute();
    }
}

/*
 * Fetches a single app from the MDP server by posting an appId filter to its app list endpoint,
 * then scanning the returned data array with fastjson for that exact id. The base URL comes from
 * the MDP_SERVER_URL setting on each call. All other interface methods throw
 * UnsupportedOperationException, so a caller reaching them fails at run time, not at compile time.
 */
package pams.function.mdp.app.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.xdja.pams.common.bean.PageParam;
import com.xdja.pams.sso.util.HttpRequestUtil;
import com.xdja.pams.syms.service.SystemConfigService;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pams.function.mdp.app.bean.AppBean;
import pams.function.mdp.app.bean.PageBean;
import pams.function.mdp.app.service.AppManagerService;

/**
 * MDP应用管理相关Service. Only the app lookup by id is used by this module; the other calls are
 * not supported here.
 */
@Service
public class AppManagerServiceImpl implements AppManagerService {

    /**
     * Source of the MDP_SERVER_URL setting that every request URL starts from.
     */
    @Autowired
    private SystemConfigService systemConfigService;

    /**
     * The app of that id from the MDP app list, or null when the list holds none of that id.
     */
    @Override
    public AppBean getAppManager(String appId) throws Exception {
        String url = systemConfigService.getValueByCode("MDP_SERVER_URL") + "/appManagerControl/queryAppList.do";
        // appId must not be null, since URLEncoder.encode throws on null; encoding keeps
        // characters such as & or a space from breaking the form body.
        String result = new HttpRequestUtil().post(url, "type=json&appId=" + URLEncoder.encode(appId, "utf-8"));
        // The reply must parse as a JSON object; its data array may be missing, which the loop
        // condition below treats as empty.
        JSONArray apps = JSON.parseObject(result).getJSONArray("data");
        // The apps != null test sits in the loop condition, so a missing data key ends the loop at
        // once and the method returns null.
        for (int i = 0; apps != null && i < apps.size(); i++) {
            AppBean app = apps.getObject(i, AppBean.class);
            // The server filter is checked again here: only an element whose appId equals the
            // argument exactly is returned, the first such one in array order.
            if (appId.equals(app.getAppId())) {
                return app;
            }
        }
        // Reached when data is missing, empty, or holds no element with that id.
        return null;
    }

    /**
     * From here on every method throws at once without contacting the server.
     */
    @Override
    public String queryList(AppBean app, PageParam page) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String queryHistoryList(String urlParams, PageParam page, String userId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public AppBean getAppManager(String appId, String curUserId, String packageId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageBean recommend(String appId, String recommendFlag, String userId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageBean zjbb(String appId, String zjbbFlag, String userId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageBean upAndDownApp(String appId, String curLoginId, String upAndDown) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageBean appAduit(String appId, String curLoginId, String appAduit, String back, String packageId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageBean createApp(String appName, String appType, String createUserId, String description) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageBean updateApp(String appId, String appName, String appType, String createUserId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageBean setAppEnableOrDisable(String appId, String enableStatus, String userId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageBean setAppResEnableOrDisable(String appResId, String enableStatus, String userId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageBean setAppVersionRollback(String packageId, String appId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageBean silentInstall(String packageId, String silent, String userId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Map<String, Object>> getMdpDictByType(String type) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setReleaseScope(String appId, String releaseScope) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object getAppReleaseScope(String appId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object getAllReleaseScope() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getDivisionCode() {
        throw new UnsupportedOperationException();
    }
}

package pams.function.mdp.app.service;

import com.xdja.pams.common.bean.PageParam;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import pams.function.mdp.app.bean.AppBean;
import pams.function.mdp.app.bean.PageBean;

/**
 * MDP应用管理相关Service
 */
public interface AppManagerService {
    /**
     * 获取APP列表
     *
     * @param app
     */
    String queryList(AppBean app, PageParam page) throws Exception;

    /**
     * 获取版本历史列表
     *
     * @param urlParams
     * @param page
     * @return
     * @throws Exception
     */
    String queryHistoryList(String urlParams, PageParam page, String userId) throws Exception;

    /**
     * 获取应用的详情信息
     *
     * @param appId
     * @param curUserId 当前登录用户名称
     * @return 应用的详情信息
     */
    AppBean getAppManager(String appId, String curUserId, String packageId) throws Exception;

    /**
     * Looks up by package alone, without the appId and current user taken by the three-argument
     * form.
     */
    AppBean getAppManager(String packageId) throws Exception;

    /**
     * APP 推荐
     *
     * @param appId
     * @param recommendFlag 是否推荐 1是 0否
     * @param userId        操作人的id
     * @return pageBean
     */
    PageBean recommend(String appId, String recommendFlag, String userId) throws Exception;

    /**
     * APP 政军办备案
     *
     * @param appId    应用id
     * @param zjbbFlag 是否政军办备案 1是 0否
     * @param userId   操作人的id
     * @return pageBean
     */
    PageBean zjbb(String appId, String zjbbFlag, String userId) throws Exception;

    /**
     * APP 上架/下架
     *
     * @param appId      app的ID
     * @param upAndDown  是否上架下架 下架 n 上架 y
     * @param curLoginId 当前操作人员的ID
     * @return
     * @throws Exception
     */
    PageBean upAndDownApp(String appId, String curLoginId, String upAndDown) throws Exception;

    /**
     * APP发布审核
     *
     * @param appId      app的ID
     * @param appAduit   审核结果 上线 online 打回 down
     * @param curLoginId 当前操作人员的ID
     * @param back       打回原因
     * @return
     * @throws Exception
     */
    PageBean appAduit(String appId, String curLoginId, String appAduit, String back, String packageId) throws Exception;

    /**
     * 创建APP
     *
     * @param appName
     * @param appType
     * @param createUserId
     * @param description
     * @return
     */
    PageBean createApp(String appName, String appType, String createUserId, String description) throws Exception;

    /**
     * 更新APP
     *
     * @param appId
     * @param appName
     * @param appType
     * @param createUserId
     * @return
     */
    PageBean updateApp(String appId, String appName, String appType, String createUserId) throws Exception;

    /**
     * 设置APP的启用或禁用状态
     *
     * @param appId
     * @param enableStatus
     * @param userId       操作人员ID
     * @return
     * @throws Exception
     */
    PageBean setAppEnableOrDisable(String appId, String enableStatus, String userId) throws Exception;

    /**
     * 设置APP资源的启用或禁用状态
     *
     * @param appResId
     * @return
     * @throws Exception
     */
    PageBean setAppResEnableOrDisable(String appResId, String enableStatus, String userId) throws Exception;

    /**
     * 版本回滚
     *
     * @param packageId
     * @param appId
     * @return
     * @throws Exception
     */
    PageBean setAppVersionRollback(String packageId,  String appId) throws Exception;

    /**
     * 静默安装状态
     *
     * @param packageId app的ID
     * @param silent    静默安装 1是 0否
     * @param userId    操作人员ID
     * @return
     * @throws Exception
     */
    PageBean silentInstall(String packageId, String silent, String userId) throws Exception;

    /**
     * Returns the MDP dictionary entries of the given type, each entry as a map.
     */
    List<Map<String, Object>> getMdpDictByType(String type) throws Exception;

    /**
     * 设置应用的发布范围
     *
     * @param appId        应用的ID
     * @param releaseScope 将要设置的应用发布范围
     * @throws Exception
     */
    void setReleaseScope(String appId, String releaseScope) throws Exception;

    /**
     * Declared as Object, so callers must know the concrete type and cast it.
     */
    Object getAppReleaseScope(String appId) throws Exception;

    /**
     * Returns every release scope; like getAppReleaseScope, the result is untyped and needs a
     * cast.
     */
    Object getAllReleaseScope() throws Exception;

    /**
     * The only method here declaring UnsupportedEncodingException instead of a plain Exception.
     */
    String getDivisionCode() throws UnsupportedEncodingException;

}

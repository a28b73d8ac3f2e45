package pams.function.mdp.app.service;

import com.xdja.pams.common.bean.PageParam;

import javax.servlet.http.HttpServletRequest;

import pams.function.mdp.app.bean.AppTypeBean;
import pams.function.mdp.app.bean.PageBean;

/**
 * MDP应用分类管理相关Service
 */
public interface AppTypeManagerService {
    /**
     * 获取APP分类列表
     *
     * @param appType
     */
    String queryList(AppTypeBean appType, PageParam page) throws Exception;

    /**
     * 新增APP分类
     *
     * @param appType APP分类对象
     */
    PageBean addAppType(AppTypeBean appType, HttpServletRequest request) throws Exception;


    /**
     * 更新一个APP分类属性
     *
     * @param appType APP分类属性值
     */
    PageBean updateAppType(AppTypeBean appType, HttpServletRequest request) throws Exception;

    /**
     * 根据Id删除APP分类信息
     *
     * @param appType APP分类对象
     */
    PageBean deleteAppType(AppTypeBean appType) throws Exception;

    /**
     * 根据id查询分类信息
     *
     * @param appType APP分类对象
     */
    AppTypeBean getAppType(AppTypeBean appType) throws Exception;
}

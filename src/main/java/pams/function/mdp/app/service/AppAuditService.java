package pams.function.mdp.app.service;

import com.xdja.pams.common.bean.PageParam;

import pams.function.mdp.app.bean.AppBean;
import pams.function.mdp.app.bean.AppPackageBean;
import pams.function.mdp.app.bean.PageBean;
import pams.function.mdp.app.bean.PageBeanList;

/**
 * APP审核
 */
public interface AppAuditService {
	
	/**
	 * APP审核列表
	 * @throws Exception 
	 */
	public PageBeanList queryAppUpgradeList(AppBean app, PageParam page) throws Exception ;
	
	/**
	 * 根据id查询app
	 */
	public AppPackageBean getApp(AppBean app) throws Exception ;
	
	/**
	 * app申请审核
	 * @throws Exception 
	 */
	public PageBean appUpgradeAduit(String auditUserId,String appId,String result,String notThrough, String packageId) throws Exception ;

	/**
	 * 获取app绑定的资源列表
	 */
	public String queryAppBingResList(AppBean app, PageParam page) throws Exception ;
}

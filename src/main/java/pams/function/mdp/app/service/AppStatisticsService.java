package pams.function.mdp.app.service;

import pams.function.mdp.app.bean.AppStatisticsQueryBean;

/**
 * APP统计信息服务层接口
 */
public interface AppStatisticsService {
	/**
	 * 获取APP统计列表
	 * 
	 * @param queryBean
	 * @return
	 */
	public String getStatisticsList(AppStatisticsQueryBean queryBean);

	/**
	 * 查询所有APP种类
	 * 
	 * @return
	 */
	public String getAppTypeList();

	/**
	 * 查询所有APP
	 * 
	 * @return
	 */
	public String getAllAppList(String releaseScope);

}

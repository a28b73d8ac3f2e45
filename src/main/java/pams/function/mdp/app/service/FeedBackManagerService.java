package pams.function.mdp.app.service;

import pams.function.mdp.app.bean.AppFeedBackQueryBean;
import pams.function.mdp.app.bean.AppFeedBackReplyBean;
import pams.function.mdp.app.bean.AppFeedBackReplyQueryBean;
import pams.function.mdp.app.bean.PageBean;

/**
 * 用于APP反馈管理Service层
 */
public interface FeedBackManagerService {

	/**
	 * 获取所有的反馈列表
	 * 
	 * @param querybean
	 *            查询的过滤条件
	 * @return json字符串
	 */
	String getListFeedBack(AppFeedBackQueryBean querybean);

	/**
	 * 根据反馈id获取反馈详情
	 * 
	 * @param id
	 *            details id
	 * @return json字符串
	 */
	String getFeedBackDetailById(String id);

	/**
	 * 根据反馈id获取所有回复
	 * 
	 * @param querybean
	 * @return json字符串
	 */
	String getlistReplyByFeedBackId(AppFeedBackReplyQueryBean querybean);

	/**
	 * 删除某条反馈
	 * 
	 * @param feedBackId
	 * @param userId
	 * @param appId
	 */
	PageBean removeFeedBackByID(String feedBackId, String userId, String appId);

	/**
	 * 根据回复id删除反馈回复
	 * 
	 * @param id
	 * @param userId
	 */
	PageBean removeFeedbackReply(String id, String userId);

	/**
	 * 添加一条反馈回复
	 * 
	 * @param reply
	 */
	PageBean addReply(AppFeedBackReplyBean reply);

}

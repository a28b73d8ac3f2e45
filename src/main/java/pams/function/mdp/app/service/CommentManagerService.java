package pams.function.mdp.app.service;

import com.alibaba.fastjson.JSONObject;

import pams.function.mdp.app.bean.AppCommentQueryBean;
import pams.function.mdp.app.bean.AppCommentReplyBean;
import pams.function.mdp.app.bean.AppCommentReplyQueryBean;
import pams.function.mdp.app.bean.PageBean;

/**
 * 评论的管理调用service层
 */
public interface CommentManagerService {

	/**
	 * 获取某条评论的详情
	 * 
	 * @param commentID
	 * @return 评论详情JSON对象
	 */
	JSONObject getCommentDetail(String commentID);

	/**
	 * 获取评论列表
	 * 
	 * @param commentManagerQueryBean
	 * @return
	 */
	String getCommentList(AppCommentQueryBean commentManagerQueryBean);

	/**
	 * 根据某个评论获取对应的回复
	 * 
	 * @param commentReplyQueryBean
	 *            查询条件
	 * @return String 以JSON串形式返回回复对象列表
	 */
	String getCommentReplyList(AppCommentReplyQueryBean commentReplyQueryBean);

	/**
	 * 增加一条回复
	 * 
	 * @param reply
	 * @return
	 */
	PageBean addReply(AppCommentReplyBean reply);

	/**
	 * 删除一条评论对应的回复
	 * 
	 * @param replyid
	 * @param userid
	 * @return
	 */
	PageBean deleteReplyById(String replyid, String userid);

	/**
	 * 根据评论id删除评论
	 * 
	 * @param commentid
	 * @param userid
	 * @param appID
	 * @return
	 */
	PageBean deleteCommentById(String commentid, String userid, String appID);
}

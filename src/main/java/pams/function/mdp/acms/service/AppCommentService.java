package pams.function.mdp.acms.service;

import com.xdja.pams.common.bean.PageParam;

import pams.function.mdp.acms.bean.AppCommentBean;
import pams.function.mdp.acms.bean.AppCommentQueryListRst;
import pams.function.mdp.acms.bean.AppCommentReplyBean;
import pams.function.mdp.acms.bean.AppCommentRst;
import pams.function.mdp.acms.bean.QueryBean;

/**
 * The controller treats AppCommentRst state "1" as success and otherwise shows getData() as the
 * message. Reply and delete calls arrive with vestInDepId already set from the caller's control
 * departments.
 */
public interface AppCommentService {

	/**
	 * 功能描述:根据条件分页查询应用评论信息列表
	 * @param param
	 * @param page
	 * @return
	 */
	AppCommentQueryListRst<AppCommentBean> queryAppCommentList(
			QueryBean param, PageParam page);

	/**
	 * 功能描述:查询某条评论详细信息
	 * @param param
	 * @return
	 */
	AppCommentBean queryAppCommentDetail(QueryBean param);

	/**
	 * 功能描述:查询一个评论下面的回复列表
	 * @param param
	 * @param page
	 * @return
	 */
	AppCommentQueryListRst<AppCommentReplyBean> queryAppCommentReplyList(
			QueryBean param, PageParam page);

	/**
	 * 功能描述:新增一条评论回复信息
	 * @param reply
	 * @return
	 */
	AppCommentRst addAppComentReply(AppCommentReplyBean reply);

	/**
	 * 功能描述:删除回复信息
	 * @param reply
	 * @return
	 */
	AppCommentRst delAppComentReply(AppCommentReplyBean reply);

	/**
	 * 功能描述:删除一条评论
	 * @param reply
	 * @return
	 */
	AppCommentRst delAppComent(AppCommentBean reply);

}

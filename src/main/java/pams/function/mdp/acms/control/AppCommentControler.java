/*
 * Handles HTTP requests for app comments and their replies, passing each one to AppCommentService.
 * index renders the menu's page with a logo URL in the model, and queryDetail renders a fixed
 * detail view. queryList and queryCommentReply write JSON of the form {total, rows}. reply,
 * delReply and delComment write JSON of the form {rtnCode, rtnMsg}. queryList, reply, delReply and
 * delComment each write an operate log entry, using person, operator, menuCode and menuName, which
 * are not declared in this class and so come from BaseControler.
 */
package pams.function.mdp.acms.control;

import com.xdja.pams.common.basecontroler.BaseControler;
import com.xdja.pams.common.bean.PageParam;
import com.xdja.pams.common.util.MessageManager;
import com.xdja.pams.common.util.Util;
import com.xdja.pams.logms.service.SystemLogService;
import com.xdja.pams.syms.service.SystemConfigService;
import com.xdja.pams.tims.service.MsgPushService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

import pams.function.mdp.acms.bean.AppCommentBean;
import pams.function.mdp.acms.bean.AppCommentQueryListRst;
import pams.function.mdp.acms.bean.AppCommentReplyBean;
import pams.function.mdp.acms.bean.AppCommentRst;
import pams.function.mdp.acms.bean.QueryBean;
import pams.function.mdp.acms.service.AppCommentService;
import pams.function.mdp.app.service.AppAuditService;

/**
 * Session scope gives each HTTP session its own controller instance, so the inherited user and
 * menu fields read by the handlers belong to that session.
 */
@Controller
@Scope("session")
public class AppCommentControler extends BaseControler {
	@Autowired
	private SystemLogService systemLogService;
	@Autowired
	private ResourceBundleMessageSource message;
	@Autowired
	AppAuditService appAuditService;// 审核的业务逻辑类
	@Autowired
	SystemConfigService systemConfigService;
	@Autowired
	MsgPushService msgPushService;//发送通知
	@Autowired
	private AppCommentService appCommentService;

	private static final Logger log = LoggerFactory
			.getLogger(AppCommentControler.class);

	/**
	 * 功能描述:显示界面的Controller
	 * @param request
	 * @param response
	 * @param map
	 * @param page
	 * @return
	 */
	@RequestMapping("/acms/appCommentControler/index.do")
	public String index(HttpServletRequest request,
			HttpServletResponse response, ModelMap map, PageParam page) {
		// Stays the view if setMenuInfo throws, and the error message is then placed in errMsg.
		String sendUrl = "error/error";
		String logoUrl = "";
		try {
			setMenuInfo(request, page.getMenuId(), page.getParentId());
			sendUrl = super.menuLinkPage;
			// If only this lookup fails, sendUrl is already the menu page while logoUrl stays
			// empty, and the empty value is still put into the model.
			logoUrl = systemConfigService.getValueByCode("MDP_SERVER_URL"); // 获取应用中心logo的地址
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			map.put("errMsg", MessageManager.getProMessage(message,
					"common.error.exception"));
		}
		map.put("logoUrl", logoUrl);
		return sendUrl;
	}

	/**
	 * 功能描述:查询列表
	 * @param request
	 * @param response
	 * @param page
	 * @param param
	 */
	@RequestMapping("/acms/appCommentControler/queryList.do")
	public void queryList(HttpServletRequest request,
			HttpServletResponse response, PageParam page, QueryBean param) {
		Map<String, Object> map = new HashMap<String, Object>();
		int operateResult = 1;
		try {
			// A null binding is replaced so that the department scope below can still be set.
			if (param == null) {
				param = new QueryBean();
			}
			// Overwrites any vestInDepId sent by the client with the current user's controlled
			// departments, limiting the list to that scope.
			param.setVestInDepId(this.getControlDeps(request));//增加管辖范围、显示下辖所有人所提交的问题信息
			AppCommentQueryListRst<AppCommentBean> listRst = appCommentService.queryAppCommentList(param, page);
			map.put("total", listRst.getTotal());
			map.put("rows", listRst.getData());
		} catch (Exception e) {
			log.error("查询应用评论信息异常" + e.getMessage(), e);
			operateResult = 0;
			// On failure total is the string "0" and rows is an empty list, so the client always
			// receives both keys.
			map.put("total", "0");
			map.put("rows", new ArrayList<Object>());
		}
		// Runs after the try block, so a failed query is logged too. The operation type 1 is used
		// for queries, 3 for replies and 4 for deletes. operateResult is 0 only when an exception
		// was caught.
		systemLogService.saveOperateLog(person.getCode(), person.getName(),
				person.getDepartment().getCode(), person.getDepartment()
						.getName(), operator.getLoginIp(), 1,
				operateResult, "", "", "", menuCode, menuName);
		// The response body is the JSON itself, written as UTF-8, and no view name is returned.
		String json = Util.toJsonStr(map);
		log.debug("查询成功" + json);
		Util.writeUtf8Text(response, json);

	}

	/**
	 * 功能描述:查询问题详细信息
	 * @param request
	 * @param response
	 * @param map
	 * @param page
	 * @param param
	 * @return
	 */
	@RequestMapping("/acms/appCommentControler/queryDetail.do")
	public String queryDetail(HttpServletRequest request,
			HttpServletResponse response, ModelMap map, PageParam page,
			QueryBean param) {
		try {
			// If this throws, "comment" is left out of the model and the same detail view is still
			// rendered.
			AppCommentBean comment = appCommentService.queryAppCommentDetail(param);
			map.put("comment", comment);
		} catch (Exception e) {
			log.error("查询应用评论信息异常" + e.getMessage(), e);
		}
		return "acms/default/showDetail";
	}

	/**
	 * 功能描述:查询一个评论下面的回复列表
	 * @param request
	 * @param response
	 * @param page
	 * @param param
	 */
	@RequestMapping("/acms/appCommentControler/queryCommentReply.do")
	public void queryCommentReply(HttpServletRequest request,
			HttpServletResponse response, PageParam page, QueryBean param) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// param is passed as bound, with no department scope set and no operate log written.
			AppCommentQueryListRst<AppCommentReplyBean> listRst = appCommentService
					.queryAppCommentReplyList(param, page);
			map.put("total", listRst.getTotal());
			map.put("rows", listRst.getData());
		} catch (Exception e) {
			log.error("查询应用评论信息异常" + e.getMessage(), e);
			map.put("total", "0");
			map.put("rows", new ArrayList<Object>());
		}
		String json = Util.toJsonStr(map);
		log.debug("查询成功" + json);
		Util.writeUtf8Text(response, json);

	}

	/**
	 * 功能描述:新增一条评论回复信息
	 * @param request
	 * @param response
	 * @param reply
	 */
	@RequestMapping("/acms/appCommentControler/reply.do")
	public void reply(HttpServletRequest request,
			HttpServletResponse response, AppCommentReplyBean reply) {
		Map<String, Object> map = new HashMap<String, Object>();
		int operateResult = 1;
		try {
			if (reply == null) {
				reply = new AppCommentReplyBean();
			}
			// The creator always comes from the session's person, replacing any posted creatorId.
			reply.setCreatorId(person.getId());
			reply.setVestInDepId(this.getControlDeps(request));//增加管辖范围
			AppCommentRst rst = appCommentService.addAppComentReply(reply);
			// A service state of "1" is mapped to rtnCode "0" with the localized success text. Any
			// other state, for example "0", gives rtnCode "1" and uses rst.getData() as the
			// message.
			if ("1".equals(rst.getState())) {
				map.put("rtnCode", "0");
				map.put("rtnMsg", MessageManager.getProMessage(message,
						"common.message.operate.success"));
			} else {
				map.put("rtnCode", "1");
				map.put("rtnMsg", rst.getData());
			}
		} catch (Exception e) {
			log.error("回复应用评论信息异常" + e.getMessage(), e);
			// A service-reported failure leaves operateResult at 1, so only a thrown exception is
			// logged as 0.
			operateResult = 0;
			map.put("rtnCode", "1");
			// The exception's own message is returned to the client as rtnMsg.
			map.put("rtnMsg", e.getMessage());
		}
		systemLogService.saveOperateLog(person.getCode(), person.getName(),
				person.getDepartment().getCode(), person.getDepartment()
						.getName(), operator.getLoginIp(), 3,
				operateResult, "", "", "", menuCode, menuName);
		String json = Util.toJsonStr(map);
		Util.writeUtf8Text(response, json);
	}

	/**
	 * 功能描述:删除回复信息
	 * @param request
	 * @param response
	 * @param page
	 * @param reply
	 */
	@RequestMapping("/acms/appCommentControler/delReply.do")
	public void delReply(HttpServletRequest request,
			HttpServletResponse response, PageParam page, AppCommentReplyBean reply) {
		Map<String, Object> map = new HashMap<String, Object>();
		int operateResult = 1;
		try {
			if (reply == null) {
				reply = new AppCommentReplyBean();
			}
			// Only the department scope is set before deletion, and creatorId is passed as bound.
			reply.setVestInDepId(this.getControlDeps(request));//增加管辖范围
			AppCommentRst rst = appCommentService.delAppComentReply(reply);
			if ("1".equals(rst.getState())) {
				map.put("rtnCode", "0");
				map.put("rtnMsg", MessageManager.getProMessage(message,
						"common.message.operate.success"));
			} else {
				map.put("rtnCode", "1");
				map.put("rtnMsg", rst.getData());
			}
		} catch (Exception e) {
			log.error("删除应用评论回复信息异常" + e.getMessage(), e);
			operateResult = 0;
			map.put("rtnCode", "1");
			map.put("rtnMsg", e.getMessage());
		}
		systemLogService.saveOperateLog(person.getCode(), person.getName(),
				person.getDepartment().getCode(), person.getDepartment()
						.getName(), operator.getLoginIp(), 4,
				operateResult, "", "", "", menuCode, menuName);
		String json = Util.toJsonStr(map);
		Util.writeUtf8Text(response, json);
	}

	/**
	 * 功能描述:删除一条评论
	 * @param request
	 * @param response
	 * @param page
	 * @param reply
	 */
	@RequestMapping("/acms/appCommentControler/delComment.do")
	public void delComment(HttpServletRequest request,
			HttpServletResponse response, PageParam page, AppCommentBean reply) {
		int operateResult = 1;
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			if (reply == null) {
				reply = new AppCommentBean();
			}
			// The comment is scoped the same way as replies before the service deletes it.
			reply.setVestInDepId(this.getControlDeps(request));
			AppCommentRst rst = appCommentService.delAppComent(reply);
			if ("1".equals(rst.getState())) {
				map.put("rtnCode", "0");
				map.put("rtnMsg", MessageManager.getProMessage(message,
						"common.message.operate.success"));
			} else {
				map.put("rtnCode", "1");
				map.put("rtnMsg", rst.getData());
			}
		} catch (Exception e) {
			log.error("删除问题异常" + e.getMessage(), e);
			operateResult = 0;
			map.put("rtnCode", "1");
			map.put("rtnMsg", e.getMessage());
		}
		systemLogService.saveOperateLog(person.getCode(), person.getName(),
				person.getDepartment().getCode(), person.getDepartment()
						.getName(), operator.getLoginIp(), 4,
				operateResult, "", "", "", menuCode, menuName);
		String json = Util.toJsonStr(map);
		Util.writeUtf8Text(response, json);
	}

}

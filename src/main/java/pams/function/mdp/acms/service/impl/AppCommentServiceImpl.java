/*
 * Turns each comment operation into a form body that starts with type=json and adds only the
 * non-empty fields, then post joins the path to the MDP_SERVER_URL setting, sends it with
 * HttpRequestUtil and hands the reply text to Util.readValue. List replies are read as
 * AppCommentQueryListRst with an element class, and writes as AppCommentRst. The detail lookup
 * reuses the list endpoint and then filters its rows locally.
 */
package pams.function.mdp.acms.service.impl;

import com.xdja.pams.common.bean.PageParam;
import com.xdja.pams.common.util.Util;
import com.xdja.pams.sso.util.HttpRequestUtil;
import com.xdja.pams.syms.service.SystemConfigPbService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pams.function.mdp.acms.bean.AppCommentBean;
import pams.function.mdp.acms.bean.AppCommentQueryListRst;
import pams.function.mdp.acms.bean.AppCommentReplyBean;
import pams.function.mdp.acms.bean.AppCommentRst;
import pams.function.mdp.acms.bean.QueryBean;
import pams.function.mdp.acms.service.AppCommentService;

/**
 * App comments kept on the MDP server. Each call posts a form request with type=json and returns
 * the parsed reply, or null when the reply does not parse. Failures reach the caller as runtime
 * exceptions.
 */
@Service
public class AppCommentServiceImpl implements AppCommentService {

	private static final Logger log = LoggerFactory
			.getLogger(AppCommentServiceImpl.class);

	@Autowired
	private SystemConfigPbService systemConfigService;

	@Override
	public AppCommentQueryListRst<AppCommentBean> queryAppCommentList(
			QueryBean param, PageParam page) {
		// Fields are added in this order, and empty ones drop out; for vestInDepId d1, appName "a
		// b", no faqId, page 1 and rows 10 the body is
		// type=json&vestInDepId=d1&appName=a+b&page=1&rows=10.
		String paramReq = "type=json" + field("vestInDepId", param.getVestInDepId())
				+ field("appName", param.getAppName()) + field("faqId", param.getFaqId())
				+ field("page", page.getPage()) + field("rows", page.getRows());
		// The element class is passed beside the raw generic class so the data rows can be read as
		// AppCommentBean.
		return Util.readValue(post("/appCommentControl/getAppCommentList.do", paramReq),
				AppCommentQueryListRst.class, AppCommentBean.class);
	}

	/**
	 * Uses the list endpoint filtered by faqId, and returns the entry of that faqId, or null when
	 * there is none.
	 */
	@Override
	public AppCommentBean queryAppCommentDetail(QueryBean param) {
		String paramReq = "type=json" + field("faqId", param.getFaqId());
		AppCommentQueryListRst<AppCommentBean> rqr = Util.readValue(
				post("/appCommentControl/getAppCommentList.do", paramReq),
				AppCommentQueryListRst.class, AppCommentBean.class);
		// A reply that did not parse, or one without a data list, falls through to null.
		if (rqr != null && rqr.getData() != null) {
			for (AppCommentBean comment : rqr.getData()) {
				// The server's rows are checked again for an exact faqId match; with a null faqId
				// nothing matches, and the method returns null after the request has still been
				// sent.
				if (param.getFaqId() != null && param.getFaqId().equals(comment.getFaqId())) {
					return comment;
				}
			}
		}
		return null;
	}

	@Override
	public AppCommentQueryListRst<AppCommentReplyBean> queryAppCommentReplyList(
			QueryBean param, PageParam page) {
		String paramReq = "type=json" + field("faqId", param.getFaqId())
				+ field("page", page.getPage()) + field("rows", page.getRows());
		return Util.readValue(post("/appCommentControl/getAppCommentReplyList.do", paramReq),
				AppCommentQueryListRst.class, AppCommentReplyBean.class);
	}

	@Override
	public AppCommentRst addAppComentReply(AppCommentReplyBean reply) {
		String paramReq = "type=json" + field("faqId", reply.getFaqId())
				+ field("replyContent", reply.getReplyContent())
				+ field("creatorId", reply.getCreatorId())
				+ field("vestInDepId", reply.getVestInDepId());
		return Util.readValue(post("/appCommentControl/saveAppCommentReply.do", paramReq), AppCommentRst.class);
	}

	@Override
	public AppCommentRst delAppComentReply(AppCommentReplyBean reply) {
		// Only replyId and vestInDepId are sent; other fields of the reply bean play no part here.
		String paramReq = "type=json" + field("replyId", reply.getReplyId())
				+ field("vestInDepId", reply.getVestInDepId());
		return Util.readValue(post("/appCommentControl/deleteAppCommentReply.do", paramReq), AppCommentRst.class);
	}

	@Override
	public AppCommentRst delAppComent(AppCommentBean comment) {
		String paramReq = "type=json" + field("faqId", comment.getFaqId())
				+ field("vestInDepId", comment.getVestInDepId());
		return Util.readValue(post("/appCommentControl/deleteAppComment.do", paramReq), AppCommentRst.class);
	}

	private String post(String path, String paramReq) {
		try {
			// The base URL is looked up on every call, then the endpoint path is appended to it.
			String url = systemConfigService.getValueByCode("MDP_SERVER_URL") + path;
			return new HttpRequestUtil().post(url, paramReq);
		} catch (Exception e) {
			// The logged exception keeps its stack trace; the RuntimeException thrown on carries
			// only the message.
			log.error("调用应用评论接口异常" + e.getMessage(), e);
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * One form field "&name=value", UTF-8 encoded; an empty value sends no field.
	 */
	private static String field(String name, String value) {
		if (Util.varCheckEmp(value)) {
			return "";
		}
		try {
			return "&" + name + "=" + URLEncoder.encode(value, "utf-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch is not reached
			// in practice.
			throw new IllegalStateException(e);
		}
	}
}

/*
 * Serves the back-office pages for application feedback: the menu index, a JSON feedback list, a
 * detail view, a reply list, and the add-reply, delete-feedback and delete-reply actions. Each
 * handler calls FeedBackManagerService and either puts parsed JSON into the model or writes plain
 * UTF-8 text back to the caller. Spring keeps one instance per HTTP session. Changing handlers
 * turn the service's PageBean into text: state "0" returns the service's data as the message, and
 * any other state returns a fixed success string. Exceptions are logged at info level and either
 * produce a failure string or leave the response empty.
 */
package pams.function.mdp.app.control;

import com.alibaba.fastjson.JSONObject;
import com.xdja.pams.common.basecontroler.BaseControler;
import com.xdja.pams.common.bean.PageParam;
import com.xdja.pams.common.util.MessageManager;
import com.xdja.pams.common.util.Util;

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
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

import pams.function.mdp.app.bean.AppFeedBackQueryBean;
import pams.function.mdp.app.bean.AppFeedBackReplyBean;
import pams.function.mdp.app.bean.AppFeedBackReplyQueryBean;
import pams.function.mdp.app.bean.PageBean;
import pams.function.mdp.app.service.FeedBackManagerService;

/**
 * 应用反馈意见管理Controller
 */
@Controller
@Scope("session")
public class AppFeedBackManagerController extends BaseControler
{
    
    /**
     * This static logger is shared across the session-scoped instances.
     */
    private static Logger logger = LoggerFactory.getLogger(AppFeedBackManagerController.class);
    
    /**
     * Used only to build the errMsg text when the index page fails.
     */
    @Autowired
    private ResourceBundleMessageSource message;
    
    /**
     * All feedback queries and changes go through this service.
     */
    @Autowired
    private FeedBackManagerService feedBackManagerService;
    
    /**
     * 初始化首页
     * 
     * @param request
     * @param response
     * @param modelMap
     * @param page
     * @return
     */
    @RequestMapping("/app/AppFeedBackManagerController/index.do")
    public String index(HttpServletRequest request, HttpServletResponse response, ModelMap modelMap, PageParam page)
    {
        // The error view stays the result unless setMenuInfo finishes and menuLinkPage is read.
        String sendUrl = "error/error";
        try
        {
            this.setMenuInfo(request, page.getMenuId(), page.getParentId());
            sendUrl = super.menuLinkPage;
        }
        catch (Exception e)
        {
            logger.error(e.getMessage(), e);
            modelMap.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
        return sendUrl;
    }
    
    /**
     * 获取应用反馈意见列表
     * 
     * @param response
     * @param queryBean
     */
    @RequestMapping("/app/AppFeedBackManagerController/getList.do")
    public void getFeedBackList(HttpServletResponse response, AppFeedBackQueryBean queryBean, HttpServletRequest request)
    {
        try
        {
            if (queryBean == null)
            {
                // A missing bean is replaced with an empty one so the department scope can still
                // be set on it.
                queryBean = new AppFeedBackQueryBean();
            }
            // The department list comes from getControlDeps for the request and replaces any
            // vestInDepId the client sent.
            queryBean.setVestInDepId(this.getControlDeps(request));
            String ret = feedBackManagerService.getListFeedBack(queryBean);
            Util.writeUtf8Text(response, ret);
        }
        catch (Exception e)
        {
            // An exception is only logged, so the caller gets an empty body and no error message.
            logger.info(e.getMessage());
        }
        
    }
    
    /**
     * 根据反馈的id获取反馈意见详情
     * 
     * @param feedBackId
     * @param modelMap
     * @return
     */
    @RequestMapping("/app/AppFeedBackManagerController/getDetail.do")
    public String getFeedBackDetailById(@RequestParam("feedbackId") String feedBackId, ModelMap modelMap)
    {
        String retPath = "error/error";
        try
        {
            // 获取反馈意见详情
            String feedBackJsonRet = feedBackManagerService.getFeedBackDetailById(feedBackId);
            // The service returns JSON text, which fastjson parses into an object for the view. A
            // parse error or a service error falls into the catch and keeps the error view.
            JSONObject feedbackBean = JSONObject.parseObject(feedBackJsonRet);
            modelMap.put("feedbackBean", feedbackBean);
            // The detail view is chosen only after both the fetch and the parse have worked.
            retPath = "app/feedbackManager/default/feedbackDetail";
        }
        catch (Exception e)
        {
            logger.info(e.getMessage());
        }
        return retPath;
    }
    
    /**
     * 通过反馈意见id获取回复列表
     * 
     * @param queryBean
     * @param response
     */
    @RequestMapping("/app/AppFeedBackManagerController/getReplyList.do")
    public void getListReply(AppFeedBackReplyQueryBean queryBean, HttpServletResponse response)
    {
        try
        {
            // The bound query bean goes to the service unchanged, with no department scope added.
            String ret = feedBackManagerService.getlistReplyByFeedBackId(queryBean);
            Util.writeUtf8Text(response, ret);
        }
        catch (Exception e)
        {
            logger.info(e.getMessage());
        }
        
    }
    
    /**
     * 对反馈意见进行回复
     * 
     * @param appFeedBackReplyBean
     * @param request
     * @param response
     */
    @RequestMapping(value = "/app/AppFeedBackManagerController/addReply.do", method = RequestMethod.POST)
    public void addReply(AppFeedBackReplyBean appFeedBackReplyBean, HttpServletRequest request, HttpServletResponse response)
    {
        String retMessage;
        try
        {
            if (appFeedBackReplyBean == null)
            {
                appFeedBackReplyBean = new AppFeedBackReplyBean();
            }
            // Each reply sent through this endpoint gets source type "4" on the server, whatever
            // the request held.
            appFeedBackReplyBean.setReplySourceType("4");
            // The replier's id and name come from the logged-in operator's person, not from
            // request parameters.
            appFeedBackReplyBean.setReplyUserId(operator.getPerson().getId());
            appFeedBackReplyBean.setReplyUserName(operator.getPerson().getName());
            appFeedBackReplyBean.setVestInDepId(this.getControlDeps(request));
            PageBean pageBean = feedBackManagerService.addReply(appFeedBackReplyBean);
            // State "0" means the service rejected the reply, and its data text is shown. Any
            // other state is shown as "回复成功". A null data value throws inside the try and turns
            // into "回复失败".
            if ("0".equals(pageBean.getState()))
            {
                retMessage = pageBean.getData().toString();
            }
            else
            {
                retMessage = "回复成功";
            }
        }
        catch (Exception e)
        {
            logger.info(e.getMessage());
            // This failure text goes back in place of the exception details.
            retMessage = "回复失败";
        }
        Util.writeUtf8Text(response, retMessage);
    }
    
    /**
     * 删除一条反馈意见
     * 
     * @param feedBackId
     * @param response
     */
    @RequestMapping(value = "/app/AppFeedBackManagerController/deleteFeedBack.do", method = RequestMethod.POST)
    public void deleteFeedBackById(@RequestParam("feedBackId") String feedBackId, HttpServletRequest request, HttpServletResponse response)
    {
        String retMessage;
        try
        {
            // The delete passes the operator's person id and the controlled departments, so the
            // service can restrict which feedback this user may delete.
            PageBean pageBean = feedBackManagerService.removeFeedBackByID(feedBackId, operator.getPerson().getId(), this.getControlDeps(request));
            if ("0".equals(pageBean.getState()))
            {
                retMessage = pageBean.getData().toString();
            }
            else
            {
                retMessage = "删除成功";
            }
        }
        catch (Exception e)
        {
            logger.info(e.getMessage());
            retMessage = "删除失败";
        }
        Util.writeUtf8Text(response, retMessage);
    }
    
    /**
     * 删除反馈回复
     * 
     * @param replyId
     * @param response
     */
    @RequestMapping(value = "/app/AppFeedBackManagerController/deleteReply.do", method = RequestMethod.POST)
    public void deleteFeedBackReply(@RequestParam("replyId") String replyId, HttpServletRequest request, HttpServletResponse response)
    {
        String retMessage;
        try
        {
            // The id comes from the person field, not operator.getPerson() as in the other
            // handlers, and no department list is passed.
            PageBean pageBean = feedBackManagerService.removeFeedbackReply(replyId, person.getId());
            if ("0".equals(pageBean.getState()))
            {
                retMessage = pageBean.getData().toString();
            }
            else
            {
                // This success text is used for any state other than "0", null included.
                retMessage = "删除回复成功";
            }
        }
        catch (Exception e)
        {
            logger.info("删除回复失败" + e.getMessage());
            retMessage = "删除回复失败";
        }
        Util.writeUtf8Text(response, retMessage);
    }
    
}

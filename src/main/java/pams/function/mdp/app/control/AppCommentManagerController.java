/*
 * Serves the back-office pages for application comments and their replies: a menu-driven index
 * page, a JSON list of comments, a detail view, a reply list, and the add-reply and delete
 * actions. Each handler hands its work to CommentManagerService and writes the service's text or a
 * fixed message to the response as UTF-8. Spring keeps one instance per HTTP session. The handlers
 * that list comments, add a reply or delete a comment also pass on the request's controlled
 * departments and, for the changes, the current person's id.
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

import pams.function.mdp.app.bean.AppCommentQueryBean;
import pams.function.mdp.app.bean.AppCommentReplyBean;
import pams.function.mdp.app.bean.AppCommentReplyQueryBean;
import pams.function.mdp.app.bean.PageBean;
import pams.function.mdp.app.service.CommentManagerService;

/**
 * 应用评论管理Controller
 */
@Controller
@Scope("session")
public class AppCommentManagerController extends BaseControler
{
    
    /**
     * One logger is shared by every session's instance, because it is static.
     */
    private static Logger logger = LoggerFactory.getLogger(AppCommentManagerController.class);
    
    /**
     * Message bundle that index uses to look up the generic "common.error.exception" text when
     * building the page fails.
     */
    @Autowired
    private ResourceBundleMessageSource message;
    
    @Autowired
    private CommentManagerService commentManagerService;
    
    /**
     * 初始化首页
     * 
     * @param request
     * @param response
     * @param modelMap
     * @param page
     * @return
     */
    @RequestMapping("/app/AppCommentManagerController/index.do")
    public String index(HttpServletRequest request, HttpServletResponse response, ModelMap modelMap, PageParam page)
    {
        // The error view is the default, so any exception before the reassignment below leaves the
        // user on the error page.
        String sendUrl = "error/error";
        try
        {
            // menuLinkPage is read only after setMenuInfo returns, so if setting the menu throws,
            // the error view is kept.
            this.setMenuInfo(request, page.getMenuId(), page.getParentId());
            sendUrl = super.menuLinkPage;
            
        }
        catch (Exception e)
        {
            logger.error(e.getMessage(), e);
            // The localized message goes into the model under errMsg so that the error view can
            // show it.
            modelMap.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
        return sendUrl;
    }
    
    /**
     * 获取应用评论列表
     * 
     * @param queryBean
     * @param response
     */
    @RequestMapping("/app/AppCommentManagerController/getCommonList.do")
    public void getCommentList(AppCommentQueryBean queryBean, HttpServletResponse response, HttpServletRequest request)
    {
        try
        {
            if (queryBean == null)
            {
                // When no query bean is bound, an empty one is used, so the service is still
                // called with the department scope set below.
                queryBean = new AppCommentQueryBean();
            }
            // The departments come from getControlDeps for this request. This overwrites any
            // vestInDepId the client sent, so the client cannot choose the scope.
            queryBean.setVestInDepId(this.getControlDeps(request));
            String ret = commentManagerService.getCommentList(queryBean);
            Util.writeUtf8Text(response, ret);
        }
        catch (Exception e)
        {
            // On failure only a log line is written, and the client gets an empty response body
            // with no error text.
            logger.error("获取应用评论列表失败" + e.getMessage());
        }
        
    }
    
    /**
     * 获取评论详情
     * 
     * @param arId
     * @param modelMap
     * @return
     */
    @RequestMapping("/app/AppCommentManagerController/getCommentDetail.do")
    public String getDetailById(@RequestParam("arId") String arId, ModelMap modelMap)
    {
        // There is no try block here, so an exception from the service leaves this handler instead
        // of showing the error view. The JSON object goes into the model under "comment" for the
        // detail page.
        JSONObject comment = commentManagerService.getCommentDetail(arId);
        modelMap.put("comment", comment);
        return "app/commentManager/default/detail";
    }
    
    /**
     * 获取评论的回复列表
     * 
     * @param queryBean
     * @param response
     */
    @RequestMapping("/app/AppCommentManagerController/getReplyList.do")
    public void getReplyListByArId(AppCommentReplyQueryBean queryBean, HttpServletResponse response)
    {
        try
        {
            // The query bean is passed on as it was bound. Unlike the comment list, no department
            // scope is added here.
            String ret = commentManagerService.getCommentReplyList(queryBean);
            Util.writeUtf8Text(response, ret);
        }
        catch (Exception e)
        {
            logger.error(e.getMessage());
        }
        
    }
    
    /**
     * 添加回复
     * 
     * @param appCommentReplyBean
     * @param request
     * @param response
     */
    @RequestMapping(value = "/app/AppCommentManagerController/addReply.do", method = RequestMethod.POST)
    public void addComment(AppCommentReplyBean appCommentReplyBean, HttpServletRequest request, HttpServletResponse response)
    {
        String retMessage;
        try
        {
            if (appCommentReplyBean == null)
            {
                appCommentReplyBean = new AppCommentReplyBean();
            }
            // The department scope and the replier id are set on the server after binding, so any
            // values sent in the request for them are replaced.
            appCommentReplyBean.setVestInDepId(this.getControlDeps(request));
            appCommentReplyBean.setArrReplyerId(this.person.getId());
            PageBean pageBean = commentManagerService.addReply(appCommentReplyBean);
            // State "0" means the service refused the change, and its data text becomes the
            // message. Any other state, null included, is reported as success. If getData() is
            // null, the toString call throws and the catch writes the failure text.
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
            logger.error("回复失败" + e.getMessage());
            // This failure text is written to the client in place of the exception detail.
            retMessage = "回复失败";
        }
        
        Util.writeUtf8Text(response, retMessage);
    }
    
    /**
     * 删除评论
     * 
     * @param arId 评论id
     * @param request
     */
    @RequestMapping("/app/AppCommentManagerController/removeComment.do")
    public void removeComment(@RequestParam("arId") String arId, HttpServletRequest request, HttpServletResponse response)
    {
        String retMessage;
        try
        {
            // The delete is tied to the current person's id and the controlled departments, so the
            // service can limit which comments this user may remove.
            PageBean pageBean = commentManagerService.deleteCommentById(arId, person.getId(), this.getControlDeps(request));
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
            logger.error("删除失败:" + e.getMessage());
            retMessage = "删除失败";
        }
        Util.writeUtf8Text(response, retMessage);
    }
    
    /**
     * 删除评论回复
     * 
     * @param arrId 回复id
     * @param response
     */
    @RequestMapping("/app/AppCommentManagerController/removeReply.do")
    public void removeReplyByRid(@RequestParam("arrId") String arrId, HttpServletRequest request, HttpServletResponse response)
    {
        
        String retMessage;
        try
        {
            // Only the reply id and the current person's id are passed here; no department list is
            // given.
            PageBean pageBean = commentManagerService.deleteReplyById(arrId, person.getId());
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
            logger.error("删除失败:" + e.getMessage());
            retMessage = "删除失败";
        }
        // Exactly one message is always written, whether the call worked, was refused or threw.
        Util.writeUtf8Text(response, retMessage);
    }
}

/*
 * Serves exception-report screens: a menu-driven list page, a JSON list limited to the caller's
 * controlled departments, and a detail view. It relies on members inherited from BaseControler
 * (setMenuInfo, menuLinkPage, setOperator, getControlDeps, person, operator, menuCode, menuName).
 * listException calls setOperator before it reads person and operator for the operation log.
 * Failures are logged and turned into an error view, empty output or an empty bean rather than
 * thrown.
 */
package pams.function.mdp.feedback.control;

import com.xdja.pams.common.basecontroler.BaseControler;
import com.xdja.pams.common.bean.PageParam;
import com.xdja.pams.common.util.MessageManager;
import com.xdja.pams.common.util.Util;
import com.xdja.pams.logms.service.SystemLogService;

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

import pams.function.mdp.feedback.bean.ExceptionBean;
import pams.function.mdp.feedback.bean.QueryExceptionBean;
import pams.function.mdp.feedback.service.FeedbackService;

/**
 * 
 * 反馈信息管理controller类
 *
 */
@Controller
@Scope("session")
public class FeedbackManagerControler extends BaseControler {
    /**
     * Records an operation-log entry for each list request, whether the query succeeded or failed.
     */
    @Autowired
    private SystemLogService systemLogService;

    /**
     * 国际化信息service
     */
    @Autowired
    private ResourceBundleMessageSource message;
    
    /**
     * 
     * 反馈信息管理service
     */
    @Autowired
    private FeedbackService feedbackService;
    
    /**
     * 日志记录类
     */
    private static final Logger log = LoggerFactory.getLogger(FeedbackManagerControler.class);
    
    
    /**
     * 
     * 跳转到异常信息列表页面
     * @param request http请求
     * @param response http响应
     * @param map 页面传值map对象
     * @param page 页面传值request对象
     * @return 页面请求路径
     */
    @RequestMapping("/feedback/feedbackManagerController/toListException.do")
    public String toListException(HttpServletRequest request, HttpServletResponse response, ModelMap map, PageParam page){

        // This error view stays as the result if menu setup throws, and errMsg then carries the
        // localized message.
        String sendUrl = "error/error";    
        try{
            setMenuInfo(request, page.getMenuId(),page.getParentId());
            // menuLinkPage is read only after setMenuInfo has returned without an exception.
            sendUrl = super.menuLinkPage;
        }catch(Exception e){
            log.error(e.getMessage(),e);
            map.put("errMsg",MessageManager.getProMessage(message,"common.error.exception"));
        }
        return sendUrl;    
    }

    /**
     * 
     * 主动上报列表
     * @param request http请求
     * @param response http响应
     * @param map 页面传值Map对象
     * @param page 页面传值request对象
     * @param queryExceptionBean 异常告警查询条件
     */
    @RequestMapping("/feedback/feedbackManagerController/listException.do")
    public void listException(HttpServletRequest request, HttpServletResponse response, ModelMap map,
            PageParam page, QueryExceptionBean queryExceptionBean) {
        // Starts as 1 for success and is set to 0 when the query throws, and the operation log
        // stores this value.
        int operateResult = 1;
        // Called first and outside the try because the log call below reads person and operator.
        setOperator(request);
        // Stays empty when the query throws, so the response body is then blank.
        String resultJson = "";
        try {

            // The guard ensures there is a bean to carry the department restriction.
            if(queryExceptionBean == null){
                queryExceptionBean = new QueryExceptionBean();
            }
            // The department filter is always overwritten with getControlDeps, so a vestInDepId
            // sent in the request has no effect.
            queryExceptionBean.setVestInDepId(getControlDeps(request));
            
            resultJson = feedbackService.listException(queryExceptionBean);
        } catch (Exception e) {
            operateResult = 0;
            log.error("获取主动上报列表出现异常", e);
        }
        // Runs on both paths, after the try, so failures are logged as well as successes.
        systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),person
                .getDepartment().getName(), operator.getLoginIp(), 1, operateResult,  "", "", "", menuCode, menuName);
        Util.writeUtf8Text(response, resultJson);
    }
    
    /**
     * 
     * 跳转到异常详情页面
     * @param request http请求
     * @param response http响应
     * @param map 页面传值Map对象
     * @param exceptionId 异常Id 
     * @return 页面jsp路径
     */
    @RequestMapping("/feedback/feedbackManagerController/toExceptionDetail.do")
    public String toExceptionDetail(HttpServletRequest request, HttpServletResponse response, ModelMap map, String exceptionId){
        // If the lookup throws, the view receives this empty bean instead of a missing attribute.
        ExceptionBean bean = new ExceptionBean();
        
        try {
            bean = feedbackService.getExceptionById(exceptionId);
        } catch (Exception e) {
            log.error("查询主动上报详情异常",e);
        }
        map.put("exceptionBean", bean);
        // The same detail view is returned whether or not the lookup succeeded.
        return "mdp/feedbackManager/default/exceptionDetail";
    }
}

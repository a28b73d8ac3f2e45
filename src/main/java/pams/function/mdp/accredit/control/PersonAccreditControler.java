/*
 * Session-scoped controller for the per-person authorization screen. It opens the menu page,
 * returns the application tree for the caller's controlled departments as JSON, and renders the
 * application list view with a person's current and non-editable permissions. All data comes from
 * AccreditService. Failures are logged and leave null or empty values in place instead of
 * propagating.
 */
package pams.function.mdp.accredit.control;

import com.xdja.pams.common.basecontroler.BaseControler;
import com.xdja.pams.common.bean.PageParam;
import com.xdja.pams.common.util.MessageManager;
import com.xdja.pams.common.util.Util;
import com.xdja.pams.logms.service.SystemLogService;
import com.xdja.pams.syms.service.CommonCodePbService;
import com.xdja.pams.syms.service.SystemConfigPbService;
import com.xdja.pams.syms.service.SystemConfigService;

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

import pams.function.mdp.accredit.service.AccreditService;

@Controller
@Scope("session")
public class PersonAccreditControler  extends BaseControler {
    
    /**
     * Source of localized error texts, looked up through MessageManager.
     */
    @Autowired
    private ResourceBundleMessageSource message;
    
    /** 注入日志 */
    @Autowired
    private SystemLogService systemLogService;

    /** 公共代码service **/
    @Autowired
    private CommonCodePbService commonCodePbService;

    /**
     * 注入SystemConfigPbService
     */
    @Autowired
    private SystemConfigPbService systemConfigPbService;

    /** systemConfigService */
    @Autowired
    private SystemConfigService systemConfigService;
    
    /** 授权接口 **/
    @Autowired
    AccreditService accreditService;
    
    
    /** 日志信息. */
    private static final Logger log = LoggerFactory.getLogger(PersonAccreditControler.class);
    
    /**
     * 人员授权页面初始化
     * 
     * @return java.lang.String
     */
    @RequestMapping("/accredit/PersonAccreditControler/index.do")
    public String index(HttpServletRequest request, PageParam page,HttpServletResponse response,ModelMap map) {
        // The error view stays unless menu setup completes.
        String sendUrl = "error/error";
        try {
            setMenuInfo(request, page.getMenuId(), page.getParentId());
            sendUrl = super.menuLinkPage;
        } catch (Exception e) {
            log.error(MessageManager.getProMessage(message, "common.error.exception"),e);
            map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
        // rootDep is added on both the success and the failure path.
        map.put("rootDep", getRootId(request));
        return sendUrl;
    }
    
    @RequestMapping("/accredit/PersonAccreditControler/getAppTreeChild.do")
	public void getAppTreeChild(String personId,HttpServletResponse response,HttpServletRequest request,ModelMap map) {
        // Stays null if the service throws, and that null is still passed to writeUtf8Text.
        String jsonlist = null;
        try {
            // The tree is built from the current user's controlled departments.
            jsonlist = accreditService.getAppTreeChildJson(getControlDeps(request));
        } catch (Exception e) {
            log.error(MessageManager.getProMessage(message, "common.error.exception"),e);
            map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
        Util.writeUtf8Text(response, jsonlist);
    }
    
    /**
     * 转发到人员应用权限树页面
     * @param request
     * @param response
     * @param map
     * @param personId
     * @return java.lang.String
     */
    @RequestMapping("/accredit/PersonAccreditControler/forwardappTreePage.do")
    public String forwardappTreePage(HttpServletRequest request,HttpServletResponse response, ModelMap map,String personId) {
        // Both values default to empty strings so the view always receives them. If only the
        // second lookup throws, the first result is kept.
        String unEditLimits = "";
        String limits = "";
        try {
            unEditLimits = accreditService.getPersonUnEditLimits(personId);
            limits=accreditService.getPersonLimits(personId);
        } catch (Exception e){
        	log.error(MessageManager.getProMessage(message, "common.error.exception"),e);
        	map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
        map.put("unEditLimits", unEditLimits);
        map.put("checkLimits", limits);
        // The same view is returned whether or not the lookups succeeded; errMsg signals a
        // failure.
        return "accredit/default/appList";
    }

}

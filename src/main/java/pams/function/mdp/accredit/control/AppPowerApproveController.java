/*
 * Session-scoped controller for reviewing application permission requests. It opens the menu page,
 * returns a page of requests filtered by state and the caller's controlled departments, records an
 * audit decision and revokes a granted permission, each through AppPowerApproveService. The list,
 * audit and cancel handlers write JSON directly and then save an operation log with result 1 or 0.
 * Listing is logged as type 1, and audit and cancel as type 3. Failures are caught, logged and
 * answered with flag "1" and a localized message.
 */
package pams.function.mdp.accredit.control;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xdja.pams.common.basecontroler.BaseControler;
import com.xdja.pams.common.bean.PageParam;
import com.xdja.pams.common.util.MessageManager;
import com.xdja.pams.common.util.Util;
import com.xdja.pams.logms.service.SystemLogService;
import com.xdja.pams.sso.bean.Result;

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

import pams.function.mdp.accredit.service.AppPowerApproveService;

/** 
 * 应用权限申请审批
 */
@Controller
@Scope("session")
public class AppPowerApproveController extends BaseControler {
    /** 日志信息. */
    private static final Logger log = LoggerFactory.getLogger(AppPowerApproveController.class);

    /**
     * Supplies localized texts for errors through MessageManager.
     */
    @Autowired
    private ResourceBundleMessageSource message;

    @Autowired
    private AppPowerApproveService appPowerApproveService;
    
    @Autowired
    private SystemLogService systemLogService;

    /**
     * 应用移动业务-应用权限申请审批查询页面初始化
     *
     * @param request  request
     * @param map      ModelMap
     * @param page     PageParam
     * @return String
     */
    @RequestMapping("/accredit/appPowerApproveController/index.do")
    public String index(HttpServletRequest request, ModelMap map, PageParam page) {
        // The error view stays unless setMenuInfo returns normally.
        String sendUrl = "error/error";
        try {
            setMenuInfo(request, page.getMenuId(), page.getParentId());
            sendUrl = super.menuLinkPage;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
        return sendUrl;
    }

    /**
     * 应用移动业务-查询应用权限申请列表
     *
     * @param page  page
     * @param rows  rows
     * @param state state
     * @return void
     */
    @RequestMapping("/accredit/appPowerApproveController/list.do")
    public void list(HttpServletResponse response, HttpServletRequest request, String page, String rows, String state) {
        String result = "";
        int operateResult = 1;
        try {
        	// Restricts the listing to requests within departments the current user controls.
        	String vestInDepId = getControlDeps(request);
            // page, rows and state are passed through as raw request strings, unparsed.
            JSONObject jsonObject = appPowerApproveService.list(page, rows, state, vestInDepId);
            // Renames the service's count and data keys to total and rows and adds flag "0". A
            // missing key yields a null value.
            Map<String, Object> map = new HashMap<>(3);
            map.put("total", jsonObject.get("count"));
            map.put("rows", jsonObject.get("data"));
            map.put("flag", "0");
            result = JSON.toJSONString(map);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            Result res = new Result();
            res.setMessage(MessageManager.getProMessage(message, "common.error.exception"));
            res.setFlag("1");
            // On failure the body is a Result with flag "1" instead of the total/rows shape, so
            // callers must check flag.
            result = Util.toJsonStr(res);
            operateResult = 0;
        }
        systemLogService.saveOperateLog(person.getCode(), person.getName(), person
                .getDepartment().getCode(), person.getDepartment().getName(),
                operator.getLoginIp(), 1, operateResult, "", "", "", menuCode,
                menuName);
        Util.writeUtf8Text(response, result);
    }

    /**
     * 应用移动业务-应用权限申请审批
     *
     * @param id       id
     * @param state    state
     * @param response response
     * @param request  request
     * @return void
     */
    @RequestMapping("/accredit/appPowerApproveController/audit.do")
    public void audit(String id, String state, HttpServletResponse response, HttpServletRequest request) {
        // The success response is built first and replaced only if the service throws.
        String result = Util.toJsonStr(new Result("0", "操作成功"));
        int operateResult = 1;
        try {
            // The decision is sent together with the current user's controlled departments.
            appPowerApproveService.audit(id, state, getControlDeps(request));
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            Result res = new Result();
            res.setMessage(MessageManager.getProMessage(message, "common.message.operate.fail"));
            res.setFlag("1");
            result = Util.toJsonStr(res);
            operateResult = 0;
        }
        systemLogService.saveOperateLog(person.getCode(), person.getName(), person
                .getDepartment().getCode(), person.getDepartment().getName(),
                operator.getLoginIp(), 3, operateResult, "", "", "", menuCode,
                menuName);
        Util.writeUtf8Text(response, result);
    }

    /**
     * 应用移动业务-撤销已授权应用权限
     *
     * @param id       id
     * @param response response
     * @return void
     */
    @RequestMapping("/accredit/appPowerApproveController/cancelPower.do")
    public void cancelPower(String id, HttpServletResponse response) {
        // Same pattern as audit: prebuilt success, replaced only on an exception.
        String result = Util.toJsonStr(new Result("0", "操作成功"));
        int operateResult = 1;
        try {
            // Only the record ID is sent; unlike audit, no department value is passed.
            appPowerApproveService.cancelPower(id);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            Result res = new Result();
            res.setMessage(MessageManager.getProMessage(message, "common.message.operate.fail"));
            res.setFlag("1");
            result = Util.toJsonStr(res);
            operateResult = 0;
        }
        // Logged as operation type 3, the same type as audit.
        systemLogService.saveOperateLog(person.getCode(), person.getName(), person
                .getDepartment().getCode(), person.getDepartment().getName(),
                operator.getLoginIp(), 3, operateResult, "", "", "", menuCode,
                menuName);
        Util.writeUtf8Text(response, result);
    }
}

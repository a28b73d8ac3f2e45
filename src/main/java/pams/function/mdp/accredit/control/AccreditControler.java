/*
 * Session-scoped Spring MVC controller behind the application authorization screens. It opens the
 * menu page, lists applications within the caller's controlled departments, lists or forwards the
 * persons authorized for an application, saves a new area authorization and pushes an online
 * notice for an application. Work is delegated to AccreditService, AppManagerService and
 * MsgPushService, and most handlers write JSON straight to the response instead of returning a
 * view. queryAppList and sendAppNotice call setOperator before saveOperateLog reads the inherited
 * person, operator and menu values. Exceptions from the main work are caught and turned into
 * failure codes or empty results.
 */
package pams.function.mdp.accredit.control;

import com.xdja.pams.bims.entity.Person;
import com.xdja.pams.common.basecontroler.BaseControler;
import com.xdja.pams.common.bean.PageParam;
import com.xdja.pams.common.bean.ReturnResult;
import com.xdja.pams.common.util.MessageManager;
import com.xdja.pams.common.util.Util;
import com.xdja.pams.logms.service.SystemLogService;
import com.xdja.pams.syms.entity.CommonCode;
import com.xdja.pams.syms.service.CommonCodePbService;
import com.xdja.pams.syms.service.CommonCodeService;
import com.xdja.pams.syms.service.SystemConfigPbService;
import com.xdja.pams.syms.service.SystemConfigService;
import com.xdja.pams.tims.bean.AppNoticeBean;
import com.xdja.pams.tims.service.MsgPushService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

import pams.function.mdp.accredit.bean.AppUseAreaAccredit;
import pams.function.mdp.accredit.bean.ReturnObj;
import pams.function.mdp.accredit.service.AccreditService;
import pams.function.mdp.app.bean.AppBean;
import pams.function.mdp.app.service.AppManagerService;
import pams.function.mdp.syms.service.MdpSystemConfigService;

/**
 * Session scope gives each HTTP session its own controller instance, so the person, operator and
 * menu values read from BaseControler belong to one user.
 */
@Controller
@Scope("session")
public class AccreditControler  extends BaseControler {
    
    /**
     * Source of localized texts, looked up through MessageManager by keys such as
     * common.message.operate.success.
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
    
    /**
     * Used by query to map each person's flag to a group name.
     */
    @Autowired
    CommonCodeService commonCodeService;
    
    /** 应用接口  **/
    @Autowired
    AppManagerService appManagerService;
    
    /**
     * Sends the application notice built in sendAppNotice.
     */
    @Autowired
    MsgPushService msgPushService;
    
    @Autowired
    MdpSystemConfigService mdpSystemConfigService;
    
    /** 日志信息. */
    private static final Logger log = LoggerFactory.getLogger(AccreditControler.class);
    
    /**
     * 应用授权页面初始化
     * 
     * @return java.lang.String
     */
    @RequestMapping("/accredit/AccreditControler/index.do")
    public String index(HttpServletRequest request, PageParam page,HttpServletResponse response,ModelMap map) {
        // The generic error view is kept when menu setup throws; the successful path replaces it.
        String sendUrl = "error/error";
        String fastdfsUrl="";
        try {
            setMenuInfo(request, page.getMenuId(), page.getParentId());
            // Read only after setMenuInfo returns normally, so any exception leaves the error view
            // in place.
            sendUrl = super.menuLinkPage;
            // If an earlier step throws, this lookup is skipped and the page receives an empty
            // fastdfsUrl.
            fastdfsUrl=systemConfigService.getValueByCode("FAST_DFS_SERVER_URL");
        } catch (Exception e) {
            log.error(MessageManager.getProMessage(message, "common.error.exception"),e);
            map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
        // rootDep and fastdfsUrl are put on the model on both the success and the failure path.
        map.put("rootDep", getRootId(request));
        map.put("fastdfsUrl", fastdfsUrl);
        return sendUrl;
    }
    
    
    /** 
     * 转发到应用授权人员页面
     * @param appId
     * @param isTmp
     * @param map
     * @param request
     * @param response
     */
    @RequestMapping("/accredit/AccreditControler/forwardPersonRolePage.do")
    public void forwardPersonRolePage(String appId,String isTmp,ModelMap map, HttpServletRequest request, HttpServletResponse response){
        try {
            List<Person> personlist=null;
            // Only an isTmp of exactly "1" selects the temporary list; null or any other value
            // reads the regular authorization list.
            if ("1".equals(isTmp)) {
                personlist = accreditService.getUseAppTmp(appId);
            }else {
                personlist = accreditService.getUseApp(appId);
            }
            
            request.setAttribute("personList", personlist);
            // The list travels to the group-member page as the personList request attribute. On an
            // exception nothing is forwarded and the error is only logged.
            request.getRequestDispatcher("/bims/GroupManageControler/toGroupMemberNew.do").forward(request, response);
        } catch (Exception e) {
        	log.error(MessageManager.getProMessage(message, "common.error.exception"),e);
        }
    }
    
    /**
     * 添加人员权限
     *
     * @param request 
     * @param response 
     * @param map
     * @param appUseAreaAccredit
     */
    @RequestMapping("/accredit/AccreditControler/add.do")
    public void add(HttpServletRequest request, HttpServletResponse response,
            ModelMap map, AppUseAreaAccredit appUseAreaAccredit) {
    	ReturnResult rtnResult = new ReturnResult();
    	int operateResult = 1;
    	String result = "";
        try {
        	// The service returns a JSON string, and success needs both a parsed ReturnObj and a
        	// flag of "0".
        	result = accreditService.addUseApp(appUseAreaAccredit);
        	ReturnObj returnObj = Util.readValue(result, ReturnObj.class);
        	// A null parse result is a failure. A flag of null throws NullPointerException, which
        	// the catch below also reports as failure with code "1".
        	if (null != returnObj && returnObj.getFlag().equals("0"))
        	{
        	    rtnResult.setRtnCode("0");
        	    rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
        	}
        	else
        	{
        	    rtnResult.setRtnCode("1");
                rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
        	}
        } catch (Exception e) {
        	operateResult=0;
        	log.error("保存授权失败异常", e);
        	rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
        }
        // The client always gets rtnCode "0" or "1" with a localized message.
        Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
    }
    /**
     * 查询应用信息列表
     * 
     * @param request
     * @param response
     * @param map
     * @param type
     * @param code
     * @param name
     * @param pageParam
     * @param id
     */
    @RequestMapping("/accredit/AccreditControler/querAppList.do")
    public void queryAppList(HttpServletRequest request, HttpServletResponse response,
            ModelMap map, String type, String code, String name,
            PageParam pageParam, String id) {
        int operateResult = 1;
        // Must run before the log call below, which reads the operator's login IP and the person's
        // department.
        setOperator(request);
        String appListStr = "";
        try {
        	// Restricts the listing to departments the current user controls.
        	String controlDeps = getControlDeps(request);
        	// Page size and page number come from PageParam rows and page.
        	appListStr=accreditService.queryAppList(type,pageParam.getRows(),pageParam.getPage(),code, name,id,controlDeps);
        }catch (Exception e){
        	operateResult=0;
        	log.error("获取应用信息列表出现异常", e);
        	// On failure the client still gets a valid grid payload with total 0 and no rows.
        	appListStr="{\"total\": 0,\"rows\": []}";
        }
        // The entry is logged with type 1, and operateResult is 1 on success or 0 after an
        // exception.
        systemLogService.saveOperateLog(person.getCode(), person.getName(), person
                .getDepartment().getCode(), person.getDepartment().getName(),
                operator.getLoginIp(), 1, operateResult, "", "", "", menuCode,
                menuName);
        Util.writeUtf8Text(response, appListStr);
    }
    
    /**
     * 获取授权组内用户
     */
    @RequestMapping("/accredit/AccreditControler/queryGroup.do")
    public void query( HttpServletResponse response,String appId) {
    	// Starts empty so that a service failure still yields total 0 and empty rows.
    	List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
        List<Person> personlist = new ArrayList<Person>();
        // 按公共代码类型ID获取分组名称
        List<CommonCode> list=commonCodeService.queryByTypeId("40288cde4b541981014b543c56c00046");
        try {	
        	personlist = accreditService.getUseApp(appId);
        	 listmap = new ArrayList<Map<String, Object>>();
        	 // Each person becomes a row with id, name, code and flag, plus the group name of the
        	 // first common code whose code equals that flag.
        	 for (Person person : personlist) {
                 Map<String, Object> map = new HashMap<String, Object>();
                 map.put("id", person.getId());
                 map.put("name", person.getName());
                 map.put("code", person.getCode());
                 map.put("flag", person.getFlag());
                 for (CommonCode commonCode : list) {
                	// A person whose flag matches no code, or has none, gets no group key.
                	if (commonCode.getCode().equals(person.getFlag())) {
						map.put("group", commonCode.getName());
						break;
					}
				}
                 listmap.add(map);
             }
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        Map<String, Object> map = new HashMap<String, Object>();
        // total is the person count from the service; with rows it forms the same total/rows shape
        // used by queryAppList.
        map.put("total", personlist.size());
        map.put("rows", listmap);
        Util.writeUtf8JSON(response, Util.toJsonStr(map));
    }
    
    //应用通知消息推送
    @RequestMapping("/accredit/AccreditControler/sendAppNotice.do")
    public void sendAppNotice(HttpServletRequest request, HttpServletResponse response,
            ModelMap map,String appId) {
    	ReturnResult rtnResult = new ReturnResult();
        int operateResult = 1;
        setOperator(request);
        try {
        	AppNoticeBean appNoticeBean=new AppNoticeBean();
        	// The app's name and package fill the notice. A null app causes an exception that is
        	// reported as a push failure.
        	AppBean appBean=appManagerService.getAppManager(appId);
        	String sendContent="应用名称为：" + appBean.getAppName() + "升级审核已通过，请下载最新版本应用包！";
        	appNoticeBean.setAppId(appId);
        	appNoticeBean.setAppName(appBean.getAppName());
        	appNoticeBean.setPackageName(appBean.getAppPackage());
        	// This is the text that is set on the notice and sent.
        	sendContent="应用名称为："+appBean.getAppName()+"已上线，请下载使用！";
        	appNoticeBean.setMsg(sendContent);
        	// Success is reported once this call returns without throwing.
        	msgPushService.sendAddAppNotice(appNoticeBean);
        	rtnResult.setRtnCode("0");
        	rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
        } catch (Exception e) {
        	operateResult=0;
        	rtnResult.setRtnCode("1");
            // The failure uses a push-specific message key rather than the generic operate.fail
            // text.
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "accredit.app.pushmsg.err"));
        	log.error("应用授权后推送异常", e);
        	
        }
        systemLogService.saveOperateLog(person.getCode(), person.getName(), person
                .getDepartment().getCode(), person.getDepartment().getName(),
                operator.getLoginIp(), 1, operateResult, "", "", "", menuCode,
                menuName);
        Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
    }
}

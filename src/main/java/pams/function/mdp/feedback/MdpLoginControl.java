/*
 * Handles a session-scoped login request. It checks that both parameters are present and has
 * MdpLoginService verify them. On result "0" it builds a Person and Department from the returned
 * record and stores an Operator in the HTTP session, and on any other result it removes that
 * attribute. The SynRst is written back as UTF-8 JSON in every case.
 */
package pams.function.mdp.feedback;

import com.xdja.pams.bims.entity.Department;
import com.xdja.pams.bims.entity.Person;
import com.xdja.pams.common.basecontroler.Operator;
import com.xdja.pams.common.util.Util;
import com.xdja.pams.scms.util.Strings;
import com.xdja.pams.sso.bean.SynRst;
import com.xdja.pams.syn.entity.MDPAndPolice;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

import pams.function.mdp.login.service.MdpLoginService;

/**
 * mdp单点登录相关的请求处理类
 *
 */
@Controller
@Scope("session")
@RequestMapping(value = "/sso/mdplogincontrol/")
public class MdpLoginControl{

    /**
     * 日志记录类
     */
    private static final Logger log = LoggerFactory.getLogger(MdpLoginControl.class);

    /**
     * Performs the credential check, and the controller scope gives one instance of this
     * controller per HTTP session.
     */
    @Autowired
    private MdpLoginService mdpLoginService;
    
    /**
     * mdp登陆: loginName and pwd are checked as in mdpLogin.do; on success the person becomes the
     * operator of the session, on failure the session is signed out.
     * @param request http请求
     * @param response http响应
     * @param map 页面传值Map对象
     */
    @RequestMapping("login.do")
    public void login(HttpServletRequest request, HttpServletResponse response, ModelMap map) {
        String loginName = request.getParameter("loginName");
        String pwd = request.getParameter("pwd");
        // A default result exists so that validation and exception paths still have an object to
        // fill and serialize.
        SynRst<MDPAndPolice> synRst = new SynRst<>();
        try {
            if (Strings.isEmpty(loginName) || Strings.isEmpty(pwd)) {
                synRst.setResult("1", "参数异常");
            } else {
                // The service result replaces the default and decides the branch below through its
                // result code.
                synRst = mdpLoginService.mdpLogin(loginName, pwd);
            }
        } catch (Exception e) {
            log.error("mdp登录异常", e);
            // Exceptions are not propagated, and the client receives code "1" with a fixed failure
            // message.
            synRst.setResult("1", "登录失败");
        }
        // "0" is the only success code, so validation errors, service failures and exceptions all
        // take the else branch.
        if ("0".equals(synRst.getResult())) {
            MDPAndPolice police = synRst.getData();
            Department department = new Department();
            department.setCode(police.getDepCode());
            department.setName(police.getDepName());
            Person person = new Person();
            person.setId(police.getId());
            person.setCode(police.getCode());
            person.setName(police.getName());
            person.setDepartment(department);
            // Only the id, code and name of the person and the department code and name are
            // copied, together with the client's remote address.
            request.getSession().setAttribute(Operator.SESSION_KEY, new Operator(person, request.getRemoteAddr()));
        } else {
            request.getSession().removeAttribute(Operator.SESSION_KEY);
        }
        // Runs after either branch, so the client always gets the result JSON.
        Util.writeUtf8JSON(response, Util.toJsonStr(synRst));
    }
    
    
}

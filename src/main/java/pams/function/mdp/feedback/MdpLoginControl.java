package pams.function.mdp.feedback;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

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
     * mdp登陆
     * @param request http请求
     * @param response http响应
     * @param map 页面传值Map对象
     */
    @RequestMapping("login.do")
    public void login(HttpServletRequest request, HttpServletResponse response, ModelMap map) {
    }
    
    
}

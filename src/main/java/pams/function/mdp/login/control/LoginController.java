/*
 * Exposes a POST endpoint that checks an MDP login name and password and always writes a SynRst as
 * UTF-8 JSON. Empty parameters give code "1" without calling the service, and any exception
 * becomes code "1" with a generic failure message.
 */
package pams.function.mdp.login.control;

import com.xdja.pams.common.util.Util;
import com.xdja.pams.scms.util.Strings;
import com.xdja.pams.sso.bean.SynRst;
import com.xdja.pams.syn.entity.MDPAndPolice;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

import pams.function.mdp.login.service.MdpLoginService;

/**
 * 登录控制器
 */
@Controller
public class LoginController
{
    @Autowired
    private MdpLoginService mdpLoginService;

    /**
     * pams 登录接口
     * @param loginName 登录名
     * @param pwd 密码
     */
    @RequestMapping(value = "sso/pamstomdpcontrol/mdpLogin.do", method = RequestMethod.POST)
    public void mdpLogin(String loginName, String pwd, HttpServletResponse response)
    {
        // This default result serves the error paths; a successful service call replaces it.
        SynRst<MDPAndPolice> synRst = new SynRst<>();

        try {

            if(Strings.isEmpty(loginName) || Strings.isEmpty(pwd))
            {
                synRst.setResult("1", "参数异常");
            }
            else
            {
                synRst = mdpLoginService.mdpLogin(loginName, pwd);
            }

        }catch (Exception e) {
            // If the service throws, the assignment never completes, so this pre-built object is
            // the one that carries the failure.
            synRst.setResult("1", "登录失败");
        }

        Util.writeUtf8JSON(response, Util.toJsonStr(synRst));
    }
}

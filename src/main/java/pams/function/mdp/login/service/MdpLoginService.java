/*
 * Checks credentials: it loads the login record by name, encodes the supplied password with
 * Md5PwdEncoder and compares it with the stored value. On a match it returns person data from
 * PersonMDPService. An unknown user or a wrong password gives code "1" with its own message.
 */
package pams.function.mdp.login.service;

import com.xdja.pams.common.util.Md5PwdEncoder;
import com.xdja.pams.sso.bean.SynRst;
import com.xdja.pams.syn.entity.MDPAndPolice;
import com.xdja.pams.syn.service.PersonMDPService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pams.function.mdp.login.dao.MdpLoginDao;
import pams.function.mdp.login.entity.MdpUserLogin;

@Service
public class MdpLoginService
{
    @Autowired
    private MdpLoginDao mdpLoginDao;

    @Autowired
    private PersonMDPService personMDPService;

    /**
     * 校验登录名和密码，成功后返回人员信息
     */
    public SynRst<MDPAndPolice> mdpLogin(String loginName, String pwdIn)
    {
        SynRst<MDPAndPolice> synRst = new SynRst<>();

        MdpUserLogin mdpUserLogin = mdpLoginDao.getLoginUser(loginName);

        if(null == mdpUserLogin)
        {
            synRst.setResult("1", "人员不存在");
        }
        else
        {
            String pwd = mdpUserLogin.getPassword();
            // The stored password is compared in its encoded form, so it must have been saved with
            // this same encoder.
            String pwdEncoded = Md5PwdEncoder.getInstance().encodePassword(pwdIn);

            if(!pwd.equals(pwdEncoded))
            {
                synRst.setResult("1", "密码错误");
            }
            else
            {
                // The lookup uses the record's identifier rather than the typed name, since the
                // name may have matched the code column instead.
                synRst = personMDPService.queryMDPAndPoliceByUserName(mdpUserLogin.getIdentifier());
            }
        }

        return synRst;
    }
}

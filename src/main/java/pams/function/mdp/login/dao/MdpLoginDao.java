/*
 * Loads one MdpUserLogin through the shared BaseDao, matching the login name against either the
 * code or the identifier column.
 */
package pams.function.mdp.login.dao;

import com.xdja.pams.common.basedao.BaseDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import pams.function.mdp.login.entity.MdpUserLogin;

@Repository
public class MdpLoginDao
{
    @Autowired
    private BaseDao baseDao;

    /**
     * 根据登录名获取登录用户信息
     */
    public MdpUserLogin getLoginUser(String loginName)
    {
        String hql = "from MdpUserLogin where code = ? or identifier = ?";

        // The same value is bound to both placeholders, so either form of the name finds the user.
        return (MdpUserLogin) baseDao.getObjectByHQL(hql, new Object[]{loginName, loginName});
    }

}

/*
 * Implements the probe by using the injected BaseDao to select DEP_ID from T_APP_USE_AREA, limited
 * by rownum = 1, and discarding the rows. The only outcome a caller sees is whether the call
 * returns normally or throws.
 */
package pams.function.mdp.accredit.dao.impl;

import com.xdja.pams.common.basedao.BaseDao;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import pams.function.mdp.accredit.dao.AccreditDao;

@Repository
public class AccreditDaoImpl implements AccreditDao {
    @Autowired
    private BaseDao baseDao;
    private static final Logger log = LoggerFactory.getLogger(AccreditDaoImpl.class);

    @Override
    public void test() throws Exception  {
        String sql = "select DEP_ID from T_APP_USE_AREA where rownum = 1";
        baseDao.getListBySQL(sql, new Object[]{}, Map.class);
    }

}

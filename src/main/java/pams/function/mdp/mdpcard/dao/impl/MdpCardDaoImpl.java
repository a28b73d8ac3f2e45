/*
 * Implements MdpCardDao with HQL and entity calls on the shared BaseDao. Key queries by person or
 * card return only rows whose flag is '0', while certificate listing by card and key lookup by id
 * apply no flag filter.
 */
package pams.function.mdp.mdpcard.dao.impl;

import com.xdja.pams.common.basedao.BaseDao;
import com.xdja.pams.scms.util.Strings;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import pams.function.mdp.mdpcard.dao.MdpCardDao;
import pams.function.mdp.mdpcard.entity.ThirdCert;
import pams.function.mdp.mdpcard.entity.ThirdKey;

@Repository
public class MdpCardDaoImpl implements MdpCardDao {
    @Autowired
    private BaseDao baseDao;

    @Override
    public List<ThirdKey> listKeyByPersonId(String personId) {
        String hql = "from ThirdKey where personId = ? and flag = '0'";
        return baseDao.getListByHQL(hql, new Object[]{personId});
    }


    @Override
    public ThirdKey keyDetail(String personId, String cardId) {
        String hql = "from ThirdKey where personId = ? and cardId = ? and flag = '0'";
        return (ThirdKey) baseDao.getObjectByHQL(hql, new Object[]{personId, cardId});
    }

    @Override
    public List<ThirdKey> listKeyExt(String personId, String cardId) {
        // The 1=1 clause lets each optional filter be appended with a leading "and"; with neither
        // filter the query returns every flag '0' key.
        String hql = "from ThirdKey where 1=1 and flag = '0' ";
        List<Object> list = new ArrayList<>();
        // Placeholders are positional, so each value must be added to the list in the same order
        // its clause is appended to the query.
        if (Strings.isNotEmpty(personId)){
            hql = hql +"and personId = ? ";
            list.add(personId);
        }

        // With both values the query ends "and personId = ?  and cardId = ? " and the parameters
        // are [personId, cardId].
        if (Strings.isNotEmpty(cardId)){
            hql = hql+ " and cardId = ? ";
            list.add(cardId);
        }
        return baseDao.getListByHQL(hql, list.toArray(new Object[list.size()]));
    }

    @Override
    public ThirdKey keyDetail(String id) {
      // Loads by primary key with no flag filter, so callers must check the flag themselves, as
      // MdpCardServiceImpl does.
      return (ThirdKey)baseDao.getObjectById(ThirdKey.class , id);
    }

    @Override
    public List<ThirdCert> listCertByCardId(String cardId) {
        // Returns certificates of every flag, so callers scan for flag '0' entries to find the
        // active one.
        String hql = "from ThirdCert where cardId = ?";
        return baseDao.getListByHQL(hql, new Object[]{cardId});
    }

    @Override
    public void addKey(ThirdKey thirdKey) {
        // A null argument is ignored without error; the same holds for addCert, updateKey and
        // updateCert.
        if (thirdKey != null) {
            baseDao.create(thirdKey);
        }
    }

    @Override
    public void addCert(ThirdCert thirdCert) {
        if (thirdCert != null) {
            baseDao.create(thirdCert);
        }
    }

    @Override
    public void updateKey(ThirdKey thirdKey) {
        if (thirdKey != null) {
            baseDao.update(thirdKey);
        }
    }

    @Override
    public void updateCert(ThirdCert thirdCert) {
        if (thirdCert != null) {
            baseDao.update(thirdCert);
        }
    }
}

package com.xdja.pams.syn.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.xdja.pams.common.basedao.BaseDao;
import com.xdja.pams.sso.bean.SynRst;
import com.xdja.pams.syn.entity.MDPAndPolice;

/**
 * Stand-in for the platform's MDP person service, over the MDPAndPolice table.
 */
@Service
public class PersonMDPService {

    @Autowired
    private BaseDao baseDao;

    /**
     * Result "0" with the person of that MDP identifier, or result "1" when there is none.
     */
    public SynRst<MDPAndPolice> queryMDPAndPoliceByUserName(String identifier) {
        SynRst<MDPAndPolice> synRst = new SynRst<>();
        MDPAndPolice person = (MDPAndPolice) baseDao.getObjectByHQL("from MDPAndPolice where identifier = ?", new Object[]{identifier});
        if (person == null) {
            synRst.setResult("1", "人员信息不存在");
        } else {
            synRst.setResult("0", "成功");
            synRst.setData(person);
        }
        return synRst;
    }

    public MDPAndPolice getMDPAndPoliceById(String id) {
        return (MDPAndPolice) baseDao.getObjectById(MDPAndPolice.class, id);
    }
}

package com.xdja.pams.syms.service;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.xdja.pams.common.basedao.BaseDao;
import com.xdja.pams.syms.entity.CommonCode;

/**
 * Stand-in for the platform's common-code service, over the CommonCode table.
 */
@Service
public class CommonCodeService implements CommonCodePbService {

    @Autowired
    private BaseDao baseDao;

    @SuppressWarnings("unchecked")
    public List<CommonCode> queryByTypeId(String typeId) {
        return baseDao.getListByHQL("from CommonCode where typeId = ? order by code", new Object[]{typeId});
    }
}

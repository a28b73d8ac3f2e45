package com.xdja.pams.logms.service;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's operate log: each entry is written as one line of the log.
 */
@Service
public class SystemLogService {

    private static final Logger log = LoggerFactory.getLogger(SystemLogService.class);

    public void saveOperateLog(String personCode, String personName, String depCode, String depName, String loginIp,
            int operateType, int operateResult, String operateContent, String objectId, String objectName,
            String menuCode, String menuName) {
        log.info("operate log: person={} {} dep={} {} ip={} type={} result={} content={} object={} {} menu={} {}",
                personCode, personName, depCode, depName, loginIp, operateType, operateResult, operateContent, objectId,
                objectName, menuCode, menuName);
    }
}

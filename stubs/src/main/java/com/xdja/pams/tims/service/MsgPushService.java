package com.xdja.pams.tims.service;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import com.xdja.pams.tims.bean.AppNoticeBean;

/**
 * Stand-in for the platform's message push: pushing to devices is not rebuilt, the notice is
 * written to the log.
 */
@Service
public class MsgPushService {

    private static final Logger log = LoggerFactory.getLogger(MsgPushService.class);

    public void sendAddAppNotice(AppNoticeBean notice) {
        log.info("app notice: appId={} appName={} package={} msg={}", notice.getAppId(), notice.getAppName(),
                notice.getPackageName(), notice.getMsg());
    }
}

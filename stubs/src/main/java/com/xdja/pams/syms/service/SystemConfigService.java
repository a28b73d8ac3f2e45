package com.xdja.pams.syms.service;

import java.io.IOException;
import java.util.Properties;

import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.stereotype.Service;

import com.xdja.pams.scms.bean.DInfo;

/**
 * Stand-in for the platform's system-settings service: the settings are read from
 * system.properties on the class path.
 */
@Service
public class SystemConfigService implements SystemConfigPbService {

    private final Properties settings;

    public SystemConfigService() throws IOException {
        settings = PropertiesLoaderUtils.loadAllProperties("system.properties");
    }

    @Override
    public String getValueByCode(String code) {
        return settings.getProperty(code);
    }

    /**
     * The certificate server and the device card this module issues certificates with.
     */
    public DInfo getDInfoThird() {
        DInfo dInfo = new DInfo();
        dInfo.setUrl(getValueByCode("third_cert_server_url"));
        dInfo.setDevCardNo(getValueByCode("third_dev_card_no"));
        dInfo.setDevPassword(getValueByCode("third_dev_password"));
        return dInfo;
    }
}

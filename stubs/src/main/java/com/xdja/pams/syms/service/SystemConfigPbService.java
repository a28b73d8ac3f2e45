package com.xdja.pams.syms.service;

/**
 * Stand-in for the platform's public system-settings service. SystemConfigService implements it.
 */
public interface SystemConfigPbService {

    String getValueByCode(String code);
}

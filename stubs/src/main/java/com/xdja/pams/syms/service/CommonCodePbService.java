package com.xdja.pams.syms.service;

/**
 * Stand-in for the platform's public common-code service: injected by the accredit classes,
 * nothing of it is called. CommonCodeService implements it.
 */
public interface CommonCodePbService {
}

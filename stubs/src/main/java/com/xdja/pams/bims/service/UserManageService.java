package com.xdja.pams.bims.service;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's user service: injected by AppAuditServiceImpl, nothing of it is
 * called.
 */
@Service
public class UserManageService {
}

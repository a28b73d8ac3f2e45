package com.xdja.pams.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the platform's password encoder: the lower-case hex MD5 of the UTF-8 password.
 */
public class Md5PwdEncoder {

    private static final Md5PwdEncoder INSTANCE = new Md5PwdEncoder();

    public static Md5PwdEncoder getInstance() {
        return INSTANCE;
    }

    public String encodePassword(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

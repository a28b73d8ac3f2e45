package com.xdja.pams.common.util;

import java.util.Base64;

/**
 * Stand-in for the platform's Base64 helper, over java.util.Base64.
 */
public class Base64Encrypt {

    public String getBase64FromBytes(byte[] data) {
        return encodeStr(data);
    }

    public String encodeStr(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public byte[] decode(String text) {
        return Base64.getMimeDecoder().decode(text);
    }
}

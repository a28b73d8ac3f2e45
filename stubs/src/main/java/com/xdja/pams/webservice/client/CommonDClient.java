package com.xdja.pams.webservice.client;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.xdja.pams.sso.util.HttpRequestUtil;

/**
 * Stand-in for the platform's certificate-server client: each call posts its arguments as a form
 * to the certificate server and answers the reply's text.
 */
public class CommonDClient {

    /**
     * A PEM certificate for the public key of the card, or a short error code.
     */
    public static String certIssue(String url, String version, String certType, String cardNo, String pubKey,
            String operator, String devCardNo, String devPassword) {
        return post(url + "/certIssue", "version=" + encode(version) + "&certType=" + encode(certType) + "&cardNo="
                + encode(cardNo) + "&pubKey=" + encode(pubKey) + "&operator=" + encode(operator) + "&devCardNo="
                + encode(devCardNo) + "&devPassword=" + encode(devPassword));
    }

    /**
     * The result code of revoking the certificates of the card.
     */
    public static String certRevoke(String url, String version, String certType, String cardNo, String operator,
            String devCardNo, String devPassword) {
        return post(url + "/certRevoke", "version=" + encode(version) + "&certType=" + encode(certType) + "&cardNo="
                + encode(cardNo) + "&operator=" + encode(operator) + "&devCardNo=" + encode(devCardNo)
                + "&devPassword=" + encode(devPassword));
    }

    private static String post(String url, String form) {
        try {
            return new HttpRequestUtil().post(url, form).trim();
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

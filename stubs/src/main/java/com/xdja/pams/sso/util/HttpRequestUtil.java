package com.xdja.pams.sso.util;

import java.io.IOException;

import com.xdja.framework.commons.utils.http.HttpUtils;
import com.xdja.framework.commons.utils.http.ResponseWrap;

/**
 * Stand-in for the platform's HTTP helper: a form or JSON POST that answers the reply's body, and
 * throws when the server answers anything but 200.
 */
public class HttpRequestUtil {

    public String post(String url, String params) throws IOException {
        return send(url, "application/x-www-form-urlencoded;charset=UTF-8", params);
    }

    public String postJson(String url, String json) throws IOException {
        return send(url, "application/json;charset=UTF-8", json);
    }

    private String send(String url, String contentType, String body) throws IOException {
        ResponseWrap reply = HttpUtils.post(url).addBody(contentType, body).execute();
        if (reply.getStatusCode() != 200) {
            throw new IOException("POST " + url + " answered " + reply.getStatusCode());
        }
        return reply.getString();
    }
}

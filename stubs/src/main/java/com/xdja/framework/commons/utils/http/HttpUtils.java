package com.xdja.framework.commons.utils.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

import com.alibaba.fastjson.JSON;

/**
 * Stand-in for the framework's HTTP client: a GET or POST over HttpURLConnection. An error status
 * is answered as a ResponseWrap, not thrown; only a failed connection throws.
 */
public class HttpUtils {

    private final String method;

    private final String url;

    private int connectTimeout = 10000;

    private String contentType;

    private String body;

    private HttpUtils(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public static HttpUtils get(String url) {
        return new HttpUtils("GET", url);
    }

    public static HttpUtils post(String url) {
        return new HttpUtils("POST", url);
    }

    public HttpUtils setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    /**
     * Sends the object as the JSON body of the request.
     */
    public HttpUtils addJson(Object value) {
        return addBody("application/json;charset=UTF-8", JSON.toJSONString(value));
    }

    public HttpUtils addBody(String contentType, String body) {
        this.contentType = contentType;
        this.body = body;
        return this;
    }

    public ResponseWrap execute() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(60000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                return new ResponseWrap(status, in == null ? "" : IOUtils.toString(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new RuntimeException(method + " " + url + " failed: " + e.getMessage(), e);
        }
    }

}

package com.xdja.framework.commons.utils.http;

/**
 * Stand-in for the framework's HTTP reply: its status code and its body as text.
 */
public class ResponseWrap {

    private final int statusCode;

    private final String string;

    public ResponseWrap(int statusCode, String string) {
        this.statusCode = statusCode;
        this.string = string;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getString() {
        return string;
    }
}

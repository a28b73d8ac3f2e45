package com.xdja.pams.sso.bean;

/**
 * Stand-in for the platform's synchronisation result: result "0" for success, a message and the
 * data.
 */
public class SynRst<T> {

    private String result;

    private String message;

    private T data;

    public void setResult(String result, String message) {
        this.result = result;
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

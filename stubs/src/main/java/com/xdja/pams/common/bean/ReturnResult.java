package com.xdja.pams.common.bean;

/**
 * Stand-in for the platform's operation result: code "0" for success, and a message.
 */
public class ReturnResult {

    private String rtnCode;

    private String rtnMsg;

    public String getRtnCode() {
        return rtnCode;
    }

    public void setRtnCode(String rtnCode) {
        this.rtnCode = rtnCode;
    }

    public String getRtnMsg() {
        return rtnMsg;
    }

    public void setRtnMsg(String rtnMsg) {
        this.rtnMsg = rtnMsg;
    }
}

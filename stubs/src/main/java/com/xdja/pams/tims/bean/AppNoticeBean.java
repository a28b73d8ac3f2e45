package com.xdja.pams.tims.bean;

/**
 * Stand-in for the platform's app notice: the app and the message pushed about it.
 */
public class AppNoticeBean {

    private String appId;

    private String appName;

    private String packageName;

    private String msg;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

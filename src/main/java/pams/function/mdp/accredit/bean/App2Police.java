/*
 * Serializable record that links an application ID to a police classification code under its own
 * primary-key ID. It only carries data: each field has a getter and a setter, there are no checks,
 * and nulls or empty strings are stored as given.
 */
package pams.function.mdp.accredit.bean;

import java.io.Serializable;

/**
 * 应用授权公安用户用户关联信息
 */
public class App2Police implements Serializable{
    /**
     * Fixed serialization version; changing it makes Java deserialization reject streams written
     * with the old value.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 主键ID
     */
    private String app2PolicId;
    /**
     * 应用ID
     */
    private String appId;
    /**
     * 公安民警分类编码
     */
    private String policeClassificationCode;

    public String getApp2PolicId() {
        return app2PolicId;
    }

    public void setApp2PolicId(String app2PolicId) {
        this.app2PolicId = app2PolicId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPoliceClassificationCode() {
        return policeClassificationCode;
    }

    public void setPoliceClassificationCode(String policeClassificationCode) {
        this.policeClassificationCode = policeClassificationCode;
    }
}

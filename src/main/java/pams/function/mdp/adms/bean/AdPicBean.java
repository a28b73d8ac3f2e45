/*
 * Holds one banner row of an app as read by Jackson, with unknown keys ignored; AdPicQueryListRst
 * collects these rows under its data list.
 */
package pams.function.mdp.adms.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A banner picture shown for an app.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdPicBean {

    /**
     * Identifier of the banner itself, distinct from appId, which names the app the banner belongs
     * to.
     */
    private String appBannerId;

    private String appId;

    private String bannerNote;

    /**
     * Kept as a string; nothing in this bean parses or checks it as a number.
     */
    private String orderNum;

    /**
     * Id of the creating user; createUserName carries the display name beside it.
     */
    private String createUserId;

    private String createUserName;

    /**
     * Department value carried with each row; like every field here it is a string.
     */
    private String vestInDepId;

    public String getAppBannerId() {
        return appBannerId;
    }

    public void setAppBannerId(String appBannerId) {
        this.appBannerId = appBannerId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getBannerNote() {
        return bannerNote;
    }

    public void setBannerNote(String bannerNote) {
        this.bannerNote = bannerNote;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getVestInDepId() {
        return vestInDepId;
    }

    public void setVestInDepId(String vestInDepId) {
        this.vestInDepId = vestInDepId;
    }
}

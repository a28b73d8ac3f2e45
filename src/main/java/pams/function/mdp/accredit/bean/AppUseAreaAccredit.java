/*
 * Plain bean with no JSON annotations that pairs an app with a person for an authorisation
 * request; every field is a string, and all but accreditParam stay null until set.
 */
package pams.function.mdp.accredit.bean;

/**
 * An app authorised for a person. accreditParam holds further form fields ("&name=value...") and is
 * empty when none are sent.
 */
public class AppUseAreaAccredit {

    private String appId;

    private String personId;

    private String type;

    private String isTmp;

    /**
     * Starts as an empty string, so appending it to a request body adds nothing unless a caller
     * sets it; setting it to null would append the text null.
     */
    private String accreditParam = "";

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsTmp() {
        return isTmp;
    }

    public void setIsTmp(String isTmp) {
        this.isTmp = isTmp;
    }

    public String getAccreditParam() {
        return accreditParam;
    }

    public void setAccreditParam(String accreditParam) {
        this.accreditParam = accreditParam;
    }
}

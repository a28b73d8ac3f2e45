package pams.function.mdp.acms.bean;

/**
 * Query of app comments: a comment id or an app name, within departments.
 */
public class QueryBean {

    private String faqId;

    private String appName;

    private String vestInDepId;

    public String getFaqId() {
        return faqId;
    }

    public void setFaqId(String faqId) {
        this.faqId = faqId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getVestInDepId() {
        return vestInDepId;
    }

    public void setVestInDepId(String vestInDepId) {
        this.vestInDepId = vestInDepId;
    }
}

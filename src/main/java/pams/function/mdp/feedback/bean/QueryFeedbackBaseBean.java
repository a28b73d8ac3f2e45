/*
 * Adds an app name and a start and end date to the common QueryBean it extends; the dates are
 * plain strings, and nothing in this class parses, orders or validates them, so dateStart may lie
 * after dateEnd.
 */
package pams.function.mdp.feedback.bean;

import com.xdja.pams.common.bean.QueryBean;

/**
 * Query of a feedback list: app name and report dates, and the page.
 */
public class QueryFeedbackBaseBean extends QueryBean {

    private String appName;

    private String dateStart;

    private String dateEnd;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDateStart() {
        return dateStart;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }
}

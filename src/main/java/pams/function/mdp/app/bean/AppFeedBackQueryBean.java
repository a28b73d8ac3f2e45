/*
 * Feedback query criteria that add app name, feedback user name, feedback type and vestInDepId
 * filters to the inherited QueryBean fields.
 */
package pams.function.mdp.app.bean;

import com.xdja.pams.common.bean.QueryBean;

public class AppFeedBackQueryBean extends QueryBean {
	
    protected String appName;
    
    protected String feedbackUserName;
    
    protected String feedBackType;
    
    /**
     * The only private field here; unlike the protected ones, subclasses must use the accessors.
     */
    private String vestInDepId;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getFeedbackUserName() {
        return feedbackUserName;
    }

    public void setFeedbackUserName(String feedbackUserName) {
        this.feedbackUserName = feedbackUserName;
    }

    public String getFeedBackType() {
        return feedBackType;
    }

    public void setFeedBackType(String feedBackType) {
        this.feedBackType = feedBackType;
    }

	public String getVestInDepId() {
		return vestInDepId;
	}

	public void setVestInDepId(String vestInDepId) {
		this.vestInDepId = vestInDepId;
	}
    
}

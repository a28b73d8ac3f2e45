/*
 * Query criteria that add an app id, a search text and vestInDepId to the inherited QueryBean
 * fields, all exposed as plain get/set properties.
 */
package pams.function.mdp.app.bean;

import com.xdja.pams.common.bean.QueryBean;

public class AppCommentQueryBean extends QueryBean {

    protected String appId;
    
    protected String queryContent;
    
    /**
     * Private, unlike the other two fields, so subclasses must use the accessors.
     */
    private String vestInDepId;
    
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getQueryContent() {
        return queryContent;
    }

    public void setQueryContent(String queryContent) {
        this.queryContent = queryContent;
    }

	public String getVestInDepId() {
		return vestInDepId;
	}

	public void setVestInDepId(String vestInDepId) {
		this.vestInDepId = vestInDepId;
	}
    
}

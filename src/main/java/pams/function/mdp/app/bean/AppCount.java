package pams.function.mdp.app.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 
 * <p>Title: AppCount </p>  
 * <p>Description:  应用计数实体（下载数等）</p>   
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppCount {
	/**
	 * Unknown JSON fields are ignored when this is parsed. downloadCount stays null, not 0, when
	 * absent from the JSON.
	 */
	private String appId;
	private Integer downloadCount;
	/**
	 * @return the appId
	 */
	public String getAppId() {
		return appId;
	}
	/**
	 * @param appId the appId to set
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}
	/**
	 * @return the downloadCount
	 */
	public Integer getDownloadCount() {
		return downloadCount;
	}
	/**
	 * @param downloadCount the downloadCount to set
	 */
	public void setDownloadCount(Integer downloadCount) {
		this.downloadCount = downloadCount;
	}
	
}

package pams.function.mdp.app.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 
 * <p>Title: App </p>  
 * <p>Description: 应用实体  </p>   
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class App implements Serializable{
	/**
	 * Keep this value fixed, or instances serialized earlier can no longer be read back. The class
	 * ignores unknown JSON fields, so extra fields in server replies do not cause parse errors.
	 */
	private static final long serialVersionUID = -4163349507579354513L;
	private String applyId;
	private String applyUserId;
	private Date applyTime;
	private String applyStatus;
	private String publishStatus;
	private String registerStatus;
	private String versionStatus;
	private String auditUserId;
	private Date auditTime;
	private String auditResult;
	private String appId;
	private String appName;
	private String appTypeId;
	private String appDescription;
	private String appLogoFileName;
	private String appTagIds;
	private String appTagNames;
	private String appPackage;
	private String appVersion;
	private String appFileName;
	/**
	 * The size is held twice, as MB text and as a byte count. Nothing in this class keeps the two
	 * in step.
	 */
	private String appFileSizeMB;
	private Long appFileSizeB;
	private String appFileMD5;
	private String updateFeatures;
	private String updateFileId;
	private String serverIp;
	private String appRecommendStatus;
	private String appLockStatus;
	private String appStatus;
	private String resStatus;
	private Date createTime;
	private String createUserId;
	private String createUserName;
	private Date modifyTime;
	/**
	 * Wrapper types stay null when a field is absent from the JSON, so callers must not unbox them
	 * without a null check.
	 */
	private Long timestamp;
	/**
	 * Held as BigDecimal, unlike the Long timestamp above, so the two are not interchangeable.
	 */
	private BigDecimal lastUpdateTime;
	/**
	 * The download count is also held in appCount. The two copies are separate, and this class
	 * does not sync them.
	 */
	private Integer downloadCount;
	private AppCount appCount;
	/**
	 * The tmp lists and the app lists below are separate fields of the same element types. Setting
	 * one leaves the other unchanged.
	 */
	private List<TmpAppPicture> tmpAppPictures;
	private List<TmpAppRes> tmpAppRes;
	private List<TmpAppUsesPermission> tmpAppUsesPermission;
	private List<TmpAppPicture> appPictures;
	private List<TmpAppRes> appRes;
	private List<TmpAppUsesPermission> appUsesPermission;
	private String lockVersion;
	private String appFlag; 
	
	
	/**
	 * @return the appFlag
	 */
	public String getAppFlag() {
		return appFlag;
	}
	/**
	 * @param appFlag the appFlag to set
	 */
	public void setAppFlag(String appFlag) {
		this.appFlag = appFlag;
	}
	/**
	 * @return the applyId
	 */
	public String getApplyId() {
		return applyId;
	}
	/**
	 * @param applyId the applyId to set
	 */
	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}
	/**
	 * @return the applyUserId
	 */
	public String getApplyUserId() {
		return applyUserId;
	}
	/**
	 * @param applyUserId the applyUserId to set
	 */
	public void setApplyUserId(String applyUserId) {
		this.applyUserId = applyUserId;
	}
	/**
	 * @return the applyTime
	 */
	public Date getApplyTime() {
		return applyTime;
	}
	/**
	 * @param applyTime the applyTime to set
	 */
	public void setApplyTime(Date applyTime) {
		this.applyTime = applyTime;
	}
	/**
	 * @return the applyStatus
	 */
	public String getApplyStatus() {
		return applyStatus;
	}
	/**
	 * @param applyStatus the applyStatus to set
	 */
	public void setApplyStatus(String applyStatus) {
		this.applyStatus = applyStatus;
	}
	/**
	 * @return the publishStatus
	 */
	public String getPublishStatus() {
		return publishStatus;
	}
	/**
	 * @param publishStatus the publishStatus to set
	 */
	public void setPublishStatus(String publishStatus) {
		this.publishStatus = publishStatus;
	}
	/**
	 * @return the registerStatus
	 */
	public String getRegisterStatus() {
		return registerStatus;
	}
	/**
	 * @param registerStatus the registerStatus to set
	 */
	public void setRegisterStatus(String registerStatus) {
		this.registerStatus = registerStatus;
	}
	/**
	 * @return the versionStatus
	 */
	public String getVersionStatus() {
		return versionStatus;
	}
	/**
	 * @param versionStatus the versionStatus to set
	 */
	public void setVersionStatus(String versionStatus) {
		this.versionStatus = versionStatus;
	}
	/**
	 * @return the auditUserId
	 */
	public String getAuditUserId() {
		return auditUserId;
	}
	/**
	 * @param auditUserId the auditUserId to set
	 */
	public void setAuditUserId(String auditUserId) {
		this.auditUserId = auditUserId;
	}
	/**
	 * @return the auditTime
	 */
	public Date getAuditTime() {
		return auditTime;
	}
	/**
	 * @param auditTime the auditTime to set
	 */
	public void setAuditTime(Date auditTime) {
		this.auditTime = auditTime;
	}
	/**
	 * @return the auditResult
	 */
	public String getAuditResult() {
		return auditResult;
	}
	/**
	 * @param auditResult the auditResult to set
	 */
	public void setAuditResult(String auditResult) {
		this.auditResult = auditResult;
	}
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
	 * @return the appName
	 */
	public String getAppName() {
		return appName;
	}
	/**
	 * @param appName the appName to set
	 */
	public void setAppName(String appName) {
		this.appName = appName;
	}
	/**
	 * @return the appTypeId
	 */
	public String getAppTypeId() {
		return appTypeId;
	}
	/**
	 * @param appTypeId the appTypeId to set
	 */
	public void setAppTypeId(String appTypeId) {
		this.appTypeId = appTypeId;
	}
	/**
	 * @return the appDescription
	 */
	public String getAppDescription() {
		return appDescription;
	}
	/**
	 * @param appDescription the appDescription to set
	 */
	public void setAppDescription(String appDescription) {
		this.appDescription = appDescription;
	}
	/**
	 * @return the appLogoFileName
	 */
	public String getAppLogoFileName() {
		return appLogoFileName;
	}
	/**
	 * @param appLogoFileName the appLogoFileName to set
	 */
	public void setAppLogoFileName(String appLogoFileName) {
		this.appLogoFileName = appLogoFileName;
	}
	/**
	 * @return the appTagIds
	 */
	public String getAppTagIds() {
		return appTagIds;
	}
	/**
	 * @param appTagIds the appTagIds to set
	 */
	public void setAppTagIds(String appTagIds) {
		this.appTagIds = appTagIds;
	}
	/**
	 * @return the appTagNames
	 */
	public String getAppTagNames() {
		return appTagNames;
	}
	/**
	 * @param appTagNames the appTagNames to set
	 */
	public void setAppTagNames(String appTagNames) {
		this.appTagNames = appTagNames;
	}
	/**
	 * @return the appPackage
	 */
	public String getAppPackage() {
		return appPackage;
	}
	/**
	 * @param appPackage the appPackage to set
	 */
	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}
	/**
	 * @return the appVersion
	 */
	public String getAppVersion() {
		return appVersion;
	}
	/**
	 * @param appVersion the appVersion to set
	 */
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	/**
	 * @return the appFileName
	 */
	public String getAppFileName() {
		return appFileName;
	}
	/**
	 * @param appFileName the appFileName to set
	 */
	public void setAppFileName(String appFileName) {
		this.appFileName = appFileName;
	}
	/**
	 * @return the appFileSizeMB
	 */
	public String getAppFileSizeMB() {
		return appFileSizeMB;
	}
	/**
	 * @param appFileSizeMB the appFileSizeMB to set
	 */
	public void setAppFileSizeMB(String appFileSizeMB) {
		this.appFileSizeMB = appFileSizeMB;
	}
	/**
	 * @return the appFileSizeB
	 */
	public Long getAppFileSizeB() {
		return appFileSizeB;
	}
	/**
	 * @param appFileSizeB the appFileSizeB to set
	 */
	public void setAppFileSizeB(Long appFileSizeB) {
		this.appFileSizeB = appFileSizeB;
	}
	
	/**
	 * @return the appFileMD5
	 */
	public String getAppFileMD5() {
		return appFileMD5;
	}
	/**
	 * @param appFileMD5 the appFileMD5 to set
	 */
	public void setAppFileMD5(String appFileMD5) {
		this.appFileMD5 = appFileMD5;
	}
	/**
	 * @return the updateFeatures
	 */
	public String getUpdateFeatures() {
		return updateFeatures;
	}
	/**
	 * @param updateFeatures the updateFeatures to set
	 */
	public void setUpdateFeatures(String updateFeatures) {
		this.updateFeatures = updateFeatures;
	}
	/**
	 * @return the updateFileId
	 */
	public String getUpdateFileId() {
		return updateFileId;
	}
	/**
	 * @param updateFileId the updateFileId to set
	 */
	public void setUpdateFileId(String updateFileId) {
		this.updateFileId = updateFileId;
	}
	/**
	 * @return the serverIp
	 */
	public String getServerIp() {
		return serverIp;
	}
	/**
	 * @param serverIp the serverIp to set
	 */
	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}
	/**
	 * @return the appRecommendStatus
	 */
	public String getAppRecommendStatus() {
		return appRecommendStatus;
	}
	/**
	 * @param appRecommendStatus the appRecommendStatus to set
	 */
	public void setAppRecommendStatus(String appRecommendStatus) {
		this.appRecommendStatus = appRecommendStatus;
	}
	/**
	 * @return the appLockStatus
	 */
	public String getAppLockStatus() {
		return appLockStatus;
	}
	/**
	 * @param appLockStatus the appLockStatus to set
	 */
	public void setAppLockStatus(String appLockStatus) {
		this.appLockStatus = appLockStatus;
	}
	/**
	 * @return the appStatus
	 */
	public String getAppStatus() {
		return appStatus;
	}
	/**
	 * @param appStatus the appStatus to set
	 */
	public void setAppStatus(String appStatus) {
		this.appStatus = appStatus;
	}
	/**
	 * @return the resStatus
	 */
	public String getResStatus() {
		return resStatus;
	}
	/**
	 * @param resStatus the resStatus to set
	 */
	public void setResStatus(String resStatus) {
		this.resStatus = resStatus;
	}
	/**
	 * @return the createTime
	 */
	public Date getCreateTime() {
		return createTime;
	}
	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	/**
	 * @return the createUserId
	 */
	public String getCreateUserId() {
		return createUserId;
	}
	/**
	 * @param createUserId the createUserId to set
	 */
	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}
	/**
	 * @return the createUserName
	 */
	public String getCreateUserName() {
		return createUserName;
	}
	/**
	 * @param createUserName the createUserName to set
	 */
	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}
	/**
	 * @return the modifyTime
	 */
	public Date getModifyTime() {
		return modifyTime;
	}
	/**
	 * @param modifyTime the modifyTime to set
	 */
	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}
	/**
	 * @return the timestamp
	 */
	public Long getTimestamp() {
		return timestamp;
	}
	/**
	 * @param timestamp the timestamp to set
	 */
	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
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
	
	/**
	 * @return the appCount
	 */
	public AppCount getAppCount() {
		return appCount;
	}
	/**
	 * @param appCount the appCount to set
	 */
	public void setAppCount(AppCount appCount) {
		this.appCount = appCount;
	}
	/**
	 * @return the tmpAppPictures
	 */
	public List<TmpAppPicture> getTmpAppPictures() {
		// Returns the stored list itself, not a copy. Changes made through it also change this
		// object.
		return tmpAppPictures;
	}
	/**
	 * @param tmpAppPictures the tmpAppPictures to set
	 */
	public void setTmpAppPictures(List<TmpAppPicture> tmpAppPictures) {
		// Stores the caller's list as given, including null.
		this.tmpAppPictures = tmpAppPictures;
	}
	/**
	 * @return the tmpAppRes
	 */
	public List<TmpAppRes> getTmpAppRes() {
		return tmpAppRes;
	}
	/**
	 * @param tmpAppRes the tmpAppRes to set
	 */
	public void setTmpAppRes(List<TmpAppRes> tmpAppRes) {
		this.tmpAppRes = tmpAppRes;
	}
	
	/**
	 * @return the tmpAppUsesPermission
	 */
	public List<TmpAppUsesPermission> getTmpAppUsesPermission() {
		return tmpAppUsesPermission;
	}
	/**
	 * @param tmpAppUsesPermission the tmpAppUsesPermission to set
	 */
	public void setTmpAppUsesPermission(
			List<TmpAppUsesPermission> tmpAppUsesPermission) {
		this.tmpAppUsesPermission = tmpAppUsesPermission;
	}
	/**
	 * @return the appPictures
	 */
	public List<TmpAppPicture> getAppPictures() {
		return appPictures;
	}
	/**
	 * @param appPictures the appPictures to set
	 */
	public void setAppPictures(List<TmpAppPicture> appPictures) {
		this.appPictures = appPictures;
	}
	/**
	 * @return the appRes
	 */
	public List<TmpAppRes> getAppRes() {
		return appRes;
	}
	/**
	 * @param appRes the appRes to set
	 */
	public void setAppRes(List<TmpAppRes> appRes) {
		this.appRes = appRes;
	}
	/**
	 * @return the appUsesPermission
	 */
	public List<TmpAppUsesPermission> getAppUsesPermission() {
		return appUsesPermission;
	}
	/**
	 * @param appUsesPermission the appUsesPermission to set
	 */
	public void setAppUsesPermission(List<TmpAppUsesPermission> appUsesPermission) {
		this.appUsesPermission = appUsesPermission;
	}
	/**
	 * @return the lockVersion
	 */
	public String getLockVersion() {
		return lockVersion;
	}
	/**
	 * @param lockVersion the lockVersion to set
	 */
	public void setLockVersion(String lockVersion) {
		this.lockVersion = lockVersion;
	}
	/**
	 * @return the lastUpdateTime
	 */
	public BigDecimal getLastUpdateTime() {
		return lastUpdateTime;
	}
	/**
	 * @param lastUpdateTime the lastUpdateTime to set
	 */
	public void setLastUpdateTime(BigDecimal lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	
	
}

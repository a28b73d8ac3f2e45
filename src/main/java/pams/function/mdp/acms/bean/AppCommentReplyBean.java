/*
 * Carries one reply to an app comment between the controller and the comment service. Its fields
 * are strings, except floorNum, which is an Integer. Before AppCommentControler calls the service,
 * its reply handler overwrites creatorId and vestInDepId, and its delete-reply handler overwrites
 * vestInDepId. Each ifRead and ifEnable flag has a matching ...Name field held next to it.
 */
package pams.function.mdp.acms.bean;

public class AppCommentReplyBean {
	private String replyId;
	private String faqId;
	private String replyContent;
	/**
	 * Held as a String and not a boolean, so the service decides which values count as set; its
	 * partner field ifReadName is separate and is not derived here.
	 */
	private String ifRead;
	private String ifEnable;
	private String createDate;
	private String creatorId;
	private String order;
	private String creatorName;
	/**
	 * An Integer and not an int, so it stays null until something sets it.
	 */
	private Integer floorNum;
	private String ifReadName;
	private String ifEnableName;
	/**
	 * Any value bound from the request is replaced in the reply and delete-reply handlers by the
	 * result of getControlDeps, so a client cannot choose it.
	 */
	private String vestInDepId;
	public String getReplyId() {
		return replyId;
	}
	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}
	public String getFaqId() {
		return faqId;
	}
	public void setFaqId(String faqId) {
		this.faqId = faqId;
	}
	public String getReplyContent() {
		return replyContent;
	}
	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}
	public String getIfRead() {
		return ifRead;
	}
	public void setIfRead(String ifRead) {
		this.ifRead = ifRead;
	}
	public String getIfEnable() {
		return ifEnable;
	}
	public void setIfEnable(String ifEnable) {
		this.ifEnable = ifEnable;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getCreatorId() {
		return creatorId;
	}
	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}
	public String getOrder() {
		return order;
	}
	public void setOrder(String order) {
		this.order = order;
	}
	public String getCreatorName() {
		return creatorName;
	}
	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}
	public Integer getFloorNum() {
		return floorNum;
	}
	public void setFloorNum(Integer floorNum) {
		this.floorNum = floorNum;
	}
	public String getIfReadName() {
		return ifReadName;
	}
	public void setIfReadName(String ifReadName) {
		this.ifReadName = ifReadName;
	}
	public String getIfEnableName() {
		return ifEnableName;
	}
	public void setIfEnableName(String ifEnableName) {
		this.ifEnableName = ifEnableName;
	}
	public String getVestInDepId() {
		return vestInDepId;
	}
	public void setVestInDepId(String vestInDepId) {
		this.vestInDepId = vestInDepId;
	}

}

/*
 * Carries one reply to a comment as plain get/set properties: the comment id, the reply text, the
 * replying and replied-to user ids, the id of the reply being answered, and vestInDepId.
 */
package pams.function.mdp.app.bean;

public class AppCommentReplyBean {

    /** <p>Field: 评论ID</p> */
    protected String arId;
    
    /** <p>Field: 回复内容</p> */
    protected String arrContent;
    
    /** <p>Field: 回复人id</p> */
    protected String arrReplyerId;

    /** <p>Field: 被回复人id</p> */
    protected String originReplyerId;
    
    /** <p>Field:被回复的评论回复ID，0表示回复评</p> */
    protected String originArrId;
    
    /**
     * Private while the other fields are protected, so subclasses and same-package code reach it
     * only through getVestInDepId and setVestInDepId.
     */
    private String vestInDepId;
    
    public String getArId() {
        return arId;
    }

    public void setArId(String arId) {
        this.arId = arId;
    }

    public String getArrContent() {
        return arrContent;
    }

    public void setArrContent(String arrContent) {
        this.arrContent = arrContent;
    }

    public String getArrReplyerId() {
        return arrReplyerId;
    }

    public void setArrReplyerId(String arrReplyerId) {
        this.arrReplyerId = arrReplyerId;
    }

    public String getOriginReplyerId() {
        return originReplyerId;
    }

    public void setOriginReplyerId(String originReplyerId) {
        this.originReplyerId = originReplyerId;
    }

    public String getOriginArrId() {
        return originArrId;
    }

    public void setOriginArrId(String originArrId) {
        this.originArrId = originArrId;
    }

	public String getVestInDepId() {
		return vestInDepId;
	}

	public void setVestInDepId(String vestInDepId) {
		this.vestInDepId = vestInDepId;
	}

}

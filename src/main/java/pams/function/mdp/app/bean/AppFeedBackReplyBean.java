/*
 * Plain bean with no JSON annotations carrying one reply to a feedback: the feedback it answers,
 * the text, where the reply came from, who wrote it, and a department value.
 */
package pams.function.mdp.app.bean;

/**
 * A reply to an app feedback.
 */
public class AppFeedBackReplyBean {

    /**
     * Id of the feedback this reply answers.
     */
    private String feedbackId;

    private String replyContent;

    /**
     * Kept as a string code; no values for it are defined in this bean.
     */
    private String replySourceType;

    /**
     * The writer's id travels together with the display name in replyUserName.
     */
    private String replyUserId;

    private String replyUserName;

    private String vestInDepId;

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplySourceType() {
        return replySourceType;
    }

    public void setReplySourceType(String replySourceType) {
        this.replySourceType = replySourceType;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getVestInDepId() {
        return vestInDepId;
    }

    public void setVestInDepId(String vestInDepId) {
        this.vestInDepId = vestInDepId;
    }
}

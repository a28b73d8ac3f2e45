/*
 * Holds one comment row from the MDP comment list, parsed by Jackson with unknown keys ignored;
 * AppCommentServiceImpl.queryAppCommentDetail picks a row out of that list by comparing faqId
 * exactly.
 */
package pams.function.mdp.acms.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One comment on an app; faqId is its id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppCommentBean {

    /**
     * Key of the comment: delAppComent sends it as faqId, and the reply calls send a faqId of the
     * same name to tie replies to a comment.
     */
    private String faqId;

    private String appId;

    private String appName;

    private String faqContent;

    private String creatorName;

    /**
     * Kept as the text the server sends; nothing here parses or checks its format.
     */
    private String createDate;

    /**
     * Sent along with faqId by delAppComent.
     */
    private String vestInDepId;

    public String getFaqId() {
        return faqId;
    }

    public void setFaqId(String faqId) {
        this.faqId = faqId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getFaqContent() {
        return faqContent;
    }

    public void setFaqContent(String faqContent) {
        this.faqContent = faqContent;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getVestInDepId() {
        return vestInDepId;
    }

    public void setVestInDepId(String vestInDepId) {
        this.vestInDepId = vestInDepId;
    }
}

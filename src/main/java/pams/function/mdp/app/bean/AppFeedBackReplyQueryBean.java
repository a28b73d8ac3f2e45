/*
 * Paging query criteria from QueryBean, narrowed by a single feedback id.
 */
package pams.function.mdp.app.bean;

import com.xdja.pams.common.bean.QueryBean;

public class AppFeedBackReplyQueryBean extends QueryBean {

    /**<p>Field: 反馈ID        </p>*/  
    protected String feedbackId;

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }
}

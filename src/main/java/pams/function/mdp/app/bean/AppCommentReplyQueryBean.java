/*
 * Paging query criteria from QueryBean, narrowed by a single comment id.
 */
package pams.function.mdp.app.bean;

import com.xdja.pams.common.bean.QueryBean;

public class AppCommentReplyQueryBean extends QueryBean {

    /**<p>Field: 评论id       </p>*/  
    protected String arId;

    public String getArId() {
        return arId;
    }

    public void setArId(String arId) {
        this.arId = arId;
    }
    
}

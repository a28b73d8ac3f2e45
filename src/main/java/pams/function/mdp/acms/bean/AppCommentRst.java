package pams.function.mdp.acms.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Reply of a comment write: state "1" for success, else data holds the message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppCommentRst {

    private String state;

    private Object data;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}

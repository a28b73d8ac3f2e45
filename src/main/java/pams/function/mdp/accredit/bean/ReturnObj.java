package pams.function.mdp.accredit.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Reply of the UAS server to a write: flag "0" for success.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReturnObj {

    private String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}

package pams.function.mdp.accredit.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The app ids a person is authorised for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonLimitsBean {

    private String[] limits;

    public String[] getLimits() {
        return limits;
    }

    public void setLimits(String[] limits) {
        this.limits = limits;
    }
}

/*
 * Wraps the list under the JSON key appUseArea; unknown keys are ignored, and the list stays null
 * when the key is missing, so callers must check before iterating.
 */
package pams.function.mdp.accredit.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The persons an app is authorised for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppUserAreaBean {

    private List<AppUseArea> appUseArea;

    public List<AppUseArea> getAppUseArea() {
        return appUseArea;
    }

    public void setAppUseArea(List<AppUseArea> appUseArea) {
        this.appUseArea = appUseArea;
    }
}

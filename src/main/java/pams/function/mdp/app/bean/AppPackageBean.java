/*
 * Maps just the creatorId key of a package from JSON; every other key in the reply is dropped
 * because unknown properties are ignored.
 */
package pams.function.mdp.app.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * An app package waiting for upgrade audit.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppPackageBean {

    private String creatorId;

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }
}

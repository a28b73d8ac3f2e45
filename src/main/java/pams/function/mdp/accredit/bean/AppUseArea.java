/*
 * Carries one entry of the app authorisation list read from JSON by Jackson; unknown properties
 * are ignored, so extra keys in a reply do not fail parsing. All four fields are plain strings,
 * null for any key that is absent.
 */
package pams.function.mdp.accredit.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A person an app is authorised for: type is the group flag.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppUseArea {

    private String id;

    private String code;

    private String name;

    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

package pams.function.mdp.app.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import pams.function.mdp.app.entity.AppType;

/**
 * App type with its logo as sent to and read from the MDP server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppTypeBean extends AppType {

    /**
     * The logo file in base64, URL-encoded for the form.
     */
    private String base64Logo;

    private String logoSuffix;

    /**
     * Path of the logo file under the web root.
     */
    private String logoPath;

    /**
     * Where the MDP server keeps the logo.
     */
    private String typeLogoFilePath;

    public String getBase64Logo() {
        return base64Logo;
    }

    public void setBase64Logo(String base64Logo) {
        this.base64Logo = base64Logo;
    }

    public String getLogoSuffix() {
        return logoSuffix;
    }

    public void setLogoSuffix(String logoSuffix) {
        this.logoSuffix = logoSuffix;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public String getTypeLogoFilePath() {
        return typeLogoFilePath;
    }

    public void setTypeLogoFilePath(String typeLogoFilePath) {
        this.typeLogoFilePath = typeLogoFilePath;
    }
}

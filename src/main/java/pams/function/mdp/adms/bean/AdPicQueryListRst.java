/*
 * Reads only the data array of a banner list reply into AdPicBean rows; other keys are ignored,
 * and data is null when the key is absent.
 */
package pams.function.mdp.adms.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Reply of the banner list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdPicQueryListRst {

    private List<AdPicBean> data;

    public List<AdPicBean> getData() {
        return data;
    }

    public void setData(List<AdPicBean> data) {
        this.data = data;
    }
}

package pams.function.mdp.adms.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Reply of a banner write: its state and data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdPicQueryRst<T> {

    private String state;

    private T data;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

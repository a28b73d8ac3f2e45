package pams.function.mdp.app.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Reply of the MDP server: its state and its data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageBean<T> {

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

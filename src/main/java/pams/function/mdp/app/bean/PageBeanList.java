package pams.function.mdp.app.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A page of a list from the MDP server, with the JSON the page grid reads.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageBeanList {

    private long total;

    private List<Object> data;

    private String resultJson;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public List<Object> getData() {
        return data;
    }

    public void setData(List<Object> data) {
        this.data = data;
    }

    public String getResultJson() {
        return resultJson;
    }

    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }
}

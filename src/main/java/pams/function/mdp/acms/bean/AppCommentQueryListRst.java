package pams.function.mdp.acms.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A page of comments or replies: the total and the rows.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppCommentQueryListRst<T> {

    private long total;

    private List<T> data;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}

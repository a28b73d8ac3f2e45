package pams.function.mdp.feedback.bean;

/**
 * 异常上报信息查询条件bean
 *
 */
public class QueryExceptionBean extends QueryFeedbackBaseBean {
    /** 管控域code */
    private String vestInDepId;

    /**
     * @return the vestInDepId
     */
    public String getVestInDepId() {
        return vestInDepId;
    }

    /**
     * @param vestInDepId the vestInDepId to set
     */
    public void setVestInDepId(String vestInDepId) {
        // listException overwrites this with getControlDeps, so any value sent with the request is
        // replaced.
        this.vestInDepId = vestInDepId;
    }
    
    
}

package pams.function.mdp.feedback.bean;

/**
 * 
 * 异常上报处理bean
 *
 */
public class ExceptionSolutionBean {
    /**
     * Every String field starts as null, and the setters store values without any checks.
     */
    private String solutionId;
    private String exceptionId;
    private String solution;
    /**
     * Any string is accepted as the state; this bean does not restrict it to a set of values.
     */
    private String solveState;
    private String solutionUserId;
    private String solutionUserName;
    /**
     * This is a primitive long, so an unset timestamp reads as 0 and cannot be told apart from a
     * real zero value.
     */
    private long solutionTimestamp;
    
    
    /**
     * @return the solutionId
     */
    public String getSolutionId() {
        return solutionId;
    }
    /**
     * @param solutionId the solutionId to set
     */
    public void setSolutionId(String solutionId) {
        this.solutionId = solutionId;
    }
    /**
     * @return the exceptionId
     */
    public String getExceptionId() {
        return exceptionId;
    }
    /**
     * @param exceptionId the exceptionId to set
     */
    public void setExceptionId(String exceptionId) {
        this.exceptionId = exceptionId;
    }
    /**
     * @return the solution
     */
    public String getSolution() {
        return solution;
    }
    /**
     * @param solution the solution to set
     */
    public void setSolution(String solution) {
        this.solution = solution;
    }
    /**
     * @return the solutionUserId
     */
    public String getSolutionUserId() {
        return solutionUserId;
    }
    /**
     * @param solutionUserId the solutionUserId to set
     */
    public void setSolutionUserId(String solutionUserId) {
        this.solutionUserId = solutionUserId;
    }
    /**
     * @return the solutionUserName
     */
    public String getSolutionUserName() {
        return solutionUserName;
    }
    /**
     * @param solutionUserName the solutionUserName to set
     */
    public void setSolutionUserName(String solutionUserName) {
        this.solutionUserName = solutionUserName;
    }
    /**
     * @return the solutionTimestamp
     */
    public long getSolutionTimestamp() {
        return solutionTimestamp;
    }
    /**
     * @param solutionTimestamp the solutionTimestamp to set
     */
    public void setSolutionTimestamp(long solutionTimestamp) {
        this.solutionTimestamp = solutionTimestamp;
    }
    /**
     * @return the solveState
     */
    public String getSolveState() {
        return solveState;
    }
    /**
     * @param solveState the solveState to set
     */
    public void setSolveState(String solveState) {
        this.solveState = solveState;
    }
    
    
}

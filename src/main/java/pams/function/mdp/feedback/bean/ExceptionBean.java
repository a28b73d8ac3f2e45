package pams.function.mdp.feedback.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 
 * 异常上报bean
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExceptionBean extends FeedbackBaseBean {
    /**
     * Because of the class annotation, unknown JSON properties are ignored when binding, so extra
     * fields sent by a client do not fail deserialization.
     */
    private String exceptionId;
    private String exceptionDetail;
    
    /**
     * Unlike the other fields this one is package-private. It stays null until setSolutions is
     * called.
     */
    List<ExceptionSolutionBean> solutions;
    
    
    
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
     * @return the exceptionDetail
     */
    public String getExceptionDetail() {
        return exceptionDetail;
    }
    /**
     * @return the solutions
     */
    public List<ExceptionSolutionBean> getSolutions() {
        return solutions;
    }
    /**
     * @param solutions the solutions to set
     */
    public void setSolutions(List<ExceptionSolutionBean> solutions) {
        this.solutions = solutions;
    }
    /**
     * @param exceptionDetail the exceptionDetail to set
     */
    public void setExceptionDetail(String exceptionDetail) {
        this.exceptionDetail = exceptionDetail;
    }
    
    
}

package pams.function.mdp.feedback.service;

import pams.function.mdp.feedback.bean.ExceptionBean;
import pams.function.mdp.feedback.bean.QueryExceptionBean;

/**
 * mdp上报接口调用
 */
public interface FeedbackService {

    /**
     * 查询上报记录
     */
    public String listException(QueryExceptionBean queryExceptionBean) throws Exception;

    /**
     * 根据id获取上报详细信息
     */
    public ExceptionBean getExceptionById(String exceptionId) throws Exception;

}

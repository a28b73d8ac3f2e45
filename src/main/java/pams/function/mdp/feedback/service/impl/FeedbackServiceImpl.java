/*
 * Forwards feedback queries to a remote MDP server over HTTP POST, reading the server's base
 * address from system configuration under the code MDP_SERVER_URL on each call. listException
 * turns the query bean into a form-style parameter string, URL-decodes the reply as UTF-8 and
 * returns it as JSON with the "data" key renamed to "rows". getExceptionById posts the id and maps
 * the decoded reply into a PageBean whose data holds one ExceptionBean. Besides the injected
 * config service and the logger, no state is shared between calls.
 */
package pams.function.mdp.feedback.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xdja.pams.common.util.Util;
import com.xdja.pams.sso.util.HttpRequestUtil;
import com.xdja.pams.syms.service.SystemConfigService;

import java.net.URLDecoder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

import pams.function.mdp.app.bean.PageBean;
import pams.function.mdp.feedback.bean.ExceptionBean;
import pams.function.mdp.feedback.bean.QueryExceptionBean;
import pams.function.mdp.feedback.service.FeedbackService;

@Service
public class FeedbackServiceImpl implements FeedbackService {

    @Autowired
    SystemConfigService systemConfigService;

    private static final Log logger = LogFactory.getLog(FeedbackServiceImpl.class);

    /**
     * 查询上报记录
     */
    @Override
    public String listException(QueryExceptionBean queryExceptionBean) throws Exception {
        String mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
        String url = mdpUrl + "/exceptionReportMdpControl/listException.do";
        // vestInDepId is always sent first, and each optional filter that follows is added only
        // when it holds non-whitespace text, so an appName of "  " is left out.
        StringBuilder params = new StringBuilder("vestInDepId=").append(queryExceptionBean.getVestInDepId());
        if (StringUtils.hasText(queryExceptionBean.getAppName())) {
            params.append("&appName=" + queryExceptionBean.getAppName());
        }
        if (StringUtils.hasText(queryExceptionBean.getDateStart())) {
            params.append("&dateStart=" + queryExceptionBean.getDateStart());
        }
        if (StringUtils.hasText(queryExceptionBean.getDateEnd())) {
            params.append("&dateEnd=" + queryExceptionBean.getDateEnd());
        }
        // Paging values are always appended, so paging applies even when no filter is given.
        params.append("&page=" + queryExceptionBean.getPage())
                .append("&rows=" + queryExceptionBean.getRows());

        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        // The whole reply body is URL-decoded before it is parsed as JSON.
        String result = URLDecoder.decode(httpRequestUtil.post(url, params.toString()), "utf-8");
        logger.debug("listException mdp response " + result);
        JSONObject grid = JSON.parseObject(result);
        // The "data" value is moved under "rows"; if the reply has no "data" key, "rows" ends up
        // mapped to null.
        grid.put("rows", grid.remove("data"));
        result = grid.toJSONString();
        return result;
    }

    /**
     * 根据id获取上报详细信息
     */
    @Override
    public ExceptionBean getExceptionById(String exceptionId) throws Exception {
        String mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
        String url = mdpUrl + "/exceptionReportMdpControl/getException.do";
        String params = "&exceptionId="+exceptionId + "&type=json";

        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        String result = URLDecoder.decode(httpRequestUtil.post(url, params), "utf-8");
        logger.debug("getExceptionById mdp response " + result);
        // The reply is read as a PageBean typed with ExceptionBean, so its data field carries the
        // single record.
        PageBean<ExceptionBean> pageBean = Util.readValue(result, PageBean.class, ExceptionBean.class);
        // A failed parse and a reply without data are handled alike: the raw reply is logged and a
        // fixed-message exception is thrown.
        if (pageBean == null || pageBean.getData() == null) {
            logger.error("getExceptionById error " + result);
            throw new Exception("查询上报详情信息异常");
        }
        return pageBean.getData();
    }

}

/*
 * Forwards app-upgrade audit requests to remote HTTP endpoints whose base and path URLs are read
 * from system configuration by code on every call. Each method builds a form-style parameter
 * string, posts it through a new HttpRequestUtil, URL-decodes the response as UTF-8 and parses it
 * as JSON. List results have their data key renamed to rows for the front-end grid. getApp also
 * swaps the creator id for the person's name before returning.
 */
package pams.function.mdp.app.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xdja.pams.bims.service.UserManageService;
import com.xdja.pams.common.bean.PageParam;
import com.xdja.pams.common.util.Util;
import com.xdja.pams.sso.util.HttpRequestUtil;
import com.xdja.pams.syms.service.SystemConfigService;
import com.xdja.pams.syn.service.PersonMDPService;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pams.function.mdp.app.bean.AppBean;
import pams.function.mdp.app.bean.AppPackageBean;
import pams.function.mdp.app.bean.PageBean;
import pams.function.mdp.app.bean.PageBeanList;
import pams.function.mdp.app.service.AppAuditService;

/**
 * APP审核
 */

@Service
public class AppAuditServiceImpl implements AppAuditService {

	@Autowired
	SystemConfigService systemConfigService;

	@Autowired
	UserManageService userManageService;

	@Autowired
	PersonMDPService personMDPService;

	@SuppressWarnings("unchecked")
	@Override
	public PageBeanList queryAppUpgradeList(AppBean app, PageParam page) throws Exception {
		String result = "";
		String mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
		String url = mdpUrl + systemConfigService.getValueByCode("MDP_APP_UPGRADE_LIST");
		
		// "1=1" is a harmless leading parameter, so each optional filter can be appended with "&"
		// without tracking whether it is the first one.
		String param = "1=1";
		if (!Util.varCheckEmp(app.getAppName())) {
			param += "&appNameLike=" + app.getAppName();
		}
		if (!Util.varCheckEmp(page.getRows())) {
			param += "&rows=" + page.getRows();
		}
		if (!Util.varCheckEmp(page.getPage())) {
			param += "&page=" + page.getPage();
		}
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		result = httpRequestUtil.post(url, param);
		// The raw response is URL-decoded before being parsed as JSON.
		result = URLDecoder.decode(result, "utf-8");
		PageBeanList pageBean = Util.readValue(result, PageBeanList.class);
		result = Util.toJsonStr(pageBean);
		// 前端表格读取的是rows字段
		JSONObject grid = JSON.parseObject(result);
		// remove returns the old value, so {"data":[a],"total":5} becomes {"total":5,"rows":[a]};
		// if data is absent, rows is set to null.
		grid.put("rows", grid.remove("data"));
		result = grid.toJSONString();
		// The caller receives both the parsed bean and the renamed grid JSON string through
		// resultJson.
		pageBean.setResultJson(result);
		return pageBean;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public AppPackageBean getApp(AppBean app) throws Exception {
		String result = "";
		String mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
		String url = mdpUrl + systemConfigService.getValueByCode("MDP_APP_UPGRADE");

		// appId is appended by string concatenation, so a null id is sent as the text "null".
		String param = "appId=" +app.getAppId() + "";
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		result = httpRequestUtil.post(url, param);
		result = URLDecoder.decode(result, "utf-8");
		PageBean<AppPackageBean> pageBean = Util.readValue(result, PageBean.class, AppPackageBean.class);
		AppPackageBean appPackageBean = pageBean.getData();
		// 将创建人id替换为创建人姓名用于展示
		appPackageBean.setCreatorId(personMDPService.getMDPAndPoliceById(appPackageBean.getCreatorId()).getName());
		return appPackageBean;
	}

	@SuppressWarnings("unchecked")
	@Override
	public PageBean appUpgradeAduit(String auditUserId, String appId, String result, String notThrough, String packageId)
			throws Exception {
		String resultStr = "";
		String mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
		String url = mdpUrl + systemConfigService.getValueByCode("MDP_APP_UPGRADE_ADUIT");

		// String.valueOf turns a null argument into the text "null", which is sent as the value
		// instead of the parameter being left out.
		String param = "appId=" + URLEncoder.encode(String.valueOf(appId), "utf-8")
				+ "&result=" + URLEncoder.encode(String.valueOf(result), "utf-8")
				+ "&notThrough=" + URLEncoder.encode(String.valueOf(notThrough), "utf-8")
				+ "&packageId=" + URLEncoder.encode(String.valueOf(packageId), "utf-8")
				+ "&auditUserId=" + URLEncoder.encode(String.valueOf(auditUserId), "utf-8");
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		resultStr = httpRequestUtil.post(url, param);
		resultStr = URLDecoder.decode(resultStr , "utf-8");
		// The returned PageBean leaves its data as a generic Object rather than a typed bean.
		return Util.readValue(resultStr, PageBean.class, Object.class);
	}

	@Override
	public String queryAppBingResList(AppBean app, PageParam page) throws Exception {
		String result = "";
		// The list comes from the prs_url base, not MDP_SERVER_URL like the other methods.
		String prsUrl = systemConfigService.getValueByCode("prs_url");
		String url = prsUrl + systemConfigService.getValueByCode("MDP_APP_RES_LIST");

		// Paging values are concatenated directly, so a null rows or page is sent as the text
		// "null".
		String param = "rows=" + page.getRows() + "&page=" + page.getPage() + "&resApplyId=";
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		result = httpRequestUtil.post(url, param);
		result = URLDecoder.decode(result , "utf-8");
		// Same key rename as in queryAppUpgradeList.
		JSONObject grid = JSON.parseObject(result);
		grid.put("rows", grid.remove("data"));
		result = grid.toJSONString();

		return result;
	}
}

/*
 * Relays application-type list, create, update, delete and lookup requests to a remote server,
 * posting form-encoded parameters through HttpRequestUtil to a base address that every method
 * reads from system configuration at each call. Create and update first read a logo file from
 * under the web application's root through resolveUnderRoot. They send that file Base64-encoded
 * and then URL-encoded, together with its file extension. Replies are URL-decoded where the method
 * does so, then either reshaped into grid JSON, where data is renamed rows, or read into PageBean.
 */
package pams.function.mdp.app.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xdja.pams.common.bean.PageParam;
import com.xdja.pams.common.util.Util;
import com.xdja.pams.sso.util.HttpRequestUtil;
import com.xdja.pams.syms.service.SystemConfigService;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pams.function.mdp.app.bean.AppTypeBean;
import pams.function.mdp.app.bean.PageBean;
import pams.function.mdp.app.dao.AppManagerDao;
import pams.function.mdp.app.service.AppTypeManagerService;
import pams.function.mdp.app.util.BASE64DecoderUtil;

@Service
public class AppTypeManagerServiceImpl implements AppTypeManagerService {
	
	@Autowired
	private AppManagerDao appManagerDao;
	
	@Autowired
	SystemConfigService systemConfigService;
	
	@Override
	public String queryList(AppTypeBean appTypeBean, PageParam page) throws Exception {
		String result = "";
		String mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
		String url = mdpUrl + "/appTypeServiceControl/queryAppTypelist.do?type=json";
		// The list request always asks for ifEnable=1, with paging taken from PageParam.
		String param = "ifEnable=1&rows="+page.getRows()+"&page="+page.getPage();
		// The name filter is added only when Util.varCheckEmp reports the type name as non-empty,
		// so an empty name lists every enabled type.
		if (!Util.varCheckEmp(appTypeBean.getTypeName())) {
			param = param+"&queryKey="+appTypeBean.getTypeName();
		}
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		// The reply body is URL-decoded as UTF-8 before parsing, so the JSON arrives
		// percent-encoded.
		result = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
		JSONObject grid = JSON.parseObject(result);
		// Moves the data value under the key rows; if the reply has no data key, remove returns
		// null and rows is stored as null.
		grid.put("rows", grid.remove("data"));
		result = grid.toJSONString();
		return result;
	}
	@Override
	public PageBean addAppType(AppTypeBean appTypeBean, HttpServletRequest request) throws Exception {
		String result = "";
		
		// getRealPath("/") gives the filesystem directory of the web root, and the logo path is
		// resolved against it.
		File oldPicture = resolveUnderRoot(request.getSession().getServletContext().getRealPath("/"), appTypeBean.getLogoPath());
		String imgBase64 = BASE64DecoderUtil.image2String(oldPicture);
		// Takes the text after the last dot, so "upload/a.png" gives "png"; with no dot,
		// lastIndexOf returns -1 and the whole path is used.
		String logoSuffix = appTypeBean.getLogoPath().substring(appTypeBean.getLogoPath().lastIndexOf('.') + 1);
		// Base64 text can contain '+', '/' and '=', which would break the form body, so it is
		// URL-encoded before being concatenated.
		appTypeBean.setBase64Logo(URLEncoder.encode(imgBase64, "utf-8"));	
		appTypeBean.setLogoSuffix(logoSuffix);
		
		String mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
		String url = mdpUrl + "/appTypeServiceControl/saveAppType.do?type=json";
		
		
		String param = "typeName="+appTypeBean.getTypeName()+
				"&typeSequence="+appTypeBean.getTypeSequence()+
				"&typeDescription="+appTypeBean.getTypeDescription()+
				"&createUserId="+appTypeBean.getCreateUserId()+
				"&createUserName="+appTypeBean.getCreateUserName()+
				"&Base64Logo="+appTypeBean.getBase64Logo()+
				"&logoSuffix="+appTypeBean.getLogoSuffix();
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		result = httpRequestUtil.post(url, param);
		// The raw reply is read into PageBean, with Object passed as the data type.
		return Util.readValue(result, PageBean.class, Object.class);
	}
	@Override
	public PageBean updateAppType(AppTypeBean appTypeBean, HttpServletRequest request) throws Exception {
		String result = "";
		
		// A new logo is encoded only when a path is given and it does not contain
		// "app_type_picture"; getAppType copies the stored logo path into logoPath, so an
		// unchanged logo takes the else branch.
		if(appTypeBean.getLogoPath() !=null && appTypeBean.getLogoPath().length() >= 1 &&appTypeBean.getLogoPath().indexOf("app_type_picture")<=-1){
		File oldPicture = resolveUnderRoot(request.getSession().getServletContext().getRealPath("/"), appTypeBean.getLogoPath());
		String imgBase64 = BASE64DecoderUtil.image2String(oldPicture);
		String logoSuffix = appTypeBean.getLogoPath().substring(appTypeBean.getLogoPath().lastIndexOf('.') + 1);
		appTypeBean.setBase64Logo(URLEncoder.encode(imgBase64, "utf-8"));	
		appTypeBean.setLogoSuffix(logoSuffix);
		}else{
			// An empty Base64Logo is sent, while logoSuffix keeps whatever value the bean already
			// had.
			appTypeBean.setBase64Logo("");
		}
		
		String mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
		String url = mdpUrl + "/appTypeServiceControl/updateAppType.do?type=json";
		String param = "typeName="+appTypeBean.getTypeName()+
				"&typeSequence="+appTypeBean.getTypeSequence()+
				"&typeDescription="+appTypeBean.getTypeDescription()+
				"&createUserId="+appTypeBean.getCreateUserId()+
				"&createUserName="+appTypeBean.getCreateUserName()+
				"&Base64Logo="+appTypeBean.getBase64Logo()+
				"&logoSuffix="+appTypeBean.getLogoSuffix()+
				"&appTypeId="+appTypeBean.getAppTypeId();
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		result = httpRequestUtil.post(url, param);
		return Util.readValue(result, PageBean.class, Object.class);
	}
	@Override
	public PageBean deleteAppType(AppTypeBean appTypeBean) throws Exception {
		String result = "";
		String mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
		String url = mdpUrl + "/appTypeServiceControl/deleteAppType.do?type=json";
		// The bean's typeStatus is sent as ifEnable together with the id.
		String param = "appTypeId="+appTypeBean.getAppTypeId()+"&ifEnable="+appTypeBean.getTypeStatus();
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		result = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
		return Util.readValue(result, PageBean.class, Object.class);
	}
	
	@Override
	public AppTypeBean getAppType(AppTypeBean appTypeBean) throws Exception {
		String result = "";
		String mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
		String url = mdpUrl + "/appTypeServiceControl/getAppTypeById.do?type=json";
		String param = "appTypeId="+appTypeBean.getAppTypeId();
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		result = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
		// The reply's data is typed as AppTypeBean here, unlike the other methods, which use
		// Object.
		PageBean<AppTypeBean> pageBean = Util.readValue(result, PageBean.class, AppTypeBean.class);
		AppTypeBean appType = pageBean.getData();
		// Copies the stored logo path into logoPath, so a later update can recognise an unchanged
		// logo by the check in updateAppType.
		appType.setLogoPath(appType.getTypeLogoFilePath());
		return appType;
	}
	
	/**
	 * Joins the root and the relative path as plain strings, canonicalises both to remove ".."
	 * segments and symlinks, and rejects any result that falls outside the root. For example, root
	 * "/srv/app/" with "../etc/x.png" resolves to "/srv/etc/x.png" and throws. Path.startsWith
	 * compares whole name elements, so "/srv/app2" is not taken to be under "/srv/app".
	 */
	private static File resolveUnderRoot(String root, String relativePath) throws IOException {
		File base = new File(root).getCanonicalFile();
		File file = new File(root + relativePath).getCanonicalFile();
		if (!file.toPath().startsWith(base.toPath())) {
			throw new IllegalArgumentException("logo path is outside the web root");
		}
		return file;
	}
	
}

/*
 * Sends the banner picture list, detail, create, update, delete and visibility operations to a
 * remote server and parses its replies. Each method builds a URL-encoded form body that starts
 * with type=json. It reads the base URL from system configuration under MDP_SERVER_URL, posts the
 * body with a new HttpRequestUtil, and maps the JSON reply with Util.readValue. Uploaded pictures
 * are checked against the timsShareFileMaxSize setting and sent as Base64 text along with their
 * extension. Failures are logged and rethrown as RuntimeException carrying only the message.
 */
package pams.function.mdp.adms.service.impl;

import com.xdja.pams.common.util.Base64Encrypt;
import com.xdja.pams.common.util.Util;
import com.xdja.pams.sso.util.HttpRequestUtil;
import com.xdja.pams.syms.service.SystemConfigPbService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

import pams.function.mdp.adms.bean.AdPicBean;
import pams.function.mdp.adms.bean.AdPicQueryListRst;
import pams.function.mdp.adms.bean.AdPicQueryRst;
import pams.function.mdp.adms.service.AdPicService;

@Service
public class AdPicServiceImpl implements AdPicService{

	private static final Logger log = LoggerFactory
			.getLogger(AdPicServiceImpl.class);
	
	/**
	 * Supplies MDP_SERVER_URL and timsShareFileMaxSize, which are looked up again on every call
	 * rather than kept in fields.
	 */
	@Autowired
	private SystemConfigPbService systemConfigService;
	
	/**
	 * Applies String.valueOf before UTF-8 URL encoding, so a null bean field is sent as the text
	 * null and orderNum as its decimal text. Every Java runtime must support UTF-8, so the catch
	 * only turns a checked exception into an unchecked one.
	 */
	private static String encodeParam(Object value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	@Override
	public AdPicQueryListRst queryAdPicList(String vestInDepId) {
		String paramReq = "type=json&vestInDepId="+encodeParam(vestInDepId);
		try {
			String mdpUrl = systemConfigService
					.getValueByCode("MDP_SERVER_URL");
			String url = mdpUrl + "/appBannerControl/getAppBannerList.do";
			
			HttpRequestUtil httpclient = new HttpRequestUtil();
			String rst = httpclient.post(url, paramReq);
			
			return Util.readValue(rst, AdPicQueryListRst.class);
		} catch (Exception e) {
			log.error("查询资源信息列表异常" + e.getMessage(), e);
			throw new RuntimeException(e.getMessage());
		}
	}

	@Override
	public AdPicBean queryAdPicById(String id) {
		// Reuses the list endpoint, filtered by appBannerId instead of vestInDepId, to fetch a
		// single record.
		String paramReq = "type=json&appBannerId="+encodeParam(id);
		AdPicQueryListRst listRst = null;
		try {
			String mdpUrl = systemConfigService
					.getValueByCode("MDP_SERVER_URL");
			String url = mdpUrl + "/appBannerControl/getAppBannerList.do";
			
			HttpRequestUtil httpclient = new HttpRequestUtil();
			String rst = httpclient.post(url, paramReq);
			
			listRst = Util.readValue(rst, AdPicQueryListRst.class);
		} catch (Exception e) {
			log.error("查询资源信息列表异常" + e.getMessage(), e);
			throw new RuntimeException(e.getMessage());
		}
		// A null reply, null data or an empty list all give null; if several records come back,
		// only the first is returned.
		if(listRst!=null&&listRst.getData()!=null&&!listRst.getData().isEmpty()){
			return listRst.getData().get(0);
		}
		return null;
	}

	@Override
	public AdPicQueryRst<String> saveAdPic(MultipartFile file, AdPicBean adPicBean) {
		
		long fileSize = file.getSize();
		// The limit is read as whole megabytes; a missing or non-numeric setting makes parseInt
		// throw before any request is sent.
		int timsShareFileMaxSize = Integer.parseInt(systemConfigService
				.getValueByCode("timsShareFileMaxSize"));

		// Integer division rounds the size down: with a limit of 5, a 5,242,879-byte file gives 4
		// and passes, while 5,242,880 bytes gives 5 and is rejected. This check sits outside the
		// try, so its exception reaches the caller without being logged or wrapped.
		if (fileSize / (1024 * 1024) >= timsShareFileMaxSize) {
			throw new RuntimeException("文件大小超过" + timsShareFileMaxSize + "MB，上传失败");
		}
		
		try {
			String fileName = file.getOriginalFilename();
			String extension = FilenameUtils.getExtension(fileName);
			Base64Encrypt base64Encrypt = new Base64Encrypt();
			String imgBase64 = base64Encrypt.getBase64FromBytes(file.getBytes());

			String paramReq = "type=json&createUserId="+encodeParam(adPicBean.getCreateUserId());
			paramReq += "&createUserName="+encodeParam(adPicBean.getCreateUserName());
			paramReq += "&appId="+encodeParam(adPicBean.getAppId());
			paramReq += "&bannerNote="+encodeParam(adPicBean.getBannerNote());
			paramReq += "&orderNum="+encodeParam(adPicBean.getOrderNum());
			paramReq += "&picSuffix="+encodeParam(extension);
			// Base64 text can contain +, / and =, which must be percent-encoded in a form body;
			// the checked encoding exception is caught by the block below.
			paramReq += "&picBase64="+URLEncoder.encode(imgBase64, "utf-8");
			paramReq += "&vestInDepId="+encodeParam(adPicBean.getVestInDepId());
			String mdpUrl = systemConfigService
					.getValueByCode("MDP_SERVER_URL");
			String url = mdpUrl + "/appBannerControl/saveAppBanner.do";
			
			HttpRequestUtil httpclient = new HttpRequestUtil();
			String rst = httpclient.post(url, paramReq);
			
			return Util.readValue(rst, AdPicQueryRst.class);
		} catch (Exception e) {
			log.error("查询资源信息列表异常" + e.getMessage(), e);
			throw new RuntimeException(e.getMessage());
		}
	}

	@Override
	public AdPicQueryRst<String> udpateAdPic(MultipartFile file, AdPicBean adPicBean) {
		try {
			String paramReq = "type=json&appBannerId="+encodeParam(adPicBean.getAppBannerId());
			paramReq += "&appId="+encodeParam(adPicBean.getAppId());
			paramReq += "&bannerNote="+encodeParam(adPicBean.getBannerNote());
			paramReq += "&orderNum="+encodeParam(adPicBean.getOrderNum());
			paramReq += "&vestInDepId="+encodeParam(adPicBean.getVestInDepId());
			
			// Without a new file only the text fields are sent, and picSuffix and picBase64 are
			// left out.
			if(file!=null){
				long fileSize = file.getSize();
				int timsShareFileMaxSize = Integer.parseInt(systemConfigService
						.getValueByCode("timsShareFileMaxSize"));

				// Uses the same rounded-down limit as saveAdPic, but the rejection is thrown
				// inside the try, so it is logged and rewrapped with the same message.
				if (fileSize / (1024 * 1024) >= timsShareFileMaxSize) {
					throw new RuntimeException("文件大小超过" + timsShareFileMaxSize + "MB，上传失败");
				}
				String fileName = file.getOriginalFilename();
				String extension = FilenameUtils.getExtension(fileName);
				Base64Encrypt base64Encrypt = new Base64Encrypt();
				String imgBase64 = base64Encrypt.getBase64FromBytes(file.getBytes());
				paramReq += "&picSuffix="+encodeParam(extension);
				paramReq += "&picBase64="+URLEncoder.encode(imgBase64,"utf-8");
			}
			
			String mdpUrl = systemConfigService
					.getValueByCode("MDP_SERVER_URL");
			String url = mdpUrl + "/appBannerControl/updateAppBanner.do";
			
			HttpRequestUtil httpclient = new HttpRequestUtil();
			String rst = httpclient.post(url, paramReq);
			
			return Util.readValue(rst, AdPicQueryRst.class);
		} catch (Exception e) {
			log.error("查询资源信息列表异常" + e.getMessage(), e);
			throw new RuntimeException(e.getMessage());
		}
	}
	
	@Override
	public AdPicQueryRst<String> deleteAdPic(String id,String vestInDepId) {
		try {
			String paramReq = "type=json&appBannerId="+encodeParam(id)+"&vestInDepId="+encodeParam(vestInDepId);
			String mdpUrl = systemConfigService
					.getValueByCode("MDP_SERVER_URL");
			String url = mdpUrl + "/appBannerControl/deleteAppBanner.do";
			
			HttpRequestUtil httpclient = new HttpRequestUtil();
			String rst = httpclient.post(url, paramReq);
	
			return Util.readValue(rst, AdPicQueryRst.class);
		} catch (Exception e) {
			log.error("查询资源信息列表异常" + e.getMessage(), e);
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Parses a fixed sample reply, whose data field is a plain string, into AdPicQueryRst and
	 * prints it.
	 */
	public static void main(String[] args) {
		String rst ="{\"type\":\"json\",\"qUrl\":null,\"pUrl\":null,\"state\":\"1\",\"page\":1,\"rows\":10,\"total\":0,\"pageCount\":0,\"data\":\"111\",\"empty\":true,\"firstResult\":0,\"lastPage\":true,\"firstPage\":true}";
		AdPicQueryRst<String> queryRst = Util.readValue(rst, AdPicQueryRst.class);
		System.out.println(queryRst);
	}

	@Override
	public AdPicQueryRst<String> updateDisable(String id, String disable,
			String vestInDepId) {
		try {
			String paramReq = "type=json&appBannerId="+encodeParam(id)+"&disable="+encodeParam(disable)+"&vestInDepId="+encodeParam(vestInDepId);
			String mdpUrl = systemConfigService
					.getValueByCode("MDP_SERVER_URL");
			String url = mdpUrl + "/appBannerControl/updateAppBannerDisable.do";
			
			HttpRequestUtil httpclient = new HttpRequestUtil();
			String rst = httpclient.post(url, paramReq);
	
			return Util.readValue(rst, AdPicQueryRst.class);
		} catch (Exception e) {
			log.error("查询资源信息列表异常" + e.getMessage(), e);
			throw new RuntimeException(e.getMessage());
		}
	}
}

/*
 * Serves app use-area authorization by calling remote HTTP endpoints instead of a local table. The
 * MDP server, whose address comes from config key MDP_SERVER_URL, supplies the app tree and app
 * list; the UAS server, at UAS_SERVER_URL, handles grants and person permissions. The app tree and
 * app list first try MDP with a GET. If MDP answers 404, they clear the shared useMdpAppTreeApi
 * flag and retry against UAS, and from then on this instance goes straight to UAS. UAS calls are
 * form-style POSTs whose response text is URL-decoded as UTF-8 before use. Caller values are
 * URL-encoded through encodeParam, except the accreditation parameter string in addUseApp.
 */
package pams.function.mdp.accredit.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.xdja.framework.commons.utils.http.HttpUtils;
import com.xdja.framework.commons.utils.http.ResponseWrap;
import com.xdja.pams.bims.entity.Person;
import com.xdja.pams.common.util.Util;
import com.xdja.pams.sso.util.HttpRequestUtil;
import com.xdja.pams.syms.service.CommonCodePbService;
import com.xdja.pams.syms.service.SystemConfigService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pams.function.mdp.accredit.bean.AppUseArea;
import pams.function.mdp.accredit.bean.AppUseAreaAccredit;
import pams.function.mdp.accredit.bean.AppUserAreaBean;
import pams.function.mdp.accredit.bean.PersonLimitsBean;
import pams.function.mdp.accredit.dao.AccreditDao;
import pams.function.mdp.accredit.service.AccreditService;

/**
 * service实现类
 */
@Service
public class AccreditServiceImpl implements AccreditService {
    /**
     * Used only by testInterfaceVersion, whose probe decides appUseAreaInterfaceVersion.
     */
    @Autowired
    private AccreditDao accreditDao;
    @Autowired
    private CommonCodePbService  commonCodePbService;
    /**
     * Supplies the MDP_SERVER_URL and UAS_SERVER_URL base addresses; they are read on every call,
     * so the latest configured value applies to each request.
     */
    @Autowired
    private SystemConfigService systemConfigService;
    // 是否使用mdp应用树api
    private boolean useMdpAppTreeApi = true;
    // app_use_area表接口版本
    private String appUseAreaInterfaceVersion = null;

    // 获取该组织部门下的应用树
    @Override
    public String getAppTreeChildJson(String vestInDepId) throws Exception {
        String result = null;
        // param is built before the branch but sent only on the UAS path, since the MDP path puts
        // vestInDepId into its query string instead.
        String param = "vestInDepId=" + encodeParam(vestInDepId);
        String url = "";
        // The flag starts true and nothing in this class sets it back once a 404 clears it. After
        // that, the fallback to UAS is permanent for this service instance and also applies to
        // queryAppList.
        if(useMdpAppTreeApi) {
            // 从mdp查
            String mdpUrl = this.systemConfigService.getValueByCode("MDP_SERVER_URL");
            url = mdpUrl + "/appManagerControl/appTypeTreeWithApp.do" +
                    "?vestInDepId=" + encodeParam(vestInDepId);

            // Plain GET with no body; the response status alone picks the branch below.
            ResponseWrap wrap = HttpUtils.get(url).execute();
            int statusCode = wrap.getStatusCode();
            if(404 == statusCode) {
                // 将useMdpAppTreeApi置为false，然后递归调用
                useMdpAppTreeApi = false;
                // The recursive call sees the flag as false and takes the UAS branch, so the
                // recursion is only one level deep.
                return getAppTreeChildJson(vestInDepId);
            }else if(200 == statusCode){
                // The MDP body is returned exactly as sent, without the URL-decoding the UAS
                // branch applies.
                return wrap.getString();
            }else {
                // Any status other than 200 or 404, for example 500, is treated as an error and
                // does not trigger the fallback.
                throw new RuntimeException("获取应用树异常");
            }
        }else {
            String pamsUrl = this.systemConfigService.getValueByCode("UAS_SERVER_URL");
            url = pamsUrl + "/app/appcontroller/queryAppTree.do";
            HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
            // The UAS reply is URL-encoded text. Decoding turns %xx sequences into UTF-8
            // characters and '+' into spaces, and a malformed % sequence makes decode throw
            // IllegalArgumentException.
            result = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
            return result;
        }
    }
    //获取授权使用区域用户列表
    @Override
    public List<Person> getUseApp(String appId) throws Exception {
        String result = null;
        String pamsUrl = this.systemConfigService.getValueByCode("UAS_SERVER_URL");
        String url = pamsUrl + "/empower/empowercontroller/queryAppEmpower.do";
        String param = "appId="+encodeParam(appId);
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        List<AppUseArea>  list = new ArrayList<AppUseArea>();
        List<Person>  personList = new ArrayList<Person>();
        result = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
        // Util.readValue maps the decoded JSON onto AppUserAreaBean, whose appUseArea list drives
        // the conversion below.
        AppUserAreaBean appUserAreaBean = Util.readValue(result, AppUserAreaBean.class);
        // With a null bean or an empty appUseArea list, the method returns the empty personList
        // rather than null.
        if(appUserAreaBean!=null && appUserAreaBean.getAppUseArea().size()>0){
            list = appUserAreaBean.getAppUseArea();
            for(AppUseArea appUseArea:list){
                Person person = new Person();
                person.setId(appUseArea.getId());
                person.setCode(appUseArea.getCode());
                person.setName(appUseArea.getName());
                // The grant type is carried in Person's flag field, so callers read the kind of
                // grantee from getFlag.
                person.setFlag(appUseArea.getType());
                personList.add(person);
            }
        }

        return personList;
    }
    // 获取临时授权使用区域用户列表
    @Override
    public List<Person> getUseAppTmp(String appId) throws Exception{
        String result = null;
        String pamsUrl = this.systemConfigService.getValueByCode("UAS_SERVER_URL");
        // Same flow and Person mapping as getUseApp, but against the temporary-grant endpoint
        // queryAppEmpowerTmp.do.
        String url = pamsUrl + "/empower/empowercontroller/queryAppEmpowerTmp.do";
        String param = "appId="+encodeParam(appId);
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        List<AppUseArea>  list = new ArrayList<AppUseArea>();
        List<Person>  personList = new ArrayList<Person>();
        result = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
        AppUserAreaBean appUserAreaBean = Util.readValue(result, AppUserAreaBean.class);
        if(appUserAreaBean!=null && appUserAreaBean.getAppUseArea().size()>0){
            list = appUserAreaBean.getAppUseArea();
            for(AppUseArea appUseArea:list){
                Person person = new Person();
                person.setId(appUseArea.getId());
                person.setCode(appUseArea.getCode());
                person.setName(appUseArea.getName());
                person.setFlag(appUseArea.getType());
                personList.add(person);
            }
        }
        return personList;
    }

    //授权使用区域添加
    @Override
    public String addUseApp(AppUseAreaAccredit appUseAreaAccredit) throws Exception {
        String result = null;
        String pamsUrl = this.systemConfigService.getValueByCode("UAS_SERVER_URL");
        String url = pamsUrl + "/empower/empowercontroller/saveAppEmpower.do";
        // isTmp equal to "1" routes the save to the temporary-grant endpoint; any other value,
        // including null, saves a regular grant.
        if("1".equals(appUseAreaAccredit.getIsTmp())) {
            url = pamsUrl + "/empower/empowercontroller/saveAppEmpowerTmp.do";
        }
        // The body starts with '&' and ends with getAccreditParam() appended without encodeParam,
        // so that string has to carry its own separators and escaping; a null there appends the
        // text null. Example: appId a1, personId p1, type 2 and accreditParam "&x=1" give
        // "&appId=a1&personId=p1&type=2&x=1".
        String param = "&appId="+encodeParam(appUseAreaAccredit.getAppId())+"&personId="+encodeParam(appUseAreaAccredit.getPersonId())+
                "&type="+encodeParam(appUseAreaAccredit.getType())+appUseAreaAccredit.getAccreditParam();
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        result = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
        // Returns the decoded UAS response text without parsing it.
        return result;
    }

    //根据应用分类文件夹获取应用列表
    @Override
    public String queryAppList(String type, String rows, String page, String code, String name, String id, String vestInDepId) throws Exception{
        String result = null;
        // Shares the useMdpAppTreeApi flag with getAppTreeChildJson, so a 404 in either method
        // sends both to UAS afterwards.
        if(useMdpAppTreeApi) {
            String mdpUrl = this.systemConfigService.getValueByCode("MDP_SERVER_URL");
            // 从mdp查
            String url = mdpUrl + "/appManagerControl/queryAppList.do?type=json";
            // appTypeId, queryKey and appId are added only for non-null, non-empty inputs. page,
            // rows and vestInDepId are always sent, as empty values when null.
            if (type != null && !"".equals(type)) {
                url += "&appTypeId=" + encodeParam(type);
            }
            // appStatus=1 and order=obj.appId are fixed filters added to every MDP list request.
            url += "&page=" + encodeParam(page) +
                    "&rows=" + encodeParam(rows) +
                    "&vestInDepId=" + encodeParam(vestInDepId) +
                    "&appStatus=1" +
                    "&order=obj.appId";
            if (name != null && !"".equals(name)) {
                url += "&queryKey=" + encodeParam(name);
            }
            if (id != null && !"".equals(id)) {
                url += "&appId=" + encodeParam(id);
            }
            ResponseWrap wrap = HttpUtils.get(url).execute();
            int statusCode = wrap.getStatusCode();
            if (404 == statusCode) {
                // 将useMdpAppTreeApi置为false，然后递归调用
                useMdpAppTreeApi = false;
                // Same one-level recursive fallback to UAS as in getAppTreeChildJson.
                return queryAppList(type, rows, page, code, name, id, vestInDepId);
            } else if (200 == statusCode) {
                String body = wrap.getString();
                // 转换数据
                JSONObject object = JSON.parseObject(body);
                Map<String, Object> map = new HashMap<>();
                map.put("total", object.getIntValue("total"));
                List<Map<String, Object>> data = new ArrayList<>();
                JSONArray appArray = object.getJSONArray("data");
                for(int i = 0; i < appArray.size(); i++) {
                    JSONObject jsonObject = appArray.getJSONObject(i);
                    Map<String, Object> app = new HashMap<>();
                    app.put("appId", jsonObject.getString("appId"));
                    app.put("appLogoFileName", jsonObject.getString("appLogoFileName"));
                    app.put("description", jsonObject.getString("appDescription"));
                    app.put("name", jsonObject.getString("appName"));
                    data.add(app);
                }
                map.put("rows", data);
                return JSON.toJSONString(map);
            }
            // Reached for any status other than 200 or 404.
            throw new RuntimeException("获取应用列表异常");
        }else {
            String pamsUrl = this.systemConfigService.getValueByCode("UAS_SERVER_URL");
            String url = pamsUrl + "/app/appcontroller/queryAppList.do";
            // Unlike the MDP branch, every parameter is posted, each as an empty value when null,
            // and the folder filter is sent as type rather than appTypeId.
            String param = "type=" + encodeParam(type) + "&rows=" + encodeParam(rows) + "&page=" + encodeParam(page) + "&name=" + encodeParam(name) + "&id=" + encodeParam(id) + "&vestInDepId=" + encodeParam(vestInDepId);
            HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
            result = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
            return result;
        }
    }

    // 获取用户未授予使用区域的权限
    @Override
    public String getPersonUnEditLimits(String personId) throws Exception{
        String result = null;
        String resultStr = "";
        String pamsUrl = this.systemConfigService.getValueByCode("UAS_SERVER_URL");
        String url = pamsUrl + "/empower/empowercontroller/getPersonUnEditLimits.do";
        String param = "id="+encodeParam(personId);
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        result = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
        // The decoded reply is mapped to PersonLimitsBean, and its limits array is joined below.
        PersonLimitsBean personLimitsBean = Util.readValue(result, PersonLimitsBean.class);
        String[]   limits = personLimitsBean.getLimits();
        // Each limit is followed by a comma, so ["a","b"] yields "a,b," and an empty array yields
        // "".
        for(int i=0;i<limits.length;i++){
            resultStr = resultStr + limits[i]+",";
        }
        return resultStr;
    }
    // 获取用户使用区域的权限
    @Override
    public String getPersonLimits(String personId) throws Exception{
        String result = null;
        String resultStr = "";
        String pamsUrl = this.systemConfigService.getValueByCode("UAS_SERVER_URL");
        // Same flow and comma-joined format as getPersonUnEditLimits, but against
        // getPersonLimits.do.
        String url = pamsUrl + "/empower/empowercontroller/getPersonLimits.do";
        String param = "id="+encodeParam(personId);
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        result = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
        PersonLimitsBean personLimitsBean = Util.readValue(result, PersonLimitsBean.class);
        String[]   limits = personLimitsBean.getLimits();
        for(int i=0;i<limits.length;i++){
            resultStr = resultStr + limits[i]+",";
        }
        return resultStr;
    }

    private static String encodeParam(Object value) throws UnsupportedEncodingException {
        // Null becomes an empty string, so optional arguments still produce key= pairs. Other
        // values are stringified and form-encoded as UTF-8, e.g. "a b&c" becomes "a+b%26c".
        return value == null ? "" : URLEncoder.encode(String.valueOf(value), "utf-8");
    }

    // 测试接口，判断appUseArea的版本
    private void testInterfaceVersion() {
        // The version is decided once per instance. A probe that returns normally records "2.0", a
        // probe that throws records "1.0", and later calls keep whichever was stored.
        if (appUseAreaInterfaceVersion == null) {
            try {
                // 这个方法只是测试
                accreditDao.test();
                appUseAreaInterfaceVersion = "2.0";
            } catch (Exception e) {
                e.printStackTrace();
                appUseAreaInterfaceVersion = "1.0";
            }
        }
    }
}

/*
 * Drives the accredit, person-accredit, app-power-approval and exception-feedback handlers through
 * MockMvc and checks their JSON answers, forwarded JSP views and model or request attributes
 * against rows seeded with record. Every test starts from setUp, which signs in and seeds app type
 * t1 with app a1 in dep01 and app a2 in dep02. The assertions show each list keeping only dep01
 * rows. Some tests remove or wrap entries of standIn.routes() to make a server call fail or to
 * capture its parameters. Objects returned by record are read back after a request to see the
 * state the handler wrote.
 */
package pams.function.mdp.accredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.MvcResult;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.xdja.pams.bims.entity.Person;
import com.xdja.pams.syms.entity.CommonCode;
import com.xdja.pams.tims.bean.AppNoticeBean;
import com.xdja.pams.tims.service.MsgPushService;

import pams.function.mdp.WebTestBase;
import pams.function.mdp.accredit.service.AccreditService;
import pams.function.mdp.feedback.bean.ExceptionBean;

/**
 * Exception reports, person accredit, app-power approval and app accredit, on the stand-in's
 * MDP and UAS servers.
 */
public class AccreditTest extends WebTestBase {

    private static final String ACCREDIT = "/accredit/AccreditControler/";

    private static final String APPROVE = "/accredit/appPowerApproveController/";

    /**
     * Injected so the fallback test can reset the useMdpAppTreeApi field on this shared bean when
     * it finishes.
     */
    @Autowired
    private AccreditService accreditService;

    @Before
    public void setUp() throws Exception {
        // Sign-in comes before seeding so every request in a test runs in that session. The
        // department lists below answer only dep01 rows, the department the assertions expect for
        // it.
        signIn();
        record("appType", "appTypeId", "t1", "typeName", "office");
        // a1 carries the description, logo and package fields that querAppList is checked for. a2
        // sits in dep02 and must not appear in any department list, so the tree and the app list
        // both answer only "[a1]".
        record("app", "appId", "a1", "appName", "alpha", "appTypeId", "t1", "appStatus", "1", "vestInDepId", "dep01",
                "appDescription", "first", "appLogoFileName", "a1.png", "appPackage", "com.alpha");
        record("app", "appId", "a2", "appName", "beta", "appTypeId", "t1", "appStatus", "1", "vestInDepId", "dep02");
    }

    /**
     * Keeps the rows' order, so a result compares by toString. Rows with id a1 give "[a1]". A row
     * lacking the field contributes null, because JSONObject.get returns null for a missing key.
     */
    private static List<Object> ids(JSONArray rows, String field) {
        return rows.stream().map(row -> ((JSONObject) row).get(field)).collect(Collectors.toList());
    }

    @Test
    public void listExceptionShowsTheDepartmentsReportsByAppNameAndDates() throws Exception {
        // Each of the four reports fails at most one filter. e1 matches app alpha, the day and
        // dep01. e2 is in dep02, e3 is a month earlier and e4 belongs to app beta, so total must
        // be exactly 1.
        record("exception", "exceptionId", "e1", "appName", "alpha", "reportTime", "2026-12-01 09:00:00", "vestInDepId", "dep01",
                "exceptionDetail", "no data");
        record("exception", "exceptionId", "e2", "appName", "alpha", "reportTime", "2026-12-01 10:00:00", "vestInDepId", "dep02");
        record("exception", "exceptionId", "e3", "appName", "alpha", "reportTime", "2026-11-01 10:00:00", "vestInDepId", "dep01");
        record("exception", "exceptionId", "e4", "appName", "beta", "reportTime", "2026-12-01 10:00:00", "vestInDepId", "dep01");
        // dateStart and dateEnd name the same day, and e1 at 09:00 still matches, so the range
        // includes the whole end day.
        JSONObject list = json(post("/feedback/feedbackManagerController/listException.do").param("appName", "alpha")
                .param("dateStart", "2026-12-01").param("dateEnd", "2026-12-01").param("page", "1").param("rows", "10"));
        assertEquals(1, list.getIntValue("total"));
        assertEquals("e1", list.getJSONArray("rows").getJSONObject(0).getString("exceptionId"));
        assertEquals("no data", list.getJSONArray("rows").getJSONObject(0).getString("exceptionDetail"));
    }

    @Test
    public void toExceptionDetailShowsTheReportAndItsSolutions() throws Exception {
        JSONObject solution = new JSONObject().fluentPut("solutionId", "s1").fluentPut("solution", "fixed");
        // Solutions are stored as a nested JSON array on the report. The detail handler maps them
        // into the ExceptionBean's solutions list, read back at index 0.
        record("exception", "exceptionId", "e1", "exceptionDetail", "crash", "solutions", new JSONArray().fluentAdd(solution));
        MvcResult page = perform(get("/feedback/feedbackManagerController/toExceptionDetail.do").param("exceptionId", "e1"));
        assertEquals("/WEB-INF/jsp/mdp/feedbackManager/default/exceptionDetail.jsp", page.getResponse().getForwardedUrl());
        ExceptionBean bean = (ExceptionBean) page.getModelAndView().getModel().get("exceptionBean");
        assertEquals("crash", bean.getExceptionDetail());
        assertEquals("fixed", bean.getSolutions().get(0).getSolution());
    }

    @Test
    public void getAppTreeChildAnswersTheTypesWithTheDepartmentsApps() throws Exception {
        // This handler answers a bare JSON array rather than a grid object, so it is read as text
        // and parsed. Each type node carries its id and a children array of app nodes.
        JSONArray tree = JSONArray.parseArray(text(get("/accredit/PersonAccreditControler/getAppTreeChild.do")));
        assertEquals("t1", tree.getJSONObject(0).getString("id"));
        assertEquals("[a1]", ids(tree.getJSONObject(0).getJSONArray("children"), "id").toString());
    }

    @Test
    public void theAppTreeAndListFallBackToTheUasServerWhenTheMdpAnswers404() throws Exception {
        // With both MDP routes gone, the tree and the list can only succeed by falling back to the
        // UAS routes. Both are checked to still answer a1.
        removeRoute("/mdp/appManagerControl/appTypeTreeWithApp.do");
        removeRoute("/mdp/appManagerControl/queryAppList.do");
        String uasList = "/uas/app/appcontroller/queryAppList.do";
        // The original UAS handler is kept before removal so that the wrapper can delegate to it.
        // The answer stays the same while every parameter map the service sends is copied into
        // sent.
        Function<Map<String, String>, Object> answer = standIn.routes().get(uasList);
        Map<String, String> sent = new HashMap<>();
        removeRoute(uasList);
        standIn.routes().put(uasList, p -> {
            sent.putAll(p);
            return answer.apply(p);
        });
        try {
            JSONArray tree = JSONArray.parseArray(text(get("/accredit/PersonAccreditControler/getAppTreeChild.do")));
            assertEquals("[a1]", ids(tree.getJSONObject(0).getJSONArray("children"), "id").toString());
            JSONObject list = json(post(ACCREDIT + "querAppList.do").param("page", "1").param("rows", "10"));
            assertEquals("[a1]", ids(list.getJSONArray("rows"), "appId").toString());
            // The fallback sends name and id as empty strings rather than leaving them out.
            assertEquals("", sent.get("name"));
            assertEquals("", sent.get("id"));
        } finally {
            // The fallback may leave useMdpAppTreeApi false on the shared service bean. Restoring
            // it in finally, even when an assertion fails, keeps later tests in the same Spring
            // context on the MDP routes.
            ReflectionTestUtils.setField(accreditService, "useMdpAppTreeApi", true);
        }
    }

    @Test
    public void forwardappTreePageShowsThePersonsLimits() throws Exception {
        // a1 is a permanent grant and a2 a temporary one for p5. The page puts them in separate
        // model strings, each id followed by a comma: "a1," in checkLimits and "a2," in
        // unEditLimits.
        record("empower", "appId", "a1", "personId", "p5");
        record("empowerTmp", "appId", "a2", "personId", "p5");
        MvcResult page = perform(get("/accredit/PersonAccreditControler/forwardappTreePage.do").param("personId", "p5"));
        assertEquals("/WEB-INF/jsp/accredit/default/appList.jsp", page.getResponse().getForwardedUrl());
        assertEquals("a1,", page.getModelAndView().getModel().get("checkLimits"));
        assertEquals("a2,", page.getModelAndView().getModel().get("unEditLimits"));
    }

    @Test
    public void approvalListShowsTheDepartmentsRequests() throws Exception {
        // Both requests are pending with state 0. Only w1 is in dep01, so the list has total 1.
        // flag "0" marks success on these approval endpoints.
        record("powerApply", "id", "w1", "state", "0", "vestInDepId", "dep01");
        record("powerApply", "id", "w2", "state", "0", "vestInDepId", "dep02");
        JSONObject list = json(post(APPROVE + "list.do").param("page", "1").param("rows", "10"));
        assertEquals("0", list.getString("flag"));
        assertEquals(1, list.getIntValue("total"));
        assertEquals("[w1]", ids(list.getJSONArray("rows"), "id").toString());
    }

    @Test
    public void auditAndCancelPowerChangeTheRequestsState() throws Exception {
        // record hands back the stored object itself, so the state written by audit (the passed
        // "1") and then by cancelPower ("3") is read from it directly.
        JSONObject request = record("powerApply", "id", "w1", "state", "0", "vestInDepId", "dep01");
        assertEquals("0", json(post(APPROVE + "audit.do").param("id", "w1").param("state", "1")).getString("flag"));
        assertEquals("1", request.getString("state"));
        assertEquals("0", json(post(APPROVE + "cancelPower.do").param("id", "w1")).getString("flag"));
        assertEquals("3", request.getString("state"));
    }

    @Test
    public void approvalCallsReportAFailedServerCall() throws Exception {
        // An unknown id still gets an answer, with flag "1" and the fixed failure message.
        // Removing the list route shows a failed list call also reports flag "1" rather than
        // throwing.
        JSONObject audit = json(post(APPROVE + "audit.do").param("id", "nope").param("state", "1"));
        assertEquals("1", audit.getString("flag"));
        assertEquals("操作失败", audit.getString("message"));
        removeRoute("/mdp/appPowerApproveController/list.do");
        assertEquals("1", json(post(APPROVE + "list.do").param("page", "1").param("rows", "10")).getString("flag"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void forwardPersonRolePageListsTheAuthorisedOrTemporaryPersons() throws Exception {
        // p5 is granted for a1 and p6 holds a temporary grant. Without isTmp the page lists
        // empower rows; with isTmp=1 it lists empowerTmp rows. Both are set as the request
        // attribute personList before forwarding to the group-member page.
        record("empower", "appId", "a1", "personId", "p5", "name", "five", "type", "1");
        record("empowerTmp", "appId", "a1", "personId", "p6", "name", "six", "type", "1");
        MvcResult page = perform(get(ACCREDIT + "forwardPersonRolePage.do").param("appId", "a1"));
        assertEquals("/bims/GroupManageControler/toGroupMemberNew.do", page.getResponse().getForwardedUrl());
        assertEquals("p5", ((List<Person>) page.getRequest().getAttribute("personList")).get(0).getId());
        page = perform(get(ACCREDIT + "forwardPersonRolePage.do").param("appId", "a1").param("isTmp", "1"));
        assertEquals("six", ((List<Person>) page.getRequest().getAttribute("personList")).get(0).getName());
    }

    @Test
    public void addSavesTheAuthorisationAndRefusesItTwice() throws Exception {
        // accreditParam is a query-string fragment starting with "&". Its code c8 ends up on the
        // saved empower row next to the type passed separately.
        JSONObject added = json(post(ACCREDIT + "add.do").param("appId", "a1").param("personId", "p8").param("type", "1")
                .param("accreditParam", "&code=c8&name=eight"));
        assertEquals("0", added.getString("rtnCode"));
        // Index 0 is the new row, because setUp seeds no empower rows.
        Map<String, Object> saved = RECORDS.get("empower").get(0);
        assertEquals("c8", saved.get("code"));
        assertEquals("1", saved.get("type"));
        // Adding the same app and person again is refused with rtnCode "1".
        assertEquals("1", json(post(ACCREDIT + "add.do").param("appId", "a1").param("personId", "p8").param("type", "1")).getString("rtnCode"));
        // The same pair with isTmp=1 still lands in empowerTmp, so the duplicate refusal does not
        // reach across the two collections.
        json(post(ACCREDIT + "add.do").param("appId", "a1").param("personId", "p8").param("type", "1").param("isTmp", "1"));
        assertEquals("p8", RECORDS.get("empowerTmp").get(0).get("personId"));
    }

    @Test
    public void querAppListAnswersTheDepartmentsApps() throws Exception {
        // Only a1 is in dep01. The rows rename appName to name and appDescription to description,
        // while appId and appLogoFileName keep their names.
        JSONObject list = json(post(ACCREDIT + "querAppList.do").param("page", "1").param("rows", "10"));
        assertEquals(1, list.getIntValue("total"));
        JSONObject app = list.getJSONArray("rows").getJSONObject(0);
        assertEquals("a1", app.getString("appId"));
        assertEquals("alpha", app.getString("name"));
        assertEquals("first", app.getString("description"));
        assertEquals("a1.png", app.getString("appLogoFileName"));
    }

    @Test
    public void queryGroupNamesThePersonsGroups() throws Exception {
        // The common code lives in the database through baseDao, not in RECORDS. The null check
        // keeps a repeated run from creating id g1 a second time.
        if (baseDao.getObjectById(CommonCode.class, "g1") == null) {
            CommonCode code = new CommonCode();
            code.setId("g1");
            code.setTypeId("40288cde4b541981014b543c56c00046");
            code.setCode("1");
            code.setName("police");
            baseDao.create(code);
        }
        // The grant's type 1 matches the code's code 1, and queryGroup is expected to answer that
        // code's name, police, in the group column.
        record("empower", "appId", "a1", "personId", "p5", "code", "c5", "name", "five", "type", "1");
        JSONObject group = json(get(ACCREDIT + "queryGroup.do").param("appId", "a1"));
        assertEquals(1, group.getIntValue("total"));
        assertEquals("police", group.getJSONArray("rows").getJSONObject(0).getString("group"));
    }

    @Test
    public void sendAppNoticeSendsForAKnownAppOnly() throws Exception {
        // An id with no app and an empty id both get rtnCode "1" and the same failure message, and
        // no notice is sent.
        for (String appId : new String[] {"zz", ""}) {
            JSONObject unknown = json(post(ACCREDIT + "sendAppNotice.do").param("appId", appId));
            assertEquals("1", unknown.getString("rtnCode"));
            assertEquals("应用通知推送失败", unknown.getString("rtnMsg"));
        }
        // The controller is session-scoped: the session now holds it.
        List<AppNoticeBean> sent = new ArrayList<>();
        // The controller instance only exists in the session after the first request, so the swap
        // must come after the loop. Replacing its msgPushService makes the next request hand its
        // notice to this collector instead.
        ReflectionTestUtils.setField(session.getAttribute("accreditControler"), "msgPushService", new MsgPushService() {
            @Override
            public void sendAddAppNotice(AppNoticeBean notice) {
                sent.add(notice);
            }
        });
        assertEquals("0", json(post(ACCREDIT + "sendAppNotice.do").param("appId", "a1")).getString("rtnCode"));
        // The notice text is built around the app's name, alpha, looked up from a1.
        assertEquals("应用名称为：alpha已上线，请下载使用！", sent.get(0).getMsg());
    }
}

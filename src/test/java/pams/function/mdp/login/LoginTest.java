package pams.function.mdp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import org.junit.Test;
import org.springframework.test.web.servlet.MvcResult;

import com.alibaba.fastjson.JSONObject;
import com.xdja.pams.common.basecontroler.Operator;

import pams.function.mdp.WebTestBase;

/**
 * The two login jobs, the session they leave, and the menu pages of the index handlers.
 */
public class LoginTest extends WebTestBase {

    @Test
    public void mdpLoginWithAnEmptyPasswordIsAParameterError() throws Exception {
        // No login named a is ever added, yet the parameter message is expected rather than the
        // unknown-person one of the refusal test, so an empty pwd must be caught before the person
        // is looked up.
        JSONObject rst = json(post("/sso/pamstomdpcontrol/mdpLogin.do").param("loginName", "a").param("pwd", ""));
        assertEquals("1", rst.getString("result"));
        assertEquals("参数异常", rst.getString("message"));
    }

    @Test
    public void mdpLoginAnswersThePersonOfTheLogin() throws Exception {
        // The second argument of addLogin, mdp-p2, is the loginName the handler is asked with. The
        // reply's data must carry the person id and department code given as the fourth and fifth
        // arguments.
        addLogin("user2", "mdp-p2", "pw2", "p2", "dep02");
        JSONObject rst = json(post("/sso/pamstomdpcontrol/mdpLogin.do").param("loginName", "mdp-p2").param("pwd", "pw2"));
        // A result of "0" marks success here and "1" a refusal, as in the other tests.
        assertEquals("0", rst.getString("result"));
        assertEquals("p2", rst.getJSONObject("data").getString("id"));
        assertEquals("dep02", rst.getJSONObject("data").getString("depCode"));
    }

    @Test
    public void mdpLoginRefusesAWrongPasswordAndAnUnknownPerson() throws Exception {
        addLogin("user2", "mdp-p2", "pw2", "p2", "dep02");
        // Asking as user2, the first argument of addLogin, with a wrong pwd must report the
        // password message. A name that was never added must report the unknown-person message
        // instead.
        assertEquals("密码错误", json(post("/sso/pamstomdpcontrol/mdpLogin.do").param("loginName", "user2").param("pwd", "x")).getString("message"));
        assertEquals("人员不存在", json(post("/sso/pamstomdpcontrol/mdpLogin.do").param("loginName", "nobody").param("pwd", "x")).getString("message"));
    }

    @Test
    public void loginMakesThePersonTheOperatorAndAFailedOneSignsOut() throws Exception {
        signIn();
        Operator operator = (Operator) session.getAttribute(Operator.SESSION_KEY);
        assertEquals("p1", operator.getPerson().getId());
        assertEquals("dep01", operator.getPerson().getDepartment().getCode());
        // The appAccredit page puts the operator's department code into the model as rootDep, so
        // dep01 shows that the page read the operator that signIn left in the session.
        MvcResult page = perform(get("/accredit/AccreditControler/index.do").param("menuId", "appAccredit"));
        assertEquals("dep01", page.getModelAndView().getModel().get("rootDep"));

        // A refused login must also remove the operator from the session, so the sign-in made at
        // the top of this test does not outlive a bad attempt.
        JSONObject rst = json(post("/sso/mdplogincontrol/login.do").param("loginName", "user1").param("pwd", "wrong"));
        assertEquals("1", rst.getString("result"));
        assertNull(session.getAttribute(Operator.SESSION_KEY));
    }

    @Test
    public void eachIndexHandlerShowsThePageOfItsMenu() throws Exception {
        signIn();
        // Each row holds the handler path, the menuId sent, the menuCode expected as a request
        // attribute, and the view name. For example, exceptionReport must give menuCode
        // mdp_exception and forward to /WEB-INF/jsp/mdp/feedbackManager/default/exceptionList.jsp.
        String[][] menus = {
            {"/feedback/feedbackManagerController/toListException.do", "exceptionReport", "mdp_exception", "mdp/feedbackManager/default/exceptionList"},
            {"/accredit/PersonAccreditControler/index.do", "personAccredit", "mdp_person_accredit", "accredit/default/personAccredit"},
            {"/accredit/appPowerApproveController/index.do", "appPowerApprove", "mdp_app_power_approve", "accredit/default/appPowerApprove"},
            {"/accredit/AccreditControler/index.do", "appAccredit", "mdp_app_accredit", "accredit/default/appAccredit"},
            {"/acms/appCommentControler/index.do", "acmsComment", "mdp_acms_comment", "acms/default/commentList"},
            {"/app/AppCommentManagerController/index.do", "appComment", "mdp_app_comment", "app/commentManager/default/commentList"},
            {"/app/AppFeedBackManagerController/index.do", "appFeedback", "mdp_app_feedback", "app/feedbackManager/default/feedbackList"},
        };
        for (String[] menu : menus) {
            MvcResult page = perform(get(menu[0]).param("menuId", menu[1]));
            assertEquals("/WEB-INF/jsp/" + menu[3] + ".jsp", page.getResponse().getForwardedUrl());
            assertEquals(menu[2], page.getRequest().getAttribute("menuCode"));
            // Only the presence of menuName is checked, not its text.
            assertNotNull(page.getRequest().getAttribute("menuName"));
        }
    }

    @Test
    public void anUnknownMenuShowsTheErrorPage() throws Exception {
        signIn();
        // nope is not a configured menu, so the handler is expected to catch the failure and
        // forward to the error page with errMsg in the model, instead of letting an exception
        // reach the test.
        MvcResult page = perform(get("/app/AppFeedBackManagerController/index.do").param("menuId", "nope"));
        assertEquals("/WEB-INF/jsp/error/error.jsp", page.getResponse().getForwardedUrl());
        assertEquals("系统异常，请联系管理员", page.getModelAndView().getModel().get("errMsg"));
    }
}

/*
 * Base class for web tests that loads the webapp's Spring XML context and drives controllers
 * through MockMvc, while a StandInServer runs for the whole test class on the port named by
 * MDP_SERVER_URL in system.properties. Each test gets emptied records, a new MockMvc and a new
 * session. Helpers seed records, hide routes for one test, create logins and sign in, then send
 * requests through the shared session and read the body as text or JSON.
 */
package pams.function.mdp;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.alibaba.fastjson.JSONObject;
import com.xdja.pams.common.basedao.BaseDao;
import com.xdja.pams.common.util.Md5PwdEncoder;
import com.xdja.pams.syn.entity.MDPAndPolice;

import pams.function.mdp.login.entity.MdpUserLogin;
import standin.StandInServer;

/**
 * The webapp's own Spring XML with MockMvc, and the stand-in server on the port of the settings,
 * its records emptied before each test.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextConfiguration("file:src/main/webapp/WEB-INF/spring-context.xml")
public abstract class WebTestBase {

    /**
     * Static so the StandInServer started in startStandIn and every test instance see one map;
     * JUnit 4 builds a new instance per test, so instance fields would not survive between tests.
     */
    protected static final Map<String, List<JSONObject>> RECORDS = new HashMap<>();

    protected static StandInServer standIn;

    /**
     * Per-instance, so it holds only the routes removed by the current test.
     */
    private final Map<String, Function<Map<String, String>, Object>> removedRoutes = new HashMap<>();

    @Autowired
    protected WebApplicationContext context;

    @Autowired
    protected BaseDao baseDao;

    protected MockMvc mvc;

    protected MockHttpSession session;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // The URL must carry an explicit port; URL.getPort returns -1 when none is given.
        String mdpUrl = PropertiesLoaderUtils.loadAllProperties("system.properties").getProperty("MDP_SERVER_URL");
        standIn = StandInServer.start(new URL(mdpUrl).getPort(), RECORDS);
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.stop();
    }

    @Before
    public void setUpWeb() {
        RECORDS.clear();
        // Rebuilt for each test from the shared application context.
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
        // A fresh session per test keeps a sign-in from one test out of the next.
        session = new MockHttpSession();
    }

    @After
    public void restoreRoutes() {
        // Puts back each route removeRoute saved, after the test body has run.
        standIn.routes().putAll(removedRoutes);
    }

    /**
     * The stand-in answers 404 on this path until the test ends.
     */
    protected void removeRoute(String path) {
        // The removed handler is kept under its path so restoreRoutes can reinstate it.
        removedRoutes.put(path, standIn.routes().remove(path));
    }

    /**
     * Adds a record to a stand-in collection: field names and values in turn.
     */
    protected static JSONObject record(String collection, Object... fieldsAndValues) {
        JSONObject record = new JSONObject();
        // Arguments are read in name-value pairs, so the count must be even and each name a
        // String; record("apps", "appId", "a1", "name", "Mail") adds {appId:a1, name:Mail}.
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            record.put((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        standIn.records(collection).add(record);
        return record;
    }

    /**
     * A login with its person (once per database).
     */
    protected void addLogin(String code, String identifier, String password, String personId, String depCode) {
        // Keyed on the login code: if that code already exists nothing is written, even when the
        // other arguments differ.
        if (baseDao.getObjectById(MdpUserLogin.class, code) == null) {
            MDPAndPolice police = new MDPAndPolice();
            police.setId(personId);
            police.setIdentifier(identifier);
            // Derived values: personId p1 and depCode dep01 give code code-p1, name name-p1 and
            // department name dep-dep01.
            police.setCode("code-" + personId);
            police.setName("name-" + personId);
            police.setDepCode(depCode);
            police.setDepName("dep-" + depCode);
            baseDao.create(police);
            MdpUserLogin login = new MdpUserLogin();
            login.setCode(code);
            login.setIdentifier(identifier);
            // The password is stored encoded by Md5PwdEncoder, not as the plain text given.
            login.setPassword(Md5PwdEncoder.getInstance().encodePassword(password));
            baseDao.create(login);
        }
    }

    /**
     * Signs the test's session in as person p1 of department dep01.
     */
    protected void signIn() throws Exception {
        addLogin("user1", "mdp-p1", "secret", "p1", "dep01");
        // The response is discarded; the request goes through perform with the test's session, so
        // later requests in the test share whatever the login stored there.
        text(post("/sso/mdplogincontrol/login.do").param("loginName", "user1").param("pwd", "secret"));
    }

    protected MvcResult perform(MockHttpServletRequestBuilder request) throws Exception {
        // Every request carries the test's session, which is how a sign-in persists across calls.
        return mvc.perform(request.session(session)).andReturn();
    }

    protected String text(MockHttpServletRequestBuilder request) throws Exception {
        // The body is decoded as UTF-8 whatever charset the response declares.
        return perform(request).getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    protected JSONObject json(MockHttpServletRequestBuilder request) throws Exception {
        // Parsed with fastjson; a body that is not a JSON object makes this throw.
        return JSONObject.parseObject(text(request));
    }
}

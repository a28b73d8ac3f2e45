/*
 * Calls the banner, app-audit and app-type services directly on the beans of the webapp's Spring
 * context, with no MockMvc request and no sign-in. setUp seeds two banners and one app type and
 * keeps the dep01 banner and the type, so writes can be read back from those same objects.
 * Services report success with state "1". A TemporaryFolder acts as the web root: request() builds
 * a servlet request on it, from which addAppType reads logo files, and the rule removes it after
 * each test.
 */
package pams.function.mdp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.mock.web.MockServletContext;

import com.alibaba.fastjson.JSONObject;
import com.xdja.pams.common.bean.PageParam;

import pams.function.mdp.WebTestBase;
import pams.function.mdp.adms.bean.AdPicBean;
import pams.function.mdp.adms.service.AdPicService;
import pams.function.mdp.app.bean.AppBean;
import pams.function.mdp.app.bean.AppTypeBean;
import pams.function.mdp.app.bean.PageBean;
import pams.function.mdp.app.bean.PageBeanList;
import pams.function.mdp.app.service.AppAuditService;
import pams.function.mdp.app.service.AppTypeManagerService;

/**
 * The service calls with no handler: banners, app upgrade audits and app types, made on the beans
 * of the webapp's Spring context.
 */
public class ServiceCallsTest extends WebTestBase {

    /**
     * A fresh folder per test, so logo files written by one test never reach another.
     */
    @Rule
    public TemporaryFolder webRoot = new TemporaryFolder();

    @Autowired
    private AdPicService adPicService;

    @Autowired
    private AppAuditService appAuditService;

    @Autowired
    private AppTypeManagerService appTypeManagerService;

    private JSONObject banner;

    private JSONObject appType;

    @Before
    public void setUp() {
        // picSize 7 is kept so the update test can show that an update without a file leaves the
        // stored size alone.
        banner = record("banner", "appBannerId", "b1", "appId", "a1", "bannerNote", "new", "vestInDepId", "dep01", "picSize", "7");
        record("banner", "appBannerId", "b2", "appId", "a2", "vestInDepId", "dep02");
        appType = record("appType", "appTypeId", "t1", "typeName", "office", "typeStatus", "1", "typeLogoFilePath", "/app_type_picture/t1.png");
    }

    /**
     * Builds a dep01 banner for app a1 with order 1. A null id is used for a new banner and an
     * existing id for an update.
     */
    private static AdPicBean bannerBean(String id, String note) {
        AdPicBean bean = new AdPicBean();
        bean.setAppBannerId(id);
        bean.setAppId("a1");
        bean.setBannerNote(note);
        bean.setOrderNum("1");
        bean.setVestInDepId("dep01");
        return bean;
    }

    /**
     * First page of ten rows, enough for every seeded list here.
     */
    private static PageParam page() {
        PageParam page = new PageParam();
        page.setPage("1");
        page.setRows("10");
        return page;
    }

    @Test
    public void queryAdPicListAndByIdReadTheBanners() {
        assertEquals(1, adPicService.queryAdPicList("dep01").getData().size());
        assertEquals("new", adPicService.queryAdPicById("b1").getBannerNote());
    }

    @Test
    public void saveAdPicStoresTheBannerWithItsPicture() {
        AdPicBean bean = bannerBean(null, "spring");
        bean.setCreateUserId("p1");
        // The new id comes back as the result's data, and the row is at index 2 after the two
        // seeded banners. picSize is the byte length, 300, and picSuffix is the file name's
        // extension, png.
        String id = adPicService.saveAdPic(new MockMultipartFile("file", "pic.png", "image/png", new byte[300]), bean).getData();
        JSONObject saved = RECORDS.get("banner").get(2);
        assertEquals(id, saved.getString("appBannerId"));
        assertEquals("300", saved.getString("picSize"));
        assertEquals("png", saved.getString("picSuffix"));
        assertEquals("p1", saved.getString("createUserId"));
    }

    @Test
    public void udpateAdPicChangesTheBannerAndSendsAPictureOnlyWithAFile() {
        // With no file, only the fields change and picSize stays 7. A 40-byte jpeg then sets
        // picSize 40 and suffix jpg.
        assertEquals("1", adPicService.udpateAdPic(null, bannerBean("b1", "changed")).getState());
        assertEquals("changed", banner.getString("bannerNote"));
        assertEquals("7", banner.getString("picSize"));
        adPicService.udpateAdPic(new MockMultipartFile("file", "pic.jpg", "image/jpeg", new byte[40]), bannerBean("b1", "again"));
        assertEquals("40", banner.getString("picSize"));
        assertEquals("jpg", banner.getString("picSuffix"));
    }

    @Test
    public void deleteAdPicAndUpdateDisableWriteTheBanner() {
        assertEquals("1", adPicService.updateDisable("b1", "1", "dep01").getState());
        assertEquals("1", banner.getString("disable"));
        assertEquals("1", adPicService.deleteAdPic("b1", "dep01").getState());
        // The stored object itself is gone from the list, not just marked disabled.
        assertFalse(RECORDS.get("banner").contains(banner));
    }

    @Test
    public void aPictureAtTheLargestSizeIsRefused() {
        try {
            // Exactly 5 × 1024 × 1024 = 5242880 bytes is refused, so the limit does not allow 5MB
            // itself. The message names 5MB, and the banner count stays 2, so nothing was written.
            adPicService.saveAdPic(new MockMultipartFile("file", "big.png", "image/png", new byte[5 * 1024 * 1024]), bannerBean(null, "big"));
            fail("a 5 MB picture was taken");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("5MB"));
        }
        assertEquals(2, RECORDS.get("banner").size());
    }

    @Test
    public void queryAppUpgradeListPagesTheUpgradesWithRowsForTheGrid() throws Exception {
        record("appUpgrade", "appId", "a1", "appName", "alpha");
        record("appUpgrade", "appId", "a2", "appName", "beta");
        AppBean app = new AppBean();
        // "alp" matches alpha but not beta, so the name filter matches part of a name. The grid
        // JSON carries rows and no data key.
        app.setAppName("alp");
        PageBeanList list = appAuditService.queryAppUpgradeList(app, page());
        assertEquals(1, list.getTotal());
        JSONObject grid = JSONObject.parseObject(list.getResultJson());
        assertEquals("a1", grid.getJSONArray("rows").getJSONObject(0).getString("appId"));
        assertFalse(grid.containsKey("data"));
    }

    @Test
    public void getAppNamesTheCreator() throws Exception {
        // Registering a login for p1 lets getApp replace the creator's id with that person's name,
        // name-p1.
        addLogin("user1", "mdp-p1", "secret", "p1", "dep01");
        record("appUpgrade", "appId", "a1", "packageId", "k1", "creatorId", "p1");
        AppBean app = new AppBean();
        app.setAppId("a1");
        assertEquals("name-p1", appAuditService.getApp(app).getCreatorId());
    }

    @Test
    public void appUpgradeAduitRecordsTheResult() throws Exception {
        JSONObject upgrade = record("appUpgrade", "appId", "a1", "packageId", "k1");
        // The arguments are auditor p1, app a1, result 0, the reason and package k1. The reason's
        // "&" arrives intact in notThrough, so it is not split as a parameter separator.
        assertEquals("1", appAuditService.appUpgradeAduit("p1", "a1", "0", "icon & name wrong", "k1").getState());
        assertEquals("0", upgrade.getString("result"));
        assertEquals("icon & name wrong", upgrade.getString("notThrough"));
        assertEquals("p1", upgrade.getString("auditUserId"));
    }

    @Test
    public void queryAppBingResListAnswersRowsForTheGrid() throws Exception {
        record("appRes", "resId", "r1");
        JSONObject grid = JSONObject.parseObject(appAuditService.queryAppBingResList(new AppBean(), page()));
        assertEquals("r1", grid.getJSONArray("rows").getJSONObject(0).getString("resId"));
    }

    @Test
    public void queryListAnswersTheEnabledTypesAsRows() throws Exception {
        // t2 also contains "office" but is disabled with typeStatus 0, so the list keeps only t1
        // and total is 1.
        record("appType", "appTypeId", "t2", "typeName", "office old", "typeStatus", "0");
        AppTypeBean query = new AppTypeBean();
        query.setTypeName("office");
        JSONObject grid = JSONObject.parseObject(appTypeManagerService.queryList(query, page()));
        assertEquals(1, grid.getIntValue("total"));
        assertEquals("t1", grid.getJSONArray("rows").getJSONObject(0).getString("appTypeId"));
    }

    private MockHttpServletRequest request() {
        // The "file:" prefix makes the MockServletContext resolve resource paths inside the
        // temporary folder.
        return new MockHttpServletRequest(new MockServletContext("file:" + webRoot.getRoot().getAbsolutePath()));
    }

    @Test
    public void addAppTypeSendsTheLogoFileUnderTheWebRoot() throws Exception {
        // A 64-byte logo under the web root. logoPath is relative to that root, and the stored
        // logoSize is 64. The stored path keeps only the .png extension, not the original name.
        Files.write(new File(webRoot.getRoot(), "logo.png").toPath(), new byte[64]);
        AppTypeBean bean = new AppTypeBean();
        bean.setTypeName("tools");
        bean.setLogoPath("/logo.png");
        PageBean<?> rst = appTypeManagerService.addAppType(bean, request());
        assertEquals("1", rst.getState());
        JSONObject saved = RECORDS.get("appType").get(1);
        assertEquals("tools", saved.getString("typeName"));
        assertEquals("64", saved.getString("logoSize"));
        assertTrue(saved.getString("typeLogoFilePath").endsWith(".png"));
    }

    @Test
    public void aLogoPathOutsideTheWebRootIsRefused() throws Exception {
        AppTypeBean bean = new AppTypeBean();
        // "/../" climbs out of the web root. The service throws IllegalArgumentException before
        // anything is stored, so only the seeded type remains.
        bean.setLogoPath("/../outside.png");
        try {
            appTypeManagerService.addAppType(bean, request());
            fail("a logo outside the web root was read");
        } catch (IllegalArgumentException e) {
            assertEquals(1, RECORDS.get("appType").size());
        }
    }

    @Test
    public void updateAppTypeKeepsTheServersLogo() throws Exception {
        // getAppType fills logoPath with the server's stored path. Updating with that path keeps
        // typeLogoFilePath unchanged while the name changes.
        AppTypeBean bean = appTypeManagerService.getAppType(typeId("t1"));
        assertEquals("/app_type_picture/t1.png", bean.getLogoPath());
        bean.setTypeName("office 2");
        assertEquals("1", appTypeManagerService.updateAppType(bean, request()).getState());
        assertEquals("office 2", appType.getString("typeName"));
        assertEquals("/app_type_picture/t1.png", appType.getString("typeLogoFilePath"));
    }

    @Test
    public void deleteAppTypeDisablesTheType() throws Exception {
        AppTypeBean bean = typeId("t1");
        // Deleting sets typeStatus to 0 on the existing row instead of removing it.
        bean.setTypeStatus("0");
        assertEquals("1", appTypeManagerService.deleteAppType(bean).getState());
        assertEquals("0", appType.getString("typeStatus"));
    }

    /**
     * A bean holding only the type id, enough for getAppType and deleteAppType.
     */
    private static AppTypeBean typeId(String id) {
        AppTypeBean bean = new AppTypeBean();
        bean.setAppTypeId(id);
        return bean;
    }
}

/*
 * Covers the app comment and app feedback handlers: their lists, detail pages, reply lists,
 * replies and deletions, each on rows seeded in setUp for dep01 and dep02. Handlers answer either
 * JSON grids or plain success and failure texts, checked with json and text respectively. Writes
 * are checked through has() against RECORDS. Failure paths are forced by removing routes or by
 * replacing a route with a reduced answer. One test calls the two services directly to see how a
 * failed server call reaches their callers.
 */
package pams.function.mdp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.MvcResult;

import com.alibaba.fastjson.JSONObject;

import pams.function.mdp.WebTestBase;
import pams.function.mdp.app.service.CommentManagerService;
import pams.function.mdp.app.service.FeedBackManagerService;

/**
 * App comments (AppCommentManagerController) and app feedback (AppFeedBackManagerController) on
 * the stand-in's MDP server.
 */
public class CommentAndFeedbackManagerTest extends WebTestBase {

    private static final String COMMENT = "/app/AppCommentManagerController/";

    private static final String FEEDBACK = "/app/AppFeedBackManagerController/";

    @Autowired
    private CommentManagerService commentManagerService;

    @Autowired
    private FeedBackManagerService feedBackManagerService;

    @Before
    public void setUp() throws Exception {
        signIn();
        // c1 and f1 belong to dep01, and each has one reply (cr1 and fr1). c2 and f2 belong to
        // dep02, so they are missing from the lists and their deletion is refused.
        record("review", "arId", "c1", "arContent", "good", "vestInDepId", "dep01");
        record("review", "arId", "c2", "arContent", "bad", "vestInDepId", "dep02");
        record("reviewReply", "arrId", "cr1", "arId", "c1", "arrContent", "thanks");
        record("feedback", "feedbackId", "f1", "appName", "alpha", "feedbackContent", "no data saved", "vestInDepId", "dep01");
        record("feedback", "feedbackId", "f2", "appName", "alpha", "vestInDepId", "dep02");
        record("feedbackReply", "replyId", "fr1", "feedbackId", "f1", "replyContent", "noted");
    }

    /**
     * True when any row of the collection has the value in that field. value must be non-null
     * because equals is called on it.
     */
    private static boolean has(String collection, String field, String value) {
        return RECORDS.get(collection).stream().anyMatch(r -> value.equals(r.get(field)));
    }

    @Test
    public void getCommonListShowsTheDepartmentsComments() throws Exception {
        JSONObject list = json(post(COMMENT + "getCommonList.do").param("page", "1").param("rows", "10"));
        assertEquals(1, list.getIntValue("total"));
        assertEquals("c1", list.getJSONArray("rows").getJSONObject(0).getString("arId"));
        // The route is replaced with an answer holding only state "0" and no rows. The handler
        // still passes the state through and answers an empty rows array.
        removeRoute("/mdp/pamsReviewReplyApi/appReviewList.do");
        standIn.routes().put("/mdp/pamsReviewReplyApi/appReviewList.do", p -> new JSONObject().fluentPut("state", "0"));
        list = json(post(COMMENT + "getCommonList.do").param("page", "1").param("rows", "10"));
        assertEquals("0", list.getString("state"));
        assertTrue(list.getJSONArray("rows").isEmpty());
    }

    @Test
    public void getCommentDetailShowsTheComment() throws Exception {
        MvcResult page = perform(get(COMMENT + "getCommentDetail.do").param("arId", "c1"));
        assertEquals("/WEB-INF/jsp/app/commentManager/default/detail.jsp", page.getResponse().getForwardedUrl());
        // The detail model holds the comment as a plain Map rather than a bean.
        assertEquals("good", ((Map<?, ?>) page.getModelAndView().getModel().get("comment")).get("arContent"));
    }

    @Test
    public void getReplyListListsTheRepliesOfTheComment() throws Exception {
        JSONObject list = json(post(COMMENT + "getReplyList.do").param("arId", "c1").param("page", "1").param("rows", "10"));
        assertEquals("thanks", list.getJSONArray("rows").getJSONObject(0).getString("arrContent"));
    }

    @Test
    public void addReplyAddsAReplyOfTheSignedInPerson() throws Exception {
        // addReply answers a plain text message rather than JSON.
        assertEquals("回复成功", text(post(COMMENT + "addReply.do").param("arId", "c1").param("arrContent", "welcome")));
        JSONObject list = json(post(COMMENT + "getReplyList.do").param("arId", "c1").param("page", "1").param("rows", "10"));
        // Index 1 is the new reply after cr1. Its replyer is p1 from the session, since no replyer
        // was sent.
        assertEquals("p1", list.getJSONArray("rows").getJSONObject(1).getString("arrReplyerId"));
    }

    @Test
    public void removeCommentAndRemoveReplyDeleteThem() throws Exception {
        assertEquals("删除成功", text(post(COMMENT + "removeReply.do").param("arrId", "cr1")));
        assertFalse(has("reviewReply", "arrId", "cr1"));
        assertEquals("删除成功", text(post(COMMENT + "removeComment.do").param("arId", "c1")));
        assertFalse(has("review", "arId", "c1"));
    }

    @Test
    public void commentWritesShowARefusalAndAFailedCall() throws Exception {
        // Removing c2 from another department is refused, and the server's own message is the text
        // answered.
        assertEquals("not found", text(post(COMMENT + "removeComment.do").param("arId", "c2")));
        removeRoute("/mdp/pamsReviewReplyApi/appReviewer.do");
        // With the route gone, the call fails and the handler answers its fixed reply-failure
        // text.
        assertEquals("回复失败", text(post(COMMENT + "addReply.do").param("arId", "c1").param("arrContent", "x")));
        removeRoute("/mdp/pamsReviewReplyApi/appReviewReplyDel.do");
        assertEquals("删除失败", text(post(COMMENT + "removeReply.do").param("arrId", "cr1")));
    }

    @Test
    public void aFailedServerCallReachesTheCallerOfTheService() {
        // Both services are called without a handler. A failed server call must surface as a
        // RuntimeException whose cause is an IOException. fail throws an AssertionError, which is
        // not a RuntimeException, so it escapes the catch and stops the test.
        removeRoute("/mdp/pamsReviewReplyApi/appReviewReplyDel.do");
        removeRoute("/mdp/feedback/pamsContorl/deleteReply.do");
        for (Runnable call : Arrays.<Runnable>asList(() -> commentManagerService.deleteReplyById("cr1", "p1"),
                () -> feedBackManagerService.removeFeedbackReply("fr1", "p1"))) {
            try {
                call.run();
                fail("the failed call was answered as a reply");
            } catch (RuntimeException e) {
                assertTrue(e.getCause() instanceof IOException);
            }
        }
    }

    @Test
    public void getListShowsTheDepartmentsFeedback() throws Exception {
        // f1 matches alpha and dep01. f2 is also alpha but in dep02, so total is 1.
        JSONObject list = json(post(FEEDBACK + "getList.do").param("appName", "alpha").param("page", "1").param("rows", "10"));
        assertEquals(1, list.getIntValue("total"));
        assertEquals("f1", list.getJSONArray("rows").getJSONObject(0).getString("feedbackId"));
        assertEquals("no data saved", list.getJSONArray("rows").getJSONObject(0).getString("feedbackContent"));
    }

    @Test
    public void getDetailShowsTheFeedback() throws Exception {
        MvcResult page = perform(get(FEEDBACK + "getDetail.do").param("feedbackId", "f1"));
        assertEquals("/WEB-INF/jsp/app/feedbackManager/default/feedbackDetail.jsp", page.getResponse().getForwardedUrl());
        assertEquals("no data saved", ((Map<?, ?>) page.getModelAndView().getModel().get("feedbackBean")).get("feedbackContent"));
    }

    @Test
    public void getReplyListListsTheRepliesOfTheFeedback() throws Exception {
        JSONObject list = json(post(FEEDBACK + "getReplyList.do").param("feedbackId", "f1").param("page", "1").param("rows", "10"));
        assertEquals("noted", list.getJSONArray("rows").getJSONObject(0).getString("replyContent"));
    }

    @Test
    public void addReplyAddsAReplyOfTheOperator() throws Exception {
        assertEquals("回复成功", text(post(FEEDBACK + "addReply.do").param("feedbackId", "f1").param("replyContent", "done")));
        // Index 1 is the new row after fr1. The handler fills the replier's id and name from p1
        // and sets source type 4 and the department dep01 itself.
        JSONObject reply = RECORDS.get("feedbackReply").get(1);
        assertEquals("p1", reply.getString("replyUserId"));
        assertEquals("name-p1", reply.getString("replyUserName"));
        assertEquals("4", reply.getString("replySourceType"));
        assertEquals("dep01", reply.getString("vestInDepId"));
    }

    @Test
    public void deleteFeedBackAndDeleteReplyDeleteThem() throws Exception {
        assertEquals("删除回复成功", text(post(FEEDBACK + "deleteReply.do").param("replyId", "fr1")));
        assertFalse(has("feedbackReply", "replyId", "fr1"));
        // This endpoint takes feedBackId, with a capital B, unlike the feedbackId used by the
        // others.
        assertEquals("删除成功", text(post(FEEDBACK + "deleteFeedBack.do").param("feedBackId", "f1")));
        assertFalse(has("feedback", "feedbackId", "f1"));
    }

    @Test
    public void feedbackWritesShowARefusalAndAFailedCall() throws Exception {
        // f2 is in dep02, so the server refuses it and its message is the text answered.
        assertEquals("not found", text(post(FEEDBACK + "deleteFeedBack.do").param("feedBackId", "f2")));
        removeRoute("/mdp/feedback/pamsContorl/reply.do");
        assertEquals("回复失败", text(post(FEEDBACK + "addReply.do").param("feedbackId", "f1").param("replyContent", "x")));
        removeRoute("/mdp/feedback/pamsContorl/deleteFeedback.do");
        assertEquals("删除失败", text(post(FEEDBACK + "deleteFeedBack.do").param("feedBackId", "f1")));
    }
}

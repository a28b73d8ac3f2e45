/*
 * Exercises the acms comment-moderation handlers through MockMvc: list, detail, reply list, reply,
 * and deletion of replies and comments. setUp signs in and seeds one faq and one faqReply for each
 * of dep01 and dep02, and the lists are expected to show only the dep01 rows. Reads go through the
 * handlers, while writes are checked straight in RECORDS through records(). The last test shows a
 * write refused by the server and a list call whose route was removed.
 */
package pams.function.mdp.acms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.test.web.servlet.MvcResult;

import com.alibaba.fastjson.JSONObject;

import pams.function.mdp.WebTestBase;
import pams.function.mdp.acms.bean.AppCommentBean;

/**
 * acms comment moderation through AppCommentServiceImpl and the stand-in's MDP server.
 */
public class AppCommentControlerTest extends WebTestBase {

    private static final String URL = "/acms/appCommentControler/";

    @Before
    public void setUp() throws Exception {
        signIn();
        // q1 and r1 belong to dep01; q2 and r2 belong to dep02 and must stay hidden or untouched.
        record("faq", "faqId", "q1", "appName", "alpha", "faqContent", "how?", "vestInDepId", "dep01");
        record("faq", "faqId", "q2", "appName", "alpha", "faqContent", "why?", "vestInDepId", "dep02");
        record("faqReply", "replyId", "r1", "faqId", "q1", "replyContent", "so", "vestInDepId", "dep01");
        record("faqReply", "replyId", "r2", "faqId", "q2", "replyContent", "no", "vestInDepId", "dep02");
    }

    /**
     * Returns the live stored list, so assertions see rows the handlers added or removed.
     */
    private static List<JSONObject> records(String collection) {
        return RECORDS.get(collection);
    }

    @Test
    public void queryListShowsTheDepartmentsComments() throws Exception {
        JSONObject list = json(post(URL + "queryList.do").param("page", "1").param("rows", "10"));
        assertEquals(1, list.getIntValue("total"));
        assertEquals("q1", list.getJSONArray("rows").getJSONObject(0).getString("faqId"));
    }

    @Test
    public void queryDetailShowsTheComment() throws Exception {
        MvcResult page = perform(get(URL + "queryDetail.do").param("faqId", "q1"));
        assertEquals("/WEB-INF/jsp/acms/default/showDetail.jsp", page.getResponse().getForwardedUrl());
        assertEquals("how?", ((AppCommentBean) page.getModelAndView().getModel().get("comment")).getFaqContent());
        // An empty faqId leaves the comment out of the model instead of failing the request.
        MvcResult empty = perform(get(URL + "queryDetail.do").param("faqId", ""));
        assertNull(empty.getModelAndView().getModel().get("comment"));
    }

    @Test
    public void queryCommentReplyListsTheRepliesOfTheComment() throws Exception {
        JSONObject list = json(post(URL + "queryCommentReply.do").param("faqId", "q1").param("page", "1").param("rows", "10"));
        assertEquals(1, list.getIntValue("total"));
        assertEquals("so", list.getJSONArray("rows").getJSONObject(0).getString("replyContent"));
    }

    @Test
    public void replyAddsAReplyOfTheSignedInPerson() throws Exception {
        // The creatorId parameter "x" is ignored: the stored reply carries p1 and dep01 from the
        // session. Index 2 is the new row after the two seeded replies.
        JSONObject rst = json(post(URL + "reply.do").param("faqId", "q1").param("replyContent", "thanks").param("creatorId", "x"));
        assertEquals("0", rst.getString("rtnCode"));
        JSONObject reply = records("faqReply").get(2);
        assertEquals("p1", reply.getString("creatorId"));
        assertEquals("dep01", reply.getString("vestInDepId"));
        JSONObject list = json(post(URL + "queryCommentReply.do").param("faqId", "q1").param("page", "1").param("rows", "10"));
        // Index 1 because r1 is listed first for q1.
        assertEquals("thanks", list.getJSONArray("rows").getJSONObject(1).getString("replyContent"));
    }

    @Test
    public void delReplyRemovesTheReply() throws Exception {
        assertEquals("0", json(post(URL + "delReply.do").param("replyId", "r1")).getString("rtnCode"));
        assertTrue(records("faqReply").stream().noneMatch(r -> "r1".equals(r.get("replyId"))));
    }

    @Test
    public void delCommentRemovesTheComment() throws Exception {
        assertEquals("0", json(post(URL + "delComment.do").param("faqId", "q1")).getString("rtnCode"));
        assertTrue(records("faq").stream().noneMatch(r -> "q1".equals(r.get("faqId"))));
    }

    @Test
    public void aRefusedWriteShowsTheServersMessageAndAFailedListAnswersTotalZero() throws Exception {
        // r2 belongs to dep02, so the server refuses it. Its message "not found" is passed through
        // as rtnMsg, and the row stays in place.
        JSONObject rst = json(post(URL + "delReply.do").param("replyId", "r2"));
        assertEquals("1", rst.getString("rtnCode"));
        assertEquals("not found", rst.getString("rtnMsg"));
        assertTrue(records("faqReply").stream().anyMatch(r -> "r2".equals(r.get("replyId"))));
        removeRoute("/mdp/appCommentControl/getAppCommentList.do");
        JSONObject list = json(post(URL + "queryList.do").param("page", "1").param("rows", "10"));
        // After a failed list call, total comes back as the string "0" with an empty rows array,
        // not as an error.
        assertEquals("0", list.getString("total"));
        assertEquals(0, list.getJSONArray("rows").size());
    }
}

/*
 * Posts requests to the five card handlers under URL, then checks what was stored through
 * MdpCardService, so each test covers both a handler and the records behind it. setUp creates the
 * shared RSA public key once, records the device card number and password that certificate
 * requests use, and signs in. A downloadcert call with an empty keyId is what creates a key and
 * its certificate. Most tests start from that call and then follow the order the handlers require,
 * such as revoke before deleteKey. A certificate flag and a key state read "0" after issue and "1"
 * after revoke, and a key flag of "1" marks the key as deleted.
 */
package pams.function.mdp.mdpcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.io.ByteArrayInputStream;
import java.security.KeyPairGenerator;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import pams.function.mdp.WebTestBase;
import pams.function.mdp.mdpcard.entity.ThirdCert;
import pams.function.mdp.mdpcard.entity.ThirdKey;
import pams.function.mdp.mdpcard.service.MdpCardService;

/**
 * Card keys and certificates: the five handlers, the service lookups, and the rules they rest on.
 */
public class MdpCardTest extends WebTestBase {

    private static final String URL = "/sso/mdpusermanagercontroller/";

    /**
     * Kept static so the key pair is generated by the first setUp only and then reused by every
     * later test of the class in the same JVM.
     */
    private static String pubKey;

    @Autowired
    private MdpCardService mdpCardService;

    @Before
    public void setUp() throws Exception {
        if (pubKey == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            // getEncoded gives the X.509 SubjectPublicKeyInfo bytes of the RSA public key, sent
            // Base64-encoded as the pubKey parameter of each download.
            pubKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded());
        }
        // Supplies the device card number and password for certificate requests. The error-code
        // test clears RECORDS and records a different password, which makes the issue fail.
        record("device", "devCardNo", "dev0001", "devPassword", "devpass");
        signIn();
    }

    /**
     * An empty keyId asks for a new key. Passing an existing keyId asks to issue again under that
     * key, which the refusal tests depend on.
     */
    private JSONObject download(String personId, String cardId, String keyId) throws Exception {
        return json(post(URL + "downloadcert.do").param("personId", personId).param("cardId", cardId)
                .param("keyId", keyId).param("pubKey", pubKey));
    }

    /**
     * Takes alternating names and values, so ("personId", "p1", "cardId", "c") sends two
     * parameters. An odd count throws ArrayIndexOutOfBoundsException when namesAndValues[i + 1] is
     * read.
     */
    private JSONObject call(String handler, String... namesAndValues) throws Exception {
        MockHttpServletRequestBuilder request = post(URL + handler);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            request.param(namesAndValues[i], namesAndValues[i + 1]);
        }
        return json(request);
    }

    @Test
    public void checkcardPassesANewCardWithTheTagDigest() throws Exception {
        JSONObject rt = call("checkcard.do", "personId", "p1", "cardId", "card-new");
        assertTrue(rt.getBooleanValue("success"));
        // proTag must be exactly 64 lowercase hex digits, the text form of a 32-byte digest.
        assertTrue(rt.getString("proTag").matches("[0-9a-f]{64}"));
    }

    @Test
    public void downloadcertIssuesACertificateAndStoresItsSerial() throws Exception {
        JSONObject rt = download("p1", "cardA", "");
        assertTrue(rt.getBooleanValue("success"));
        // The regex strips the PEM header and footer lines. The basic decoder rejects line breaks,
        // so the cert text must hold its Base64 body on one line.
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                new ByteArrayInputStream(Base64.getDecoder().decode(rt.getString("cert").replaceAll("-----[A-Z ]+-----", ""))));
        // The serial is taken as lowercase hex without leading zeros, the form the stored
        // currentCertSN and sn must match.
        String sn = cert.getSerialNumber().toString(16);
        ThirdKey key = mdpCardService.keyDetail(rt.getString("keyId"));
        assertEquals(sn, key.getCurrentCertSN());
        assertEquals("0", key.getState());
        List<ThirdCert> certs = mdpCardService.listCert("cardA");
        assertEquals(1, certs.size());
        assertEquals(sn, certs.get(0).getSn());
        assertEquals("0", certs.get(0).getFlag());
        // The stored validityEtart is expected to equal the certificate's notAfter date.
        assertEquals(cert.getNotAfter(), certs.get(0).getValidityEtart());
    }

    @Test
    public void listkeyShowsThePersonsKeys() throws Exception {
        download("p1", "cardB", "");
        // listkey replies with a bare JSON array, not an object, so the reply is read as text.
        JSONArray keys = JSONArray.parseArray(text(post(URL + "listkey.do").param("personId", "p1")));
        // Exactly one key is expected even though other tests also download for p1, so each test
        // must start from an empty store.
        assertEquals(1, keys.size());
        assertEquals("cardB", keys.getJSONObject(0).getString("cardId"));
    }

    @Test
    public void revokeMarksTheCertificateAndTheKey() throws Exception {
        String keyId = download("p1", "cardC", "").getString("keyId");
        assertTrue(call("revoke.do", "personId", "p1", "keyId", keyId).getBooleanValue("success"));
        assertEquals("1", mdpCardService.listCert("cardC").get(0).getFlag());
        assertEquals("1", mdpCardService.keyDetail(keyId).getState());
    }

    @Test
    public void deleteKeyRemovesARevokedKey() throws Exception {
        String keyId = download("p1", "cardD", "").getString("keyId");
        // The revoke is needed first: deleteKeyRefusesAKeyInUse shows that a key whose certificate
        // is still usable cannot be deleted.
        call("revoke.do", "personId", "p1", "keyId", keyId);
        assertTrue(call("deleteKey.do", "keyId", keyId).getBooleanValue("success"));
        // Deletion only sets the flag. keyDetail still finds the key by id, while listKey leaves
        // it out.
        assertEquals("1", mdpCardService.keyDetail(keyId).getFlag());
        assertTrue(mdpCardService.listKey("p1").stream().noneMatch(k -> k.getId().equals(keyId)));
    }

    @Test
    public void aDeletedKeyIsNotCheckedGivenACertificateOrRevoked() throws Exception {
        String keyId = download("p1", "cardN", "").getString("keyId");
        call("revoke.do", "personId", "p1", "keyId", keyId);
        assertTrue(call("deleteKey.do", "keyId", keyId).getBooleanValue("success"));
        // The same message is expected from checkcard, from downloadcert with this keyId, and from
        // revoke, once the key is deleted.
        String unusable = "\u6b64key\u5df2\u7ecf\u4e0d\u53ef\u7528";
        assertEquals(unusable, call("checkcard.do", "personId", "p1", "cardId", "cardN", "keyId", keyId).getString("msg"));
        assertEquals(unusable, download("p1", "cardN", keyId).getString("msg"));
        // The refused download stored nothing, so the card still has only the original, revoked
        // certificate.
        assertEquals(1, mdpCardService.listCert("cardN").size());
        // With an empty keyId the card can still be given a new key and certificate, even though
        // its old key was deleted.
        assertTrue(download("p1", "cardN", "").getBooleanValue("success"));
        assertEquals(unusable, call("revoke.do", "personId", "p1", "keyId", keyId).getString("msg"));
        // The revoke refused with the deleted key must not touch the new certificate, which still
        // has flag "0".
        assertTrue(mdpCardService.listCert("cardN").stream().anyMatch(c -> "0".equals(c.getFlag())));
    }

    @Test
    public void serviceLookupsFindTheKeyAndItsCertificates() throws Exception {
        String keyId = download("p7", "cardE", "").getString("keyId");
        // Looking up by card and person finds only that person's key, so asking for p1 on p7's
        // card gives null.
        assertEquals(keyId, mdpCardService.keyDetail("cardE", "p7").getId());
        assertNull(mdpCardService.keyDetail("cardE", "p1"));
        assertEquals("cardE", mdpCardService.keyDetail(keyId).getCardId());
        assertEquals(1, mdpCardService.listCert("cardE").size());
        assertEquals(keyId, mdpCardService.queryByPersonId("p7").get(0).getId());
    }

    @Test
    public void downloadcertRefusesAnotherCardsKeyAndACardWithACertificateInUse() throws Exception {
        String keyId = download("p1", "cardF", "").getString("keyId");
        // The key belongs to cardF, so asking with cardG is refused. Asking again on cardF is also
        // refused, because its first certificate is still usable.
        JSONObject otherCard = download("p1", "cardG", keyId);
        assertFalse(otherCard.getBooleanValue("success"));
        assertEquals("\u5361\u53f7\u4e0d\u4e00\u81f4, \u4e0d\u53ef\u4e0b\u8f7d\u8bc1\u4e66", otherCard.getString("msg"));
        JSONObject inUse = download("p1", "cardF", keyId);
        assertFalse(inUse.getBooleanValue("success"));
        assertEquals("\u8fd8\u6709\u53ef\u7528\u8bc1\u4e66, \u4e0d\u53ef\u518d\u6b21\u4e0b\u8f7d", inUse.getString("msg"));
        // Neither refused call stored a certificate.
        assertEquals(1, mdpCardService.listCert("cardF").size());
    }

    @Test
    public void anErrorCodeOfTheCertificateServerIsReportedAndNothingIsStored() throws Exception {
        // Clearing RECORDS drops the password recorded in setUp, so only the password other is
        // sent. The server's error code must come back as msg with no key stored for the card.
        RECORDS.clear();
        record("device", "devCardNo", "dev0001", "devPassword", "other");
        JSONObject rt = download("p1", "cardH", "");
        assertFalse(rt.getBooleanValue("success"));
        assertEquals("设备卡号或口令错误", rt.getString("msg"));
        assertNull(mdpCardService.keyDetail("cardH", "p1"));
    }

    @Test
    public void revokeRefusesAnotherPersonsKeyAndACardWithNothingToRevoke() throws Exception {
        String keyId = download("p1", "cardI", "").getString("keyId");
        // p2 cannot revoke p1's key. Once p1 has revoked it, a second revoke finds no usable
        // certificate and is refused.
        JSONObject other = call("revoke.do", "personId", "p2", "keyId", keyId);
        assertEquals("\u4eba\u5361\u4e0d\u5bf9\u5e94", other.getString("msg"));
        assertTrue(call("revoke.do", "personId", "p1", "keyId", keyId).getBooleanValue("success"));
        JSONObject again = call("revoke.do", "personId", "p1", "keyId", keyId);
        assertFalse(again.getBooleanValue("success"));
        assertEquals("\u6ca1\u6709\u8bc1\u4e66\u9700\u8981\u64a4\u9500", again.getString("msg"));
    }

    @Test
    public void checkcardRefusesAnAddedCardAnotherPersonsCardAndAKeyOfAnotherCard() throws Exception {
        // This sets up the checkcard refusals: the card is already added for this person, the card
        // belongs to another person, a key of cardJ is sent with cardK, and cardJ's key still has
        // a certificate in use. A missing personId gives the parameter message.
        String keyId = download("p1", "cardJ", "").getString("keyId");
        assertEquals("\u8be5\u7528\u6237\u5df2\u7ecf\u6dfb\u52a0\u8fc7\u6b64\u5361",
                call("checkcard.do", "personId", "p1", "cardId", "cardJ").getString("msg"));
        assertEquals("\u6b64\u5361\u4e0d\u5c5e\u4e8e\u8be5\u7528\u6237",
                call("checkcard.do", "personId", "p2", "cardId", "cardJ").getString("msg"));
        assertEquals("\u8be5\u5361\u7684\u5361\u53f7\u4fe1\u606f\u4e0e\u5361\u4e0d\u5bf9\u5e94",
                call("checkcard.do", "personId", "p1", "cardId", "cardK", "keyId", keyId).getString("msg"));
        assertEquals("\u8be5\u5361\u5df2\u6709\u8bc1\u4e66\u5728\u7528",
                call("checkcard.do", "personId", "p1", "cardId", "cardJ", "keyId", keyId).getString("msg"));
        assertEquals("参数异常", call("checkcard.do", "cardId", "cardJ").getString("msg"));
    }

    @Test
    public void deleteKeyRefusesAKeyInUse() throws Exception {
        String keyId = download("p1", "cardL", "").getString("keyId");
        // The key's certificate is still usable, so deletion must be refused and the key must
        // still be found afterwards.
        JSONObject rt = call("deleteKey.do", "keyId", keyId);
        assertFalse(rt.getBooleanValue("success"));
        assertEquals("\u6b64key\u6b63\u5728\u7528, \u4e0d\u53ef\u5220\u9664", rt.getString("msg"));
        assertNotNull(mdpCardService.keyDetail("cardL", "p1"));
    }
}

package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the outside servers the module calls, on one HTTP server on 127.0.0.1: the MDP
 * server under /mdp, the UAS server (empower API and old app API) under /uas, the resource server
 * under /prs and the certificate server under /ca. Records are held in memory by collection,
 * loaded at start from a JSON file ({"collection": [{...}, ...], ...}) and changed by the write
 * calls. Each path is one entry of the routing table over a few generic record operations; the
 * other paths answer 404.
 *
 * Usage: java standin.StandInServer port [records.json]
 */
public class StandInServer {

    private static final Pattern FILTER = Pattern.compile("(\\w+)(~|>=|<=|=)?(\\w*)");

    private final Map<String, List<JSONObject>> records;

    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();

    private final HttpServer server;

    private final SecureRandom random = new SecureRandom();

    private final ContentSigner caSigner;

    public static void main(String[] args) throws Exception {
        Map<String, List<JSONObject>> records = new HashMap<>();
        if (args.length > 1 && !args[1].isEmpty()) {
            JSONObject file = JSON.parseObject(new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8));
            for (String collection : file.keySet()) {
                records.put(collection, file.getJSONArray(collection).toJavaList(JSONObject.class));
            }
        }
        start(Integer.parseInt(args[0]), records);
        System.out.println("stand-in server on 127.0.0.1:" + args[0]);
    }

    public static StandInServer start(int port, Map<String, List<JSONObject>> records) throws Exception {
        return new StandInServer(port, records);
    }

    private StandInServer(int port, Map<String, List<JSONObject>> records) throws Exception {
        this.records = records;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair caKey = generator.generateKeyPair();
        caSigner = new JcaContentSignerBuilder("SHA256withRSA").build(caKey.getPrivate());
        routeMdp();
        routeUas();
        routeCa();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The live records of a collection.
     */
    public synchronized List<JSONObject> records(String collection) {
        return records.computeIfAbsent(collection, name -> new ArrayList<>());
    }

    /**
     * The routing table: path to the operation that answers it.
     */
    public Map<String, Function<Map<String, String>, Object>> routes() {
        return routes;
    }

    private void routeMdp() {
        route("/mdp/exceptionReportMdpControl/listException.do",
                p -> page(find("exception", p, "vestInDepId", "appName~", "dateStart>=reportTime", "dateEnd<=reportTime"), p));
        route("/mdp/exceptionReportMdpControl/getException.do", p -> one("exception", "exceptionId", p));
        route("/mdp/appManagerControl/appTypeTreeWithApp.do", this::appTree);
        route("/mdp/appManagerControl/queryAppList.do",
                p -> page(find("app", p, "appTypeId", "vestInDepId", "appStatus", "queryKey~appName", "appId"), p));
        route("/mdp/appPowerApproveController/list.do", p -> {
            JSONObject page = page(find("powerApply", p, "state", "vestInDepId"), p);
            return restful(new JSONObject().fluentPut("count", page.get("total")).fluentPut("data", page.get("data")));
        });
        route("/mdp/appPowerApproveController/audit.do", p -> restful(update("powerApply", "id", p, "vestInDepId")));
        route("/mdp/appPowerApproveController/disable.do", p -> {
            p.put("state", "3");
            return restful(update("powerApply", "id", p));
        });
        route("/mdp/appBannerControl/getAppBannerList.do", p -> page(find("banner", p, "vestInDepId", "appBannerId"), p));
        route("/mdp/appBannerControl/saveAppBanner.do", p -> add("banner", "appBannerId", picture(p, "picBase64", "picSize")));
        route("/mdp/appBannerControl/updateAppBanner.do",
                p -> update("banner", "appBannerId", picture(p, "picBase64", "picSize"), "vestInDepId"));
        route("/mdp/appBannerControl/deleteAppBanner.do", p -> delete("banner", "appBannerId", p, "vestInDepId"));
        route("/mdp/appBannerControl/updateAppBannerDisable.do", p -> update("banner", "appBannerId", p, "vestInDepId"));
        route("/mdp/appUpgradeControl/queryAppUpgradeList.do", p -> page(find("appUpgrade", p, "appNameLike~appName"), p));
        route("/mdp/appUpgradeControl/getAppUpgrade.do", p -> one("appUpgrade", "appId", p));
        route("/mdp/appUpgradeControl/appUpgradeAduit.do", p -> update("appUpgrade", "appId", p, "packageId"));
        route("/prs/appResControl/queryAppResList.do", p -> page(find("appRes", p, "resApplyId"), p));
        route("/mdp/appTypeServiceControl/queryAppTypelist.do", p -> page(find("appType", p, "ifEnable=typeStatus", "queryKey~typeName"), p));
        route("/mdp/appTypeServiceControl/saveAppType.do", p -> {
            p.putIfAbsent("typeStatus", "1");
            return add("appType", "appTypeId", logo(p));
        });
        route("/mdp/appTypeServiceControl/updateAppType.do", p -> update("appType", "appTypeId", logo(p)));
        route("/mdp/appTypeServiceControl/deleteAppType.do", p -> {
            p.put("typeStatus", p.remove("ifEnable"));
            return update("appType", "appTypeId", p);
        });
        route("/mdp/appTypeServiceControl/getAppTypeById.do", p -> one("appType", "appTypeId", p));
        route("/mdp/pamsReviewReplyApi/appReviewDetail.do", p -> one("review", "arId", p));
        route("/mdp/pamsReviewReplyApi/appReviewList.do",
                p -> arList(page(find("review", p, "appId", "vestInDepId", "queryContent~arContent"), p)));
        route("/mdp/pamsReviewReplyApi/appReviewReplyList.do", p -> arList(page(find("reviewReply", p, "arId"), p)));
        route("/mdp/pamsReviewReplyApi/appReviewer.do", p -> add("reviewReply", "arrId", p));
        route("/mdp/pamsReviewReplyApi/appReviewReplyDel.do", p -> delete("reviewReply", "arrId", p));
        route("/mdp/pamsReviewReplyApi/appReviewDel.do", p -> delete("review", "arId", p, "vestInDepId"));
        route("/mdp/feedback/pamsContorl/listFeedback.do",
                p -> page(find("feedback", p, "appName~", "feedbackUserName~", "feedBackType", "vestInDepId"), p));
        route("/mdp/feedback/pamsContorl/getFeedback.do", p -> one("feedback", "feedbackId", p));
        route("/mdp/feedback/pamsContorl/listReply.do", p -> page(find("feedbackReply", p, "feedbackId"), p));
        route("/mdp/feedback/pamsContorl/reply.do", p -> add("feedbackReply", "replyId", p));
        route("/mdp/feedback/pamsContorl/deleteFeedback.do", p -> delete("feedback", "feedbackId", p, "vestInDepId"));
        route("/mdp/feedback/pamsContorl/deleteReply.do", p -> delete("feedbackReply", "replyId", p));
        route("/mdp/appCommentControl/getAppCommentList.do", p -> page(find("faq", p, "vestInDepId", "appName~", "faqId"), p));
        route("/mdp/appCommentControl/getAppCommentReplyList.do", p -> page(find("faqReply", p, "faqId"), p));
        route("/mdp/appCommentControl/saveAppCommentReply.do", p -> add("faqReply", "replyId", p));
        route("/mdp/appCommentControl/deleteAppCommentReply.do", p -> delete("faqReply", "replyId", p, "vestInDepId"));
        route("/mdp/appCommentControl/deleteAppComment.do", p -> delete("faq", "faqId", p, "vestInDepId"));
    }

    private void routeUas() {
        route("/uas/app/appcontroller/queryAppTree.do", this::appTree);
        route("/uas/app/appcontroller/queryAppList.do", p -> {
            JSONObject page = page(find("app", p, "type=appTypeId", "vestInDepId", "name~appName", "id=appId"), p);
            List<JSONObject> rows = rows(page).stream().map(app -> new JSONObject().fluentPut("appId", app.get("appId"))
                    .fluentPut("name", app.get("appName")).fluentPut("description", app.get("appDescription"))
                    .fluentPut("appLogoFileName", app.get("appLogoFileName"))).collect(Collectors.toList());
            return new JSONObject().fluentPut("total", page.get("total")).fluentPut("rows", rows);
        });
        for (String collection : Arrays.asList("empower", "empowerTmp")) {
            String suffix = collection.substring("empower".length());
            route("/uas/empower/empowercontroller/queryAppEmpower" + suffix + ".do", p -> new JSONObject().fluentPut("appUseArea",
                    find(collection, p, "appId").stream().map(e -> new JSONObject().fluentPut("id", e.get("personId"))
                            .fluentPut("code", e.get("code")).fluentPut("name", e.get("name")).fluentPut("type", e.get("type")))
                            .collect(Collectors.toList())));
            // one authorisation of an app for a person: a second one is refused with flag "1"
            route("/uas/empower/empowercontroller/saveAppEmpower" + suffix + ".do", p -> {
                if (!find(collection, p, "appId", "personId").isEmpty()) {
                    return new JSONObject().fluentPut("flag", "1");
                }
                add(collection, "empowerId", p);
                return new JSONObject().fluentPut("flag", "0");
            });
        }
        route("/uas/empower/empowercontroller/getPersonLimits.do", p -> limits("empower", p));
        route("/uas/empower/empowercontroller/getPersonUnEditLimits.do", p -> limits("empowerTmp", p));
    }

    private void routeCa() {
        route("/ca/certIssue", p -> {
            if (!device(p)) {
                return "-1";
            }
            if (empty(p.get("cardNo")) || empty(p.get("pubKey"))) {
                return "-3";
            }
            SubjectPublicKeyInfo publicKey;
            try {
                publicKey = SubjectPublicKeyInfo.getInstance(Base64.getMimeDecoder().decode(p.get("pubKey").replaceAll("-----[A-Z ]+-----", "")));
            } catch (RuntimeException e) {
                return "-2";
            }
            BigInteger serial = new BigInteger(64, random);
            Date now = new Date();
            X500Name subject = new X500NameBuilder(BCStyle.INSTANCE).addRDN(BCStyle.CN, p.get("cardNo")).build();
            byte[] cert;
            try {
                cert = new X509v3CertificateBuilder(new X500Name("CN=MDP stand-in CA"), serial, now,
                        new Date(now.getTime() + 365L * 24 * 3600 * 1000), subject, publicKey).build(caSigner).getEncoded();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            records("cert").add(new JSONObject().fluentPut("cardNo", p.get("cardNo")).fluentPut("sn", serial.toString(16)).fluentPut("revoked", "0"));
            return "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder(64, new byte[]{'\n'}).encodeToString(cert)
                    + "\n-----END CERTIFICATE-----\n";
        });
        // "1" when certificates of the card were revoked, "0" when it has none in use
        route("/ca/certRevoke", p -> {
            if (!device(p)) {
                return "-1";
            }
            p.put("revoked", "0");
            List<JSONObject> certs = find("cert", p, "cardNo", "revoked");
            certs.forEach(cert -> cert.put("revoked", "1"));
            return certs.isEmpty() ? "0" : "1";
        });
    }

    private void route(String path, Function<Map<String, String>, Object> operation) {
        routes.put(path, operation);
    }

    // ---- generic record operations ----

    /**
     * The records of the collection that pass every filter. A filter is "param", "param=field"
     * (one of the comma-separated values), "param~field" (contains), "param>=field" or
     * "param<=field" (the field's text, cut to the length of the value, compared with it); the
     * field is the param when not named. An empty or "null" param filters nothing.
     */
    private List<JSONObject> find(String collection, Map<String, String> p, String... filters) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject record : records(collection)) {
            boolean passes = true;
            for (String filter : filters) {
                Matcher m = FILTER.matcher(filter);
                m.matches();
                String value = p.get(m.group(1));
                if (empty(value)) {
                    continue;
                }
                String actual = record.getString(m.group(3).isEmpty() ? m.group(1) : m.group(3));
                String op = m.group(2) == null ? "=" : m.group(2);
                String cut = actual == null ? null : actual.substring(0, Math.min(actual.length(), value.length()));
                passes &= actual != null && (op.equals("=") ? Arrays.asList(value.split(",")).contains(actual)
                        : op.equals("~") ? actual.contains(value)
                        : op.equals(">=") ? cut.compareTo(value) >= 0 : cut.compareTo(value) <= 0);
            }
            if (passes) {
                found.add(record);
            }
        }
        return found;
    }

    /**
     * One page of the rows (page from 1, rows or pageNo and pageSize; all rows when not sent):
     * {"state": "1", "total": n, "data": [...]}.
     */
    private static JSONObject page(List<JSONObject> rows, Map<String, String> p) {
        int size = number(p, "rows", "pageSize", Math.max(rows.size(), 1));
        int from = Math.min(rows.size(), (number(p, "page", "pageNo", 1) - 1) * size);
        return state("1", rows.subList(from, Math.min(rows.size(), from + size))).fluentPut("total", rows.size());
    }

    private JSONObject one(String collection, String idField, Map<String, String> p) {
        List<JSONObject> found = empty(p.get(idField)) ? new ArrayList<>() : find(collection, p, idField);
        return found.isEmpty() ? state("0", "not found") : state("1", found.get(0));
    }

    /**
     * Stores the sent fields as a new record with a new id and its createDate.
     */
    private JSONObject add(String collection, String idField, Map<String, String> p) {
        JSONObject record = new JSONObject(new LinkedHashMap<>());
        record.putAll(fields(p));
        record.put(idField, UUID.randomUUID().toString().replace("-", ""));
        record.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        records(collection).add(record);
        return state("1", record.get(idField));
    }

    private JSONObject update(String collection, String idField, Map<String, String> p, String... filters) {
        JSONObject record = first(collection, idField, p, filters);
        if (record == null) {
            return state("0", "not found");
        }
        record.putAll(fields(p));
        return state("1", record.get(idField));
    }

    private JSONObject delete(String collection, String idField, Map<String, String> p, String... filters) {
        JSONObject record = first(collection, idField, p, filters);
        if (record == null) {
            return state("0", "not found");
        }
        records(collection).remove(record);
        return state("1", record.get(idField));
    }

    private JSONObject first(String collection, String idField, Map<String, String> p, String... filters) {
        if (empty(p.get(idField))) {
            return null;
        }
        String[] all = Arrays.copyOf(filters, filters.length + 1);
        all[filters.length] = idField;
        List<JSONObject> found = find(collection, p, all);
        return found.isEmpty() ? null : found.get(0);
    }

    // ---- the shapes of particular answers ----

    private static JSONObject state(String state, Object data) {
        return new JSONObject(new LinkedHashMap<>()).fluentPut("state", state).fluentPut("data", data);
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> rows(JSONObject page) {
        return (List<JSONObject>) page.get("data");
    }

    /**
     * The restful form of the approval API: code "200" with the data, or "404" when the write
     * found no record.
     */
    private static JSONObject restful(JSONObject data) {
        if ("0".equals(data.get("state"))) {
            return new JSONObject().fluentPut("code", "404").fluentPut("message", data.get("data"));
        }
        return new JSONObject().fluentPut("code", "200").fluentPut("data", data);
    }

    private static JSONObject arList(JSONObject page) {
        return page.fluentPut("data", new JSONObject().fluentPut("arList", page.get("data")));
    }

    private JSONObject limits(String collection, Map<String, String> p) {
        p.put("personId", p.get("id"));
        return new JSONObject().fluentPut("limits", find(collection, p, "personId").stream().map(e -> e.getString("appId")).toArray());
    }

    /**
     * The app types, each with the apps of that type in the departments sent.
     */
    private List<JSONObject> appTree(Map<String, String> p) {
        List<JSONObject> tree = new ArrayList<>();
        for (JSONObject type : records("appType")) {
            p.put("appTypeId", type.getString("appTypeId"));
            List<JSONObject> apps = find("app", p, "vestInDepId", "appTypeId").stream()
                    .map(app -> new JSONObject().fluentPut("id", app.get("appId")).fluentPut("name", app.get("appName")))
                    .collect(Collectors.toList());
            tree.add(new JSONObject().fluentPut("id", type.get("appTypeId")).fluentPut("name", type.get("typeName")).fluentPut("children", apps));
        }
        return tree;
    }

    /**
     * Keeps a sent picture as its size in bytes instead of its base64 text.
     */
    private static Map<String, String> picture(Map<String, String> p, String base64Field, String sizeField) {
        String base64 = p.remove(base64Field);
        if (!empty(base64)) {
            p.put(sizeField, String.valueOf(Base64.getMimeDecoder().decode(base64).length));
        }
        return p;
    }

    /**
     * Keeps a sent type logo as a path under app_type_picture/ and its size.
     */
    private static Map<String, String> logo(Map<String, String> p) {
        if (!empty(p.get("Base64Logo"))) {
            p.put("typeLogoFilePath", "/app_type_picture/" + UUID.randomUUID().toString().replace("-", "") + "." + p.get("logoSuffix"));
        }
        return picture(p, "Base64Logo", "logoSize");
    }

    private boolean device(Map<String, String> p) {
        return !empty(p.get("devCardNo")) && !empty(p.get("devPassword")) && !find("device", p, "devCardNo", "devPassword").isEmpty();
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        Function<Map<String, String>, Object> route = routes.get(exchange.getRequestURI().getPath());
        int status = 200;
        Object answer;
        try {
            if (route == null) {
                status = 404;
                answer = "no such path";
            } else {
                Map<String, String> params = params(exchange);
                synchronized (this) {
                    answer = route.apply(params);
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = String.valueOf(e);
        }
        byte[] body = (answer instanceof String ? (String) answer : JSON.toJSONString(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (answer instanceof String ? "text/plain" : "application/json") + ";charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The parameters of the query string and of the body: a form, a JSON object, or the "param"
     * object of a restful query.
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        form(exchange.getRequestURI().getRawQuery(), params);
        String body = IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            JSONObject json = JSON.parseObject(body);
            JSONObject fields = json.get("param") instanceof JSONObject ? json.getJSONObject("param") : json;
            fields.forEach((name, value) -> {
                if (value != null) {
                    params.put(name, value.toString());
                }
            });
        } else {
            form(body, params);
        }
        return params;
    }

    private static void form(String text, Map<String, String> params) throws UnsupportedEncodingException {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "utf-8"), URLDecoder.decode(pair.substring(eq + 1), "utf-8"));
            }
        }
    }

    /**
     * The sent fields to store: without the paging fields and without type=json.
     */
    private static Map<String, String> fields(Map<String, String> p) {
        Map<String, String> fields = new LinkedHashMap<>(p);
        fields.keySet().removeAll(Arrays.asList("page", "rows", "pageNo", "pageSize"));
        fields.remove("type", "json");
        return fields;
    }

    private static int number(Map<String, String> p, String name, String other, int otherwise) {
        String value = empty(p.get(name)) ? p.get(other) : p.get(name);
        return empty(value) ? otherwise : Integer.parseInt(value);
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty() || "null".equals(value);
    }
}

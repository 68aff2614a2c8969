/*
 * Stand-in for the game platform's SDK server (not the real service): a small HTTP server on the
 * loopback address that answers each path the SDK calls, computed from the request, in the form the
 * client decodes ("0" + Base64 of the JSON). It also answers the vivo union SDK stand-in's two order
 * URLs. Used by the tests and the example only.
 */
package weltatra.superniu.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SdkServer {

    /** The key the login screen encrypts its form fields with. */
    public static final String LOGIN_KEY = "YOUR_ENCRYPTION_KEY";

    /** One order as the server holds it. */
    public static class Order {
        public String orderId;
        public String appId;
        public String goodId;
        public String openId;
        public String amount;
        public String vivoOrderNumber;
        public boolean paid;
        public boolean complete;
    }

    /** One request as it arrived. */
    public static class Received {
        public String path;
        public Map<String, String> query = new LinkedHashMap<>();
        public Map<String, String> form = new LinkedHashMap<>();
        /** The fields of the User-Agent1 header, and the header as it came. */
        public Map<String, String> ua = new LinkedHashMap<>();
        public String uaText;
    }

    // settings
    /** Each app id's token, the key the orders are signed with. */
    public final Map<String, String> tokens = new HashMap<>();
    /** Accounts of the own-account login: account -> password. */
    public final Map<String, String> accounts = new HashMap<>();
    /** The answer of /super/is_pay: 1 voucher mode, 2 pay closed, 0 plain pay. */
    public volatile int payStatus = 0;
    /** The update check: type "2" is a forced update to updateUrl; a notice URL shows the notice. */
    public volatile String updateType = "0";
    public volatile String updateUrl = "";
    public volatile String noticeUrl = "";
    /** A failure text for the voucher payment; null pays with the voucher. */
    public volatile String voucherFailure = null;
    /** A failure text for the order creation; null creates orders. */
    public volatile String orderFailure = null;
    /** When set, the order signatures are made with this key instead of the app's token. */
    public volatile String signKey = null;

    public final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());
    public final Map<String, Order> orders = Collections.synchronizedMap(new LinkedHashMap<String, Order>());

    private HttpServer server;
    private int nextOrder = 1000;

    public SdkServer() {
        tokens.put("1001", "token-1001");
        accounts.put("player01", "secret01");
    }

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last request that came to path, or null. */
    public Received last(String path) {
        synchronized (received) {
            for (int i = received.size() - 1; i >= 0; i--) {
                if (received.get(i).path.equals(path)) {
                    return received.get(i);
                }
            }
        }
        return null;
    }

    /** What the vivo platform's payment notice would do: the order is paid. */
    public void markPaid(String orderId) {
        orders.get(orderId).paid = true;
    }

    /** The setting form of a host, as the game's manifest gives it. */
    public static String encodeSetting(String value) {
        return "0" + Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Received req = new Received();
        req.path = exchange.getRequestURI().getPath();
        parseForm(exchange.getRequestURI().getRawQuery(), req.query);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), req.form);
        String ua = exchange.getRequestHeaders().getFirst("User-Agent1");
        if (ua != null) {
            parseForm(ua, req.ua);
            req.uaText = ua;
        }
        received.add(req);
        String body;
        try {
            JSONObject answer = answer(req);
            body = req.path.startsWith("/vivo/") ? answer.toString() : encodeSetting(answer.toString());
        } catch (Exception e) {
            body = encodeSetting(fail(e.toString()).toString());
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JSONObject answer(Received req) throws Exception {
        Map<String, String> in = new HashMap<>(req.query);
        in.putAll(req.form);
        switch (req.path) {
            case "/super/device":
            case "/super/login":
            case "/super/role":
            case "/super/logout":
            case "/super/game_time":
                return report(req, true);
            case "/super/vivo_user_api.php":
                // the form's sign, as the client's channel report builds it
                return report(req, md5(in.get("appid") + in.get("userid") + in.get("channel") + in.get("orderid")
                        + in.get("timestamp") + tokens.get(in.get("appid"))).equals(in.get("sign")));
            case "/super/is_pay":
                return new JSONObject().put("result", payStatus).put("desc", "pay status");
            case "/s_version.php":
                return new JSONObject().put("result", 1).put("type", updateType)
                        .put("isNotice", noticeUrl.isEmpty() ? "0" : "1").put("noticeUrl", noticeUrl)
                        .put("data", new JSONObject().put("url", updateUrl).put("title", "").put("content", ""));
            case "/super_pay_order.php":
                return createOrder(in);
            case "/super/voucher_pay.php":
                return voucherPay(in);
            case "/super/vivo_encryption_api.php":
                return vivoOrder(in, req.ua);
            case "/super/vivo_order_query.php":
                return queryOrder(in);
            case "/user/dologin":
                return login(in);
            case "/vivo/query_miss_order":
                return missOrders(in);
            case "/vivo/report_complete_order":
                return completeOrders(in);
            default:
                return fail("unknown path " + req.path);
        }
    }

    private JSONObject createOrder(Map<String, String> in) throws Exception {
        String appId = in.get("app_id");
        String token = tokens.get(appId);
        if (token == null) {
            return fail("unknown app " + appId);
        }
        // the order fields come encrypted with the app's token in the single "ua" field
        Map<String, String> fields = new HashMap<>();
        parseForm(new String(decrypt(URLDecoder.decode(in.get("ua"), "UTF-8"), token), StandardCharsets.UTF_8), fields);
        if (orderFailure != null) {
            return new JSONObject().put("result", 0).put("errorCode", "1").put("message", orderFailure).put("desc", orderFailure);
        }
        Order order = hold(appId, in.get("goodid"), fields.get("payamount"));
        return new JSONObject().put("result", 1).put("desc", "ok").put("errorCode", "0").put("message", "")
                .put("orderId", order.orderId)
                .put("sign", md5(order.goodId + order.orderId + (signKey != null ? signKey : token)));
    }

    private JSONObject voucherPay(Map<String, String> in) throws Exception {
        String token = tokens.get(in.get("app_id"));
        String sign = md5(in.get("app_id") + in.get("userid") + in.get("goodid") + in.get("cporderid")
                + in.get("payamount") + in.get("timestamp") + token);
        if (token == null || !sign.equals(in.get("sign"))) {
            return fail("bad sign");
        }
        if (voucherFailure != null) {
            return fail(voucherFailure);
        }
        Order order = hold(in.get("app_id"), in.get("goodid"), in.get("payamount"));
        order.openId = in.get("userid");
        order.paid = true;
        return new JSONObject().put("result", 1).put("desc", "voucher paid " + order.orderId);
    }

    /** A new order under the next id. */
    private Order hold(String appId, String goodId, String amount) {
        Order order = new Order();
        order.orderId = "N" + (nextOrder++);
        order.appId = appId;
        order.goodId = goodId;
        order.amount = amount;
        orders.put(order.orderId, order);
        return order;
    }

    private JSONObject vivoOrder(Map<String, String> in, Map<String, String> ua) throws Exception {
        Order order = orders.get(in.get("cpOrderNumber"));
        if (order == null) {
            return fail("no such order");
        }
        // vivo's trade number for the order, by the vivo stand-in's rule (payV2 answers the same)
        order.vivoOrderNumber = "vivo" + order.orderId;
        order.openId = ua.get("sessionId");
        order.amount = in.get("orderAmount");
        return new JSONObject().put("result", 1).put("desc", "ok")
                .put("sign", md5(order.orderId + order.amount + tokens.get(order.appId)))
                .put("notifyUrl", url() + "/super/vivo_notify.php");
    }

    /**
     * A report: ok when its User-Agent1 fields are signed (md5 of the text before "&sign=" and the
     * token of the app its appId names) and formSigned holds, else the reason.
     */
    private JSONObject report(Received req, boolean formSigned) throws Exception {
        String token = tokens.get(req.ua.get("appId"));
        if (token == null) {
            return fail("unknown app " + req.ua.get("appId"));
        }
        String signed = req.uaText.substring(0, Math.max(0, req.uaText.indexOf("&sign=")));
        if (!md5(signed + token).equals(req.ua.get("sign")) || !formSigned) {
            return fail("bad sign");
        }
        return ok("ok");
    }

    private JSONObject queryOrder(Map<String, String> in) throws Exception {
        Order order = orders.get(in.get("niu_orderid"));
        if (order == null) {
            return fail("no such order");
        }
        String token = tokens.get(in.get("super_id"));
        String sign = md5(in.get("super_id") + in.get("channel") + in.get("game_id") + in.get("niu_orderid")
                + in.get("price") + in.get("timestamp") + in.get("type") + in.get("vivo_orderid") + token);
        if (!sign.equals(in.get("sign"))) {
            return fail("bad sign");
        }
        return new JSONObject().put("result", order.paid ? 1 : 3).put("desc", order.paid ? "paid" : "pending");
    }

    private JSONObject login(Map<String, String> in) throws Exception {
        // query fields, URL-encoded once
        String account = new String(decrypt(in.get("account"), LOGIN_KEY), StandardCharsets.UTF_8);
        String password = new String(decrypt(in.get("password"), LOGIN_KEY), StandardCharsets.UTF_8);
        String known = accounts.get(account);
        if (known == null || !md5(known).equals(password)) {
            return fail("账号或密码错误");
        }
        return new JSONObject().put("result", 1).put("desc", "ok").put("verify", "1")
                .put("userId", "u_" + account).put("token", md5(account + password)).put("nickname", account)
                .put("isIdVerify", "1").put("age", 20);
    }

    private JSONObject missOrders(Map<String, String> in) throws Exception {
        JSONArray data = new JSONArray();
        synchronized (orders) {
            for (Order order : orders.values()) {
                if (order.paid && !order.complete && order.vivoOrderNumber != null
                        && order.openId != null && order.openId.equals(in.get("openid"))) {
                    data.put(new JSONObject().put("cpOrderNumber", order.orderId).put("orderNumber", order.vivoOrderNumber)
                            .put("productPrice", order.amount));
                }
            }
        }
        return new JSONObject().put("code", 0).put("data", data);
    }

    private JSONObject completeOrders(Map<String, String> in) throws Exception {
        int count = 0;
        for (String number : in.get("orderNumber").split("\\|")) {
            synchronized (orders) {
                for (Order order : orders.values()) {
                    if (number.equals(order.vivoOrderNumber)) {
                        order.complete = true;
                        count++;
                    }
                }
            }
        }
        return new JSONObject().put("code", 0).put("count", count);
    }

    private static JSONObject ok(String desc) throws Exception {
        return new JSONObject().put("result", 1).put("desc", desc);
    }

    private static JSONObject fail(String desc) {
        try {
            return new JSONObject().put("result", 0).put("desc", desc);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reverses the client's encryption: Base64, then AES/ECB/PKCS5Padding keyed by the MD5 of the key. */
    static byte[] decrypt(String base64, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "AES"));
        return cipher.doFinal(Base64.getDecoder().decode(base64));
    }

    public static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

// Stand-in for the PMS push API server (a server that can't be had here): a small HTTP server on
// loopback (the PMS_API_SERVER_URL meta-data points at it), its state in memory. It speaks the
// SDK's protocol: the form field "d" holds the request, encrypted with the SDK's cipher under the
// app key (deviceCert) or as {"id", "data"} with the data under the device's own key; answers are
// encrypted the same way. It issues app user ids and keys (a new key only when a session starts),
// keeps each device's log-in, flags, reads, clicks and logs, and answers 105 once a device's
// session has been idle for 30 minutes or its data does not decrypt under its key.
package server;

import com.drataro.sdk.common.security.SA2Dec;
import com.drataro.sdk.common.security.SA2Enc;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PmsServer {
    public static final int PORT = 18081;
    /** The app-level key of the protocol, the one the SDK uses for deviceCert. */
    static final String APP_KEY = "ENC_KEY_PLACEHOLDER";
    static final long SESSION_MILLIS = 30 * 60 * 1000L;

    /** A certified device, by app user id. */
    public static final class Device {
        public final String appUserId;
        public volatile String encKey;
        public volatile String custId = "";
        public volatile JSONObject userData;
        public volatile String msgFlag = "Y";
        public volatile String notiFlag = "Y";
        public volatile long lastCall;
        public final List<JSONObject> reads = new ArrayList<JSONObject>();
        public final List<Object> clicks = new ArrayList<Object>();
        public final List<JSONObject> logs = new ArrayList<JSONObject>();

        Device(String appUserId) {
            this.appUserId = appUserId;
        }
    }

    public static final Map<String, Device> DEVICES = new ConcurrentHashMap<String, Device>();
    private static final Map<String, String> USER_BY_UUID = new ConcurrentHashMap<String, String>();
    /** What deviceCert tells devices: log collection, the private channel and its protocol. */
    public static volatile String collectApiLogFlag = "N";
    public static volatile String collectPrivateLogFlag = "N";
    public static volatile String privateFlag = "N";
    public static volatile String privateProtocol = "T";
    public static volatile int newMsgCnt = 0;
    /** How many deviceCert calls were answered. */
    public static volatile int certCount;

    private static HttpServer server;

    private PmsServer() {
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", PmsServer::serve);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        DEVICES.clear();
        USER_BY_UUID.clear();
        collectApiLogFlag = "N";
        collectPrivateLogFlag = "N";
        privateFlag = "N";
        privateProtocol = "T";
        newMsgCnt = 0;
        certCount = 0;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String api = exchange.getRequestURI().getPath().substring(1);
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String d = null;
            for (String pair : body.split("&")) {
                if (pair.startsWith("d=")) {
                    d = URLDecoder.decode(pair.substring(2), "UTF-8");
                }
            }
            if (api.equals("deviceCert.m")) {
                answer(exchange, deviceCert(new JSONObject(SA2Dec.decrypt(d, APP_KEY))), APP_KEY);
                return;
            }
            JSONObject envelope = new JSONObject(SA2Dec.decrypt(d, APP_KEY));
            Device device = DEVICES.get(envelope.getString("id"));
            JSONObject params;
            try {
                params = new JSONObject(SA2Dec.decrypt(envelope.getString("data"), device.encKey));
            } catch (Exception e) {
                answer(exchange, result("105", "expired session"), null);
                return;
            }
            long now = System.currentTimeMillis();
            if (now - device.lastCall > SESSION_MILLIS) {
                answer(exchange, result("105", "expired session"), device.encKey);
                return;
            }
            device.lastCall = now;
            answer(exchange, call(api, device, params), device.encKey);
        } catch (Exception e) {
            answer(exchange, result("900", String.valueOf(e)), null);
        } finally {
            exchange.close();
        }
    }

    private static JSONObject deviceCert(JSONObject params) throws Exception {
        String uuid = params.getString("uuid");
        String appUserId = USER_BY_UUID.get(uuid);
        if (appUserId == null) {
            appUserId = "U" + (USER_BY_UUID.size() + 1);
            USER_BY_UUID.put(uuid, appUserId);
            DEVICES.put(appUserId, new Device(appUserId));
        }
        Device device = DEVICES.get(appUserId);
        long now = System.currentTimeMillis();
        // A live session keeps its key, so requests already sent under it still decrypt.
        if (device.encKey == null || now - device.lastCall > SESSION_MILLIS) {
            device.encKey = UUID.randomUUID().toString();
        }
        device.custId = params.optString("custId");
        device.lastCall = now;
        certCount++;
        return result("000", "success").put("appUserId", appUserId).put("encKey", device.encKey)
                .put("collectApiLogFlag", collectApiLogFlag).put("collectPrivateLogFlag", collectPrivateLogFlag)
                .put("newMsgCnt", String.valueOf(newMsgCnt)).put("msgFlag", device.msgFlag).put("notiFlag", device.notiFlag)
                .put("privateFlag", privateFlag).put("privateProtocol", privateProtocol);
    }

    private static JSONObject call(String api, Device device, JSONObject params) throws Exception {
        switch (api) {
        case "loginPms.m":
            device.custId = params.getString("custId");
            device.userData = params.optJSONObject("userData");
            return result("000", "success");
        case "logoutPms.m":
            device.custId = "";
            return result("000", "success");
        case "setConfig.m":
            device.msgFlag = params.getString("msgFlag");
            device.notiFlag = params.getString("notiFlag");
            return result("000", "success").put("msgFlag", device.msgFlag).put("notiFlag", device.notiFlag);
        case "readMsg.m": {
            JSONArray reads = params.getJSONArray("reads");
            for (int i = 0; i < reads.length(); i++) {
                if (!(reads.get(i) instanceof JSONObject)) {
                    return result("104", "reads must be objects");
                }
            }
            for (int i = 0; i < reads.length(); i++) {
                device.reads.add(reads.getJSONObject(i));
            }
            return result("000", "success");
        }
        case "clickMsg.m": {
            JSONArray clicks = params.getJSONArray("clicks");
            for (int i = 0; i < clicks.length(); i++) {
                device.clicks.add(clicks.get(i));
            }
            return result("000", "success");
        }
        case "collectLog.m":
            device.logs.add(params);
            return result("000", "success");
        default:
            return result("404", "no such api: " + api);
        }
    }

    private static JSONObject result(String code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers encrypted under the key, or in plain text when there is none to use. */
    private static void answer(HttpExchange exchange, JSONObject json, String key) throws IOException {
        try {
            String text = (key == null) ? json.toString() : SA2Enc.encrypt(json.toString(), key);
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}

// Stand-in for the shop's REST backend (a server that can't be had here): a small HTTP server on
// loopback (R.string.server_http_root points at it), its state in memory, serving the paths that
// the app's connectors and screens call.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

public final class ShopBackend {
    public static final int PORT = 18080;

    private static final ObjectMapper JSON = new ObjectMapper();
    private static HttpServer server;

    /** The tab sections the navigation call answers with. */
    public static final List<Map<String, Object>> SECTIONS = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    /** Badge counts of the tab bar, by tab. */
    public static final Map<String, Integer> BADGES = Collections.synchronizedMap(new LinkedHashMap<String, Integer>());
    /** The signed-in user's id; null while nobody is signed in. */
    public static volatile String loginId;
    /** The latest version of the app in the store. */
    public static volatile String latestVersionName = "2.0";
    public static volatile int latestVersionCode = 1;
    /** Every beacon consent report received, in order. */
    public static final List<Map<String, Object>> BEACON_REPORTS = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    /** How many times the beacon terms' consent page was asked for. */
    public static volatile int beaconProvisions;
    /** The shop's images, by path (/images/...). */
    public static final Map<String, byte[]> IMAGES = new java.util.concurrent.ConcurrentHashMap<String, byte[]>();
    /** Every video auto-play log received, in order. */
    public static final List<Map<String, Object>> VIDEO_AUTO_PLAY_LOGS = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    private ShopBackend() {
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", ShopBackend::serve);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        SECTIONS.clear();
        BADGES.clear();
        VIDEO_AUTO_PLAY_LOGS.clear();
        BEACON_REPORTS.clear();
        IMAGES.clear();
        loginId = null;
        latestVersionName = "2.0";
        latestVersionCode = 1;
        beaconProvisions = 0;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        try {
            if (method.equals("GET") && path.equals("/app/navigation")) {
                Map<String, Object> info = new LinkedHashMap<String, Object>();
                info.put("groupSectionList", new ArrayList<Map<String, Object>>(SECTIONS));
                info.put("saveTime", System.currentTimeMillis());
                answer(exchange, 200, info);
            } else if (method.equals("GET") && path.equals("/apis/v2.6/tabbar/badge/list")) {
                answer(exchange, 200, new LinkedHashMap<String, Integer>(BADGES));
            } else if (method.equals("POST") && path.equals("/app/log/videoAutoPlay")) {
                Map<String, Object> log = body(exchange);
                Object yn = log.get("videoAutoPlayYn");
                if (!"Y".equals(yn) && !"N".equals(yn)) {
                    answer(exchange, 400, null);
                    return;
                }
                VIDEO_AUTO_PLAY_LOGS.add(log);
                answer(exchange, 200, null);
            } else if (method.equals("GET") && IMAGES.containsKey(path)) {
                byte[] image = IMAGES.get(path);
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, image.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(image);
                }
            } else if (method.equals("GET") && path.equals("/app/user/setting")) {
                Map<String, Object> setting = new LinkedHashMap<String, Object>();
                setting.put("loginId", loginId == null ? "" : loginId);
                answer(exchange, 200, setting);
            } else if (method.equals("POST") && path.equals("/app/member/logout")) {
                Map<String, Object> result = new LinkedHashMap<String, Object>();
                result.put("succs", loginId != null);
                result.put("errMsg", loginId != null ? "" : "You are not logged in.");
                loginId = null;
                answer(exchange, 200, result);
            } else if (method.equals("GET") && path.equals("/app/version")) {
                Map<String, Object> version = new LinkedHashMap<String, Object>();
                version.put("vername", latestVersionName);
                version.put("vercode", latestVersionCode);
                answer(exchange, 200, version);
            } else if (method.equals("GET") && path.equals("/beacon/provision/save.gs")) {
                beaconProvisions++;
                answer(exchange, 200, null);
            } else if (method.equals("POST") && path.equals("/app/beacon/report")) {
                BEACON_REPORTS.add(body(exchange));
                answer(exchange, 200, null);
            } else {
                answer(exchange, 404, null);
            }
        } finally {
            exchange.close();
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> body(HttpExchange exchange) throws IOException {
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        return bytes.length == 0 ? new LinkedHashMap<String, Object>() : JSON.readValue(bytes, Map.class);
    }

    static void answer(HttpExchange exchange, int status, Object json) throws IOException {
        byte[] bytes = json == null ? new byte[0] : JSON.writeValueAsString(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}

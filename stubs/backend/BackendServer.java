/*
 * Stand-in for the app's own REST backend (the /v1 paths of app.core.base.ApiUrls), for runs and
 * tests. The real backend can't be had; this is a small working replacement written from the
 * app's callers: JDK com.sun.net.httpserver on loopback, state kept in memory (what one call
 * stores, the next call reads), seeded only with plain reference data (countries, languages, one
 * robot model, version info, H5 page map, pictures).
 *
 * Answers: HTTP 200 with {"status":200,"message":"...","data":...}; errors keep HTTP 200 with
 * status 4002 (bad or missing parameter), 4003 (wrong password/code, not allowed), 4004 (not
 * found), 4005 (already exists); a missing or unknown access-token header gives 4001. An unknown
 * path gives HTTP 404. Verification codes sent by send-sms-captcha can be read by a test through
 * lastCode(account).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class BackendServer {

    /** Answer for a refused call: the status and message go into the envelope. */
    static class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static class User {
        int id;
        String account, mobile, email, password, nickname, avatar = "", countryCode;
        String thirdRegUuid, thirdPassword, thirdUuidTuya = "";
    }

    static class Member {
        int id, userId, role, status; // role 1 admin, 2 member; status 1 pending, 2 accepted, 3 rejected
        String tuyaMemberId;
    }

    static class Home {
        int id, creatorId, isDefault;
        String name, headPic, thirdHomeIdTuya;
        long createdAt, lastWorkTime;
        List<Member> members = new ArrayList<>();
    }

    static class Device {
        int id, homeId;
        String name, thirdDevId, modelId, productIdTuya, hardwareId, apName, apPwd;
        long activationTime, lastWorkTime, lastSyncTime, totalWorkTime, totalWorkArea;
        Map<String, Map<String, String>> records = new LinkedHashMap<>();
    }

    static class Message {
        int id, toUserId, fromUserId, type, dealStatus, homeId, homeStatus;
        String title, content, avatar, thirdHomeIdTuya;
        long addtime;
    }

    static class StoredFile {
        final byte[] bytes;
        final String type;

        StoredFile(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** Stores a message about the home from one user to another (type 2 invitation, 1 notice). */
    private void postMessage(User from, int toUserId, Home h, int type, int dealStatus, int homeStatus, String title, String content) {
        Message m = new Message();
        m.id = nextId++;
        m.toUserId = toUserId;
        m.fromUserId = from.id;
        m.type = type;
        m.dealStatus = dealStatus;
        m.homeId = h.id;
        m.thirdHomeIdTuya = h.thirdHomeIdTuya;
        m.homeStatus = homeStatus;
        m.title = title;
        m.content = content;
        m.avatar = from.avatar;
        m.addtime = now();
        messages.put(m.id, m);
    }

    /** One incoming call: merged query/form/multipart text params, uploaded files, the caller. */
    static class Req {
        Map<String, String> params = new HashMap<>();
        Map<String, StoredFile> files = new HashMap<>();
        User user;
        String base;
        String message = "success";
    }

    interface Handler {
        Object handle(Req r);
    }

    private static final long CODE_TTL_SECONDS = 600;
    /** Paths the app calls before it has a token (splash, guide, country pick, login screens). */
    private static final Set<String> PUBLIC_PATHS = new HashSet<>(java.util.Arrays.asList(
            "/v1/client/get-version-info", "/v1/client/get-loading-pic", "/v1/client/get-country-list",
            "/v1/client/get-language-list", "/v1/client/send-sms-captcha", "/v1/client/register-and-login",
            "/v1/client/find-password", "/v1/home/default-name-bg-config-list"));

    private final int requestedPort;
    private HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> routes = new HashMap<>();

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>(); // account -> {code, expiry seconds}
    private final Set<String> usedCarrierTokens = new HashSet<>(); // one-click tokens already taken
    private final Map<Integer, Home> homes = new LinkedHashMap<>();
    private final Map<Integer, Device> devices = new LinkedHashMap<>();
    private final Map<Integer, Message> messages = new LinkedHashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private int nextId = 1;

    public BackendServer() {
        this(0);
    }

    /** @param port the loopback port to bind, 0 for a free one */
    public BackendServer(int port) {
        this.requestedPort = port;
        seedFiles();
        registerRoutes();
    }

    public synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Base URL such as http://127.0.0.1:PORT (no trailing slash). */
    public synchronized String getUrl() {
        InetSocketAddress a = server.getAddress();
        return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort();
    }

    /** Serves the bytes at /files/NAME from now on (e.g. an upgrade APK for the version info's upgrade_url). */
    public synchronized void putFile(String name, byte[] bytes, String type) {
        files.put(name, new StoredFile(bytes.clone(), type));
    }

    /** The last verification code sent to this account by send-sms-captcha, or null. */
    public synchronized String lastCode(String account) {
        String[] c = codes.get(account == null ? null : account.trim());
        return c == null ? null : c[0];
    }

    private Function<String, String> carrier = token -> null;

    /**
     * The carrier the server asks which phone number a one-click login token stands for (null: none);
     * register-and-login type 5 accepts each token once. A run or a test sets it; by default none is known.
     */
    public synchronized void setCarrier(Function<String, String> carrier) {
        this.carrier = carrier;
    }

    private int versionCode = 10000, forceUpdate = 0;
    private String versionDesc = "v1.0.0", versionDescription = "Version 1.0.0 is the latest version.", upgradeUrl = "";

    /** Sets the version info that get-version-info answers (is_force_update 2 = forced upgrade). */
    public synchronized void setVersionInfo(int latestCode, String latestDesc, int isForceUpdate, String description,
                                            String upgradeUrl) {
        this.versionCode = latestCode;
        this.versionDesc = latestDesc;
        this.forceUpdate = isForceUpdate;
        this.versionDescription = description;
        this.upgradeUrl = upgradeUrl;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = new BackendServer(port);
        s.start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Backend stand-in listening on " + s.getUrl());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------------------------------
    // HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host != null ? "http://" + host : getUrl();
            if (path.startsWith("/files/")) {
                StoredFile f;
                synchronized (this) {
                    f = files.get(path.substring("/files/".length()));
                }
                if (f == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, f.type, f.bytes);
                return;
            }
            if (path.startsWith("/h5/")) {
                byte[] page = h5Page(path.substring("/h5/".length()), ex.getRequestURI().getRawQuery(), base);
                if (page == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html; charset=utf-8", page);
                return;
            }
            Handler h = routes.get(path);
            if (h == null) {
                sendJson(ex, 404, envelope(404, "no such path: " + path, null));
                return;
            }
            Req r = new Req();
            parseParams(ex, r);
            String answer;
            synchronized (this) {
                r.base = base;
                try {
                    if (!PUBLIC_PATHS.contains(path)) {
                        String token = ex.getRequestHeaders().getFirst("access-token");
                        Integer uid = token == null ? null : tokens.get(token);
                        if (uid == null || !users.containsKey(uid)) throw new ApiError(4001, "please log in");
                        r.user = users.get(uid);
                    }
                    Object data = h.handle(r);
                    answer = envelope(200, r.message, data);
                } catch (ApiError e) {
                    answer = envelope(e.status, e.getMessage(), null);
                }
            }
            sendJson(ex, 200, answer);
        } catch (RuntimeException e) {
            sendJson(ex, 500, envelope(500, "server error: " + e, null));
        } finally {
            ex.close();
        }
    }

    private static String envelope(int status, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("message", message);
        o.put("data", data);
        return JSON.toJSONString(o, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue);
    }

    private static void sendJson(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private void parseParams(HttpExchange ex, Req r) throws IOException {
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0 || type == null) return;
        String lower = type.toLowerCase();
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (lower.startsWith("multipart/")) {
            int b = lower.indexOf("boundary=");
            if (b < 0) throw new ApiError(4002, "multipart body without boundary");
            String boundary = type.substring(b + "boundary=".length()).split(";")[0].trim().replace("\"", "");
            parseMultipart(body, boundary, r);
        }
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Text parts become params; parts with a filename are kept as files under their field name. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the next delimiter
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            String name = headerValue(headers, "name");
            String filename = headerValue(headers, "filename");
            String partType = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) partType = line.substring(13).trim();
            }
            if (name != null) {
                if (filename != null) r.files.put(name, new StoredFile(data, partType));
                else r.params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------------------------------
    // Small helpers

    private static String opt(Req r, String key) {
        String v = r.params.get(key);
        return v == null ? null : v.trim();
    }

    private static String need(Req r, String key) {
        String v = opt(r, key);
        if (v == null || v.isEmpty()) throw new ApiError(4002, "missing parameter: " + key);
        return v;
    }

    private static int needInt(Req r, String key) {
        String v = need(r, key);
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new ApiError(4002, "parameter " + key + " is not a number: " + v);
        }
    }

    private static long optLong(Req r, String key) {
        String v = opt(r, key);
        if (v == null || v.isEmpty()) return 0;
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new ApiError(4002, "parameter " + key + " is not a number: " + v);
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps an uploaded file and answers the URL it is served at. */
    private String storeFile(Req r, StoredFile f, String prefix) {
        String ext = f.type.contains("png") ? ".png" : ".jpg";
        String name = prefix + "_" + (nextId++) + ext;
        files.put(name, f);
        return r.base + "/files/" + name;
    }

    private User findUser(String account) {
        for (User u : users.values()) {
            if (account.equals(u.account) || account.equals(u.mobile) || account.equalsIgnoreCase(u.email == null ? "" : u.email)) {
                return u;
            }
        }
        return null;
    }

    private Home home(Req r) {
        int id = needInt(r, "home_id");
        Home h = homes.get(id);
        if (h == null) throw new ApiError(4004, "home not found");
        return h;
    }

    private static Member memberOf(Home h, int userId) {
        for (Member m : h.members) if (m.userId == userId) return m;
        return null;
    }

    /** The caller's accepted membership of the home in the request, or an error. */
    private Member accepted(Req r, Home h) {
        Member m = memberOf(h, r.user.id);
        if (m == null || m.status != 2) throw new ApiError(4003, "you are not a member of this home");
        return m;
    }

    private Member admin(Req r, Home h) {
        Member m = accepted(r, h);
        if (m.role != 1) throw new ApiError(4003, "only the home administrator can do this");
        return m;
    }

    private Device device(Req r, Home h) {
        int id = needInt(r, "home_device_id");
        Device d = devices.get(id);
        if (d == null || d.homeId != h.id) throw new ApiError(4004, "device not found in this home");
        return d;
    }

    // ------------------------------------------------------------------------------------------
    // Reference data (seed)

    /** The catalogue's models: {id, name, picture, manual, paired types, navigation type (1 gyroscope, 2 laser)}. */
    private static final String[][] MODELS = {
            {"1", "Robot Vacuum R1", "robot_r1.png", "manual_r1.pdf", "2,3", "1"},
            {"2", "Laser Robot L1", "robot_l1.png", "manual_l1.pdf", "2", "2"},
    };

    private static String[] model(String id) {
        for (String[] m : MODELS) if (m[0].equals(id)) return m;
        return null;
    }
    private static final String[][] H5_PAGES = {
            {"center_about_about", "about", "About", "About this app and the robot vacuum."},
            {"center_feedback_feedback", "feedback", "Feedback", "Tell us what went wrong or what you would like."},
            {"center_agreement_agreement", "agreement", "User agreement and privacy policy", "The terms of use and how your data is handled."},
            {"center_introduce_introduce", "introduce", "Introduction", "What the robot vacuum does and how to start."},
            {"center_questions_connectWifi", "connect-wifi", "Connecting to Wi-Fi", "Use a 2.4 GHz network and keep the phone near the robot."},
            {"center_questions_netWork", "network", "Network problems", "Check the router and restart the robot."},
            {"center_questions_robotHotspot", "robot-hotspot", "Robot hotspot", "Join the robot's own Wi-Fi hotspot, then return to the app."},
            {"center_questions_startingUp", "starting-up", "Starting up", "Hold the power button for three seconds."},
            {"center_questions_matchingFailureQuick", "matching-failure-quick", "Quick pairing failed", "Reset the robot's Wi-Fi and try again."},
            {"center_questions_matchingFailure", "matching-failure", "Pairing failed", "Reset the robot's Wi-Fi, check the password and try again."},
    };

    private void seedFiles() {
        files.put("loading.png", new StoredFile(png(90, 160, 0x1E88E5), "image/png"));
        files.put("home_bg_1.png", new StoredFile(png(160, 90, 0x43A047), "image/png"));
        files.put("home_bg_2.png", new StoredFile(png(160, 90, 0xFB8C00), "image/png"));
        files.put("home_bg_3.png", new StoredFile(png(160, 90, 0x8E24AA), "image/png"));
        files.put("robot_r1.png", new StoredFile(png(96, 96, 0x546E7A), "image/png"));
        files.put("robot_l1.png", new StoredFile(png(96, 96, 0x00897B), "image/png"));
        files.put("manual_l1.pdf", new StoredFile(pdf(MODELS[1][1] + " - user manual", new String[]{
                "1. Charge the robot on its dock before the first run.",
                "2. Add the robot in the app by quick pairing: its light blinks quickly.",
                "3. The robot maps the rooms by laser while it cleans; the device screen shows the map."}), "application/pdf"));
        files.put("manual_r1.pdf", new StoredFile(pdf(MODELS[0][1] + " - user manual", new String[]{
                "1. Charge the robot on its dock before the first run.",
                "2. Add the robot in the app: Add device, then follow the pairing steps.",
                "3. Start, stop and send the robot back to the dock from the device screen."}), "application/pdf"));
    }

    private JSONArray countries(String base) {
        JSONArray a = new JSONArray();
        // {id, name_zh, name_en, abbr, phoneCode, is_sms, sms_platform}; is_sms=1 with a platform
        // other than "tuya" makes the app send login codes through send-sms-captcha.
        Object[][] rows = {
                {1, "中国", "China", "CN", "86", 1, "server"},
                {2, "美国", "United States", "US", "1", 0, "tuya"},
                {3, "英国", "United Kingdom", "GB", "44", 0, "tuya"},
                {4, "德国", "Germany", "DE", "49", 0, "tuya"},
        };
        for (Object[] row : rows) {
            JSONObject o = new JSONObject(true);
            o.put("id", row[0]);
            o.put("name", row[2]);
            o.put("name_zh", row[1]);
            o.put("name_en", row[2]);
            o.put("abbr", row[3]);
            o.put("abbr_zh", row[1]);
            o.put("abbr_en", row[2]);
            o.put("phoneCode", row[4]);
            o.put("is_sms", row[5]);
            o.put("sms_platform", row[6]);
            o.put("area_url", base);
            o.put("sort", row[0]);
            a.add(o);
        }
        return a;
    }

    private static JSONArray languages() {
        JSONArray a = new JSONArray();
        String[][] rows = {{"English", "en-US", "英语", "English"}, {"简体中文", "zh-CN", "简体中文", "Simplified Chinese"}};
        for (int i = 0; i < rows.length; i++) {
            JSONObject o = new JSONObject(true);
            o.put("id", i + 1);
            o.put("name", rows[i][0]);
            o.put("abbr", rows[i][1]);
            o.put("name_zh", rows[i][2]);
            o.put("name_en", rows[i][3]);
            o.put("sort", i + 1);
            a.add(o);
        }
        return a;
    }

    private static JSONObject h5Map(String base) {
        JSONObject o = new JSONObject(true);
        for (String[] p : H5_PAGES) o.put(p[0], base + "/h5/" + p[1]);
        o.put("device_model_manual_configs", base + "/h5/manual?model=1");
        return o;
    }

    private byte[] h5Page(String slug, String query, String base) {
        if (slug.equals("manual")) { // the model's manual: the page hands its PDF to the app's bridge
            Map<String, String> params = new HashMap<>();
            parseUrlEncoded(query, params);
            String[] m = model(query == null ? "1" : params.get("model"));
            if (m == null) return null;
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + m[1] + "</title></head><body>"
                    + "<script>window.android.openPdf(JSON.stringify({value: \"" + base + "/files/" + m[3] + "\"}));</script>"
                    + "</body></html>";
            return html.getBytes(StandardCharsets.UTF_8);
        }
        for (String[] p : H5_PAGES) {
            if (p[1].equals(slug)) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + p[2]
                        + "</title></head><body><h1>" + p[2] + "</h1><p>" + p[3] + "</p></body></html>";
                return html.getBytes(StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** The one robot model's wind-gear function config (dp 9, four suction levels). */
    private static JSONArray funcConfigs() {
        JSONObject f = new JSONObject(true);
        f.put("func", "wind_power_gear");
        f.put("func_id", "suction");
        f.put("func_dp_id", 9);
        String[][] gears = {{"gentle", "Quiet", "安静"}, {"normal", "Standard", "标准"}, {"strong", "Strong", "强劲"}, {"max", "Max", "超强"}};
        JSONArray values = new JSONArray();
        JSONArray list = new JSONArray();
        for (int i = 0; i < gears.length; i++) {
            values.add(gears[i][0]);
            JSONObject e = new JSONObject(true);
            e.put("func_id_enum", gears[i][0]);
            e.put("func_id_enum_desc", gears[i][1]);
            e.put("func_id_enum_index", i + 1);
            e.put("zh-CN", gears[i][2]);
            e.put("en-US", gears[i][1]);
            list.add(e);
        }
        f.put("func_dp_value_enum", values);
        f.put("func_dp_value_enum_list", list);
        JSONArray a = new JSONArray();
        a.add(f);
        return a;
    }

    private static JSONObject step(String base, String[] m, String title, String tip, String confirm) {
        JSONObject s = new JSONObject(true);
        s.put("title", title);
        JSONArray tips = new JSONArray();
        tips.add(tip);
        s.put("tips", tips);
        JSONArray pics = new JSONArray();
        pics.add(base + "/files/" + m[2]);
        s.put("pics", pics);
        s.put("confirm", confirm);
        s.put("help_url", base + "/h5/connect-wifi");
        return s;
    }

    private static JSONArray productTree(String base) {
        JSONArray models = new JSONArray();
        for (String[] m : MODELS) {
            JSONObject model = new JSONObject(true);
            model.put("id", m[0]);
            model.put("name", m[1]);
            model.put("pic", base + "/files/" + m[2]);
            model.put("paired_type_list", m[4]);
            model.put("navigation_type", Integer.parseInt(m[5]));
            model.put("device_model_manual_configs", base + "/h5/manual?model=" + m[0]);
            JSONObject steps = new JSONObject(true);
            JSONArray ez = new JSONArray();
            if (m[0].equals("1")) {
                JSONArray ap = new JSONArray();
                ap.add(step(base, m, "Reset the robot's Wi-Fi", "Hold the power and dock buttons until the light blinks slowly.", "The light blinks slowly"));
                ap.add(step(base, m, "Join the robot's hotspot", "Open the phone's Wi-Fi settings and join the network named SmartLife-XXXX.", "Connected to the hotspot"));
                steps.put("ap", ap);
                ez.add(step(base, m, "Reset the robot's Wi-Fi", "Hold the power and dock buttons until the light blinks quickly.", "The light blinks quickly"));
            } else {
                ez.add(step(base, m, "Switch the robot on", "Press the power button on top of the robot for three seconds.", "The robot is on"));
                ez.add(step(base, m, "Reset the robot's Wi-Fi", "Hold the power button for five seconds until the Wi-Fi light blinks quickly.", "The Wi-Fi light blinks quickly"));
            }
            steps.put("ez", ez);
            model.put("device_network_config_step_configs", steps);
            models.add(model);
        }
        JSONObject cat = new JSONObject(true);
        cat.put("id", 1);
        cat.put("name", "Robot vacuums");
        cat.put("model_list", models);
        JSONArray tree = new JSONArray();
        tree.add(cat);
        return tree;
    }

    // ------------------------------------------------------------------------------------------
    // JSON views of the state

    private JSONObject userJson(User u, boolean withSecrets) {
        JSONObject o = new JSONObject(true);
        o.put("user_id", u.id);
        o.put("account", u.account);
        o.put("nickname", u.nickname);
        o.put("mobile", u.mobile == null ? "" : u.mobile);
        o.put("email", u.email == null ? "" : u.email);
        o.put("avatar", u.avatar);
        o.put("mobile_international_code", u.countryCode == null ? "" : u.countryCode);
        o.put("third_reg_uuid", u.thirdRegUuid);
        if (withSecrets) {
            o.put("third_password", u.thirdPassword);
            o.put("third_uuid_tuya", u.thirdUuidTuya);
        }
        return o;
    }

    private static int acceptedCount(Home h) {
        int n = 0;
        for (Member m : h.members) if (m.status == 2) n++;
        return n;
    }

    private int deviceCount(Home h) {
        int n = 0;
        for (Device d : devices.values()) if (d.homeId == h.id) n++;
        return n;
    }

    private JSONObject homeJson(Home h, Member m) {
        JSONObject o = new JSONObject(true);
        o.put("id", String.valueOf(h.id));
        o.put("home_id", String.valueOf(h.id));
        o.put("name", h.name);
        o.put("head_pic", h.headPic);
        o.put("role", String.valueOf(m.role));
        o.put("member_number", String.valueOf(acceptedCount(h)));
        o.put("device_number", String.valueOf(deviceCount(h)));
        o.put("is_default", h.isDefault);
        o.put("third_home_id_tuya", h.thirdHomeIdTuya);
        o.put("third_home_user_id_tuya", m.tuyaMemberId);
        o.put("created_by", String.valueOf(h.creatorId));
        o.put("created_at", String.valueOf(h.createdAt));
        o.put("status", "1");
        o.put("last_work_time", h.lastWorkTime);
        long num = 0;
        String unit = "";
        if (h.lastWorkTime > 0) {
            long minutes = Math.max(0, now() - h.lastWorkTime) / 60;
            if (minutes < 60) {
                num = Math.max(1, minutes);
                unit = "minute";
            } else if (minutes < 24 * 60) {
                num = minutes / 60;
                unit = "hour";
            } else {
                num = minutes / (24 * 60);
                unit = "day";
            }
        }
        o.put("last_work_time_show_num", num);
        o.put("last_work_time_show_unit", unit);
        return o;
    }

    private JSONObject deviceJson(Device d, String base, boolean detail) {
        Home h = homes.get(d.homeId);
        JSONObject o = new JSONObject(true);
        o.put("id", String.valueOf(d.id));
        o.put("home_device_id", String.valueOf(d.id));
        o.put("home_id", d.homeId);
        o.put("third_home_id_tuya", h == null ? "" : h.thirdHomeIdTuya);
        o.put("name", d.name);
        String[] m = model(d.modelId);
        o.put("pic", base + "/files/" + m[2]);
        o.put("third_dev_id", d.thirdDevId);
        o.put("device_model_id", d.modelId);
        o.put("device_model_name", m[1]);
        o.put("device_hardware_id", d.hardwareId);
        o.put("third_product_id_tuya", d.productIdTuya);
        o.put("hardware_sdk_source", 1);
        o.put("navigation_type", Integer.parseInt(m[5]));
        o.put("last_work_time", d.lastWorkTime);
        o.put("last_sync_time", d.lastSyncTime);
        o.put("device_model_func_config_list", funcConfigs());
        if (detail) {
            o.put("is_online", 1);
            JSONArray types = new JSONArray();
            types.addAll(Arrays.asList(m[4].split(",")));
            o.put("paired_type_list", types);
            o.put("activation_time", d.activationTime);
            o.put("total_work_time", d.totalWorkTime);
            o.put("total_work_area", d.totalWorkArea);
            o.put("network_ap_name", d.apName);
            o.put("network_ap_pwd", d.apPwd);
        } else {
            o.put("is_online", true);
            o.put("paired_type_list", m[4]);
        }
        return o;
    }

    private JSONObject messageJson(Message m) {
        JSONObject o = new JSONObject(true);
        o.put("message_id", m.id);
        o.put("type", m.type);
        o.put("title", m.title);
        o.put("content", m.content);
        o.put("avatar", m.avatar);
        o.put("addtime", m.addtime);
        o.put("deal_status", m.dealStatus);
        JSONObject extra = new JSONObject(true);
        extra.put("type", m.type);
        extra.put("home_id", String.valueOf(m.homeId));
        extra.put("third_home_id_tuya", m.thirdHomeIdTuya);
        extra.put("home_status", m.homeStatus);
        extra.put("from_user_id", String.valueOf(m.fromUserId));
        extra.put("to_user_id", String.valueOf(m.toUserId));
        o.put("extra", extra);
        return o;
    }

    // ------------------------------------------------------------------------------------------
    // Endpoints

    private void registerRoutes() {
        // ---- client (no token)
        routes.put("/v1/client/get-version-info", r -> {
            JSONObject map = h5Map(r.base);
            String md5 = md5(map.toJSONString());
            JSONObject d = new JSONObject(true);
            d.put("product", 1);
            d.put("client_source", 1);
            d.put("latest_version_code", versionCode);
            d.put("latest_version_desc", versionDesc);
            d.put("is_force_update", forceUpdate);
            d.put("description", versionDescription);
            d.put("upgrade_url", upgradeUrl);
            d.put("client_h5_md5_cache", md5);
            // The page map is sent only when the client's cached digest differs.
            d.put("h5_pages_map_configs", md5.equals(opt(r, "client_h5_md5_cache")) ? null : map);
            return d;
        });
        routes.put("/v1/client/get-loading-pic", r -> {
            JSONObject d = new JSONObject(true);
            d.put("url", r.base + "/files/loading.png");
            return d;
        });
        routes.put("/v1/client/get-country-list", r -> countries(r.base));
        routes.put("/v1/client/get-language-list", r -> languages());
        routes.put("/v1/home/default-name-bg-config-list", r -> {
            JSONObject d = new JSONObject(true);
            JSONArray bgs = new JSONArray();
            for (int i = 1; i <= 3; i++) bgs.add(r.base + "/files/home_bg_" + i + ".png");
            JSONArray names = new JSONArray();
            names.add("Living room robot");
            names.add("Bedroom robot");
            names.add("Kitchen robot");
            d.put("home_default_bg_config_list", bgs);
            d.put("home_device_default_name_config_list", names);
            return d;
        });
        routes.put("/v1/client/send-sms-captcha", r -> {
            String mobile = need(r, "mobile");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(mobile, new String[]{code, String.valueOf(now() + CODE_TTL_SECONDS)});
            r.message = "verification code sent";
            return null;
        });
        routes.put("/v1/client/register-and-login", this::registerAndLogin);
        routes.put("/v1/client/find-password", r -> {
            String account = need(r, "account");
            String pwd = need(r, "password_new");
            if (!pwd.equals(opt(r, "password_confirm"))) throw new ApiError(4002, "the two passwords differ");
            User u = findUser(account);
            if (u == null) throw new ApiError(4004, "account not found");
            u.password = pwd;
            r.message = "password reset, please log in";
            return null;
        });

        // ---- user
        routes.put("/v1/user/get-user-info", r -> userJson(r.user, true));
        routes.put("/v1/user/get-work-record-account", r -> {
            long area = 0, time = 0, num = 0; // the work records reported for the devices of the user's homes
            for (Device d : devices.values()) {
                Home h = homes.get(d.homeId);
                Member m = h == null ? null : memberOf(h, r.user.id);
                if (m == null || m.status != 2) continue;
                area += d.totalWorkArea;
                time += d.totalWorkTime;
                num += d.records.size();
            }
            JSONObject o = new JSONObject(true);
            o.put("total_area", String.valueOf(area));
            o.put("total_num", String.valueOf(num));
            o.put("total_time", String.valueOf(time));
            return o;
        });
        routes.put("/v1/user/update-user-info", r -> {
            String param = need(r, "param");
            String value = opt(r, "value");
            if ("nickname".equals(param)) {
                if (value == null || value.isEmpty()) throw new ApiError(4002, "missing parameter: value");
                r.user.nickname = value;
            } else if ("third_uuid_tuya".equals(param)) {
                r.user.thirdUuidTuya = value == null ? "" : value;
            } else {
                throw new ApiError(4002, "field can't be changed: " + param);
            }
            r.message = "updated";
            return userJson(r.user, false);
        });
        routes.put("/v1/user/get-user-info-by-account", r -> {
            User u = findUser(need(r, "account"));
            if (u == null) throw new ApiError(4004, "account not found");
            return userJson(u, false);
        });
        routes.put("/v1/user/upload-avatar", r -> {
            StoredFile f = r.files.get("imageFile");
            if (f == null) throw new ApiError(4002, "missing file part: imageFile");
            r.user.avatar = storeFile(r, f, "avatar");
            JSONObject d = new JSONObject(true);
            d.put("avatar", r.user.avatar);
            r.message = "avatar updated";
            return d;
        });
        routes.put("/v1/user/get-message-list", r -> {
            long since = optLong(r, "last_request_time");
            int page = Math.max(1, (int) optLong(r, "cur_page"));
            int size = (int) optLong(r, "page_size");
            if (size <= 0) size = 20;
            List<Message> mine = new ArrayList<>();
            int waiting = 0;
            for (Message m : messages.values()) {
                if (m.toUserId != r.user.id) continue;
                if (m.dealStatus == 1) waiting++;
                if (m.addtime > since) mine.add(0, m); // newest first
            }
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) list.add(messageJson(mine.get(i)));
            JSONObject d = new JSONObject(true);
            d.put("cur_page", page);
            d.put("total_page", (mine.size() + size - 1) / size);
            d.put("total", mine.size());
            d.put("wait_to_deal_num", waiting);
            d.put("list", list);
            return d;
        });

        // ---- homes
        routes.put("/v1/home/list", r -> {
            JSONArray a = new JSONArray();
            for (Home h : homes.values()) {
                Member m = memberOf(h, r.user.id);
                if (m != null && m.status == 2) a.add(homeJson(h, m));
            }
            return a;
        });
        routes.put("/v1/home/add", r -> {
            Home h = new Home();
            h.id = nextId++;
            h.name = need(r, "name");
            h.thirdHomeIdTuya = need(r, "third_home_id_tuya");
            h.isDefault = "1".equals(opt(r, "is_default")) ? 1 : 0;
            h.creatorId = r.user.id;
            h.createdAt = now();
            StoredFile f = r.files.get("head_pic");
            String pic = opt(r, "head_pic");
            h.headPic = f != null ? storeFile(r, f, "home") : (pic != null && !pic.isEmpty() ? pic : r.base + "/files/home_bg_1.png");
            Member m = new Member();
            m.id = nextId++;
            m.userId = r.user.id;
            m.role = 1;
            m.status = 2;
            m.tuyaMemberId = opt(r, "creator_third_home_user_id_tuya");
            h.members.add(m);
            homes.put(h.id, h);
            r.message = "home created";
            return homeJson(h, m);
        });
        routes.put("/v1/home/detail-info", r -> {
            Home h = home(r);
            return homeJson(h, accepted(r, h));
        });
        routes.put("/v1/home/update-home-info", r -> {
            Home h = home(r);
            Member m = admin(r, h);
            String name = opt(r, "name");
            if (name != null && !name.isEmpty()) h.name = name;
            StoredFile f = r.files.get("head_pic");
            String pic = opt(r, "head_pic");
            if (f != null) h.headPic = storeFile(r, f, "home");
            else if (pic != null && !pic.isEmpty()) h.headPic = pic;
            r.message = "home updated";
            return homeJson(h, m);
        });
        routes.put("/v1/home/del-home", r -> {
            Home h = home(r);
            admin(r, h);
            homes.remove(h.id);
            devices.values().removeIf(d -> d.homeId == h.id);
            r.message = "home deleted";
            return null;
        });
        routes.put("/v1/home/quit-home", r -> {
            Home h = home(r);
            Member m = accepted(r, h);
            if (m.role == 1) throw new ApiError(4003, "the administrator can't leave; transfer the role or delete the home");
            h.members.remove(m);
            r.message = "left the home";
            return null;
        });
        routes.put("/v1/home/member-list", r -> {
            Home h = home(r);
            accepted(r, h);
            JSONArray a = new JSONArray();
            for (Member m : h.members) {
                User u = users.get(m.userId);
                JSONObject o = new JSONObject(true);
                o.put("home_user_id", String.valueOf(m.id));
                o.put("user_id", String.valueOf(m.userId));
                o.put("home_id", String.valueOf(h.id));
                o.put("role", m.role);
                o.put("home_status", m.status);
                o.put("nickname", u == null ? "" : u.nickname);
                o.put("avatar", u == null ? "" : u.avatar);
                o.put("account", u == null ? "" : u.account);
                o.put("third_home_user_id_tuya", m.tuyaMemberId);
                a.add(o);
            }
            return a;
        });
        routes.put("/v1/home/invite-member", r -> {
            Home h = home(r);
            admin(r, h);
            User invited = findUser(need(r, "invited_user"));
            if (invited == null) throw new ApiError(4004, "account not found");
            if (invited.id == r.user.id) throw new ApiError(4002, "you can't invite yourself");
            String tuyaMemberId = need(r, "third_home_user_id_tuya");
            Member m = memberOf(h, invited.id);
            if (m != null && m.status != 3) throw new ApiError(4005, m.status == 1 ? "already invited" : "already a member");
            if (m == null) {
                m = new Member();
                m.id = nextId++;
                m.userId = invited.id;
                h.members.add(m);
            }
            m.role = 2;
            m.status = 1;
            m.tuyaMemberId = tuyaMemberId;
            postMessage(r.user, invited.id, h, 2, 1, 1, "Home invitation",
                    r.user.nickname + " invited you to join the home \"" + h.name + "\"");
            r.message = "invitation sent";
            return null;
        });
        routes.put("/v1/home/join-invitation-confirm", r -> {
            int action = needInt(r, "action");
            if (action != 2 && action != 3) throw new ApiError(4002, "action must be 2 (agree) or 3 (reject)");
            Message msg = messages.get(needInt(r, "message_id"));
            if (msg == null || msg.toUserId != r.user.id || msg.type != 2) throw new ApiError(4004, "invitation not found");
            if (msg.dealStatus != 1) throw new ApiError(4005, "invitation already answered");
            Home h = home(r);
            Member m = memberOf(h, r.user.id);
            if (h.id != msg.homeId || m == null || m.status != 1) throw new ApiError(4004, "invitation no longer valid");
            m.status = action;
            msg.dealStatus = 2;
            msg.homeStatus = action;
            postMessage(r.user, msg.fromUserId, h, 1, 2, action, action == 2 ? "Invitation accepted" : "Invitation declined",
                    r.user.nickname + (action == 2 ? " joined" : " declined to join") + " the home \"" + h.name + "\"");
            r.message = action == 2 ? "joined the home" : "invitation declined";
            return null;
        });
        routes.put("/v1/home/remove-member", r -> {
            Home h = home(r);
            admin(r, h);
            int id = needInt(r, "home_user_id");
            Member target = null;
            for (Member m : h.members) if (m.id == id) target = m;
            if (target == null) throw new ApiError(4004, "member not found");
            if (target.userId == r.user.id) throw new ApiError(4003, "the administrator can't remove themselves");
            h.members.remove(target);
            r.message = "member removed";
            return null;
        });
        routes.put("/v1/home/transfer-admin", r -> {
            Home h = home(r);
            Member me = admin(r, h);
            Member next = memberOf(h, needInt(r, "next_admin_user_id"));
            if (next == null || next.status != 2) throw new ApiError(4004, "member not found");
            if (next == me) throw new ApiError(4002, "you are already the administrator");
            next.role = 1;
            me.role = 2;
            r.message = "administrator changed";
            return null;
        });

        // ---- devices
        routes.put("/v1/home/add-device", r -> {
            Home h = home(r);
            accepted(r, h);
            String modelId = need(r, "device_model_id");
            if (model(modelId) == null) throw new ApiError(4004, "unknown device model: " + modelId);
            String thirdDevId = need(r, "third_dev_id");
            devices.values().removeIf(d -> d.thirdDevId.equals(thirdDevId)); // a re-paired device moves here
            Device d = new Device();
            d.id = nextId++;
            d.homeId = h.id;
            d.thirdDevId = thirdDevId;
            d.modelId = modelId;
            String name = opt(r, "name");
            d.name = name == null || name.isEmpty() ? model(modelId)[1] : name;
            d.productIdTuya = opt(r, "third_product_id_tuya");
            d.hardwareId = opt(r, "device_hardware_id");
            d.apName = opt(r, "network_ap_name");
            d.apPwd = opt(r, "network_ap_pwd");
            d.activationTime = now();
            devices.put(d.id, d);
            r.message = "device added";
            JSONObject o = new JSONObject(true);
            o.put("home_device_id", String.valueOf(d.id));
            o.put("home_id", h.id);
            return o;
        });
        routes.put("/v1/home/device-list", r -> {
            Home h = home(r);
            accepted(r, h);
            JSONArray a = new JSONArray();
            for (Device d : devices.values()) if (d.homeId == h.id) a.add(deviceJson(d, r.base, false));
            return a;
        });
        routes.put("/v1/home/device-detail-info", r -> {
            Home h = home(r);
            accepted(r, h);
            return deviceJson(device(r, h), r.base, true);
        });
        routes.put("/v1/home/update-device", r -> {
            Home h = home(r);
            accepted(r, h);
            Device d = device(r, h);
            d.name = need(r, "name");
            r.message = "device renamed";
            return null;
        });
        routes.put("/v1/home/remove-device", r -> {
            Home h = home(r);
            accepted(r, h);
            devices.remove(device(r, h).id);
            r.message = "device removed";
            return null;
        });
        routes.put("/v1/home/update-device-last-work-time", r -> {
            Home h = home(r);
            accepted(r, h);
            Device d = device(r, h);
            d.lastWorkTime = now();
            h.lastWorkTime = d.lastWorkTime;
            return null;
        });
        routes.put("/v1/home/device-report-work-record", r -> {
            Home h = home(r);
            accepted(r, h);
            Device d = device(r, h);
            String workId = need(r, "third_work_id");
            if (!d.records.containsKey(workId)) {
                d.records.put(workId, new HashMap<>(r.params));
                d.totalWorkTime += optLong(r, "work_time");
                d.totalWorkArea += optLong(r, "work_area");
            }
            d.lastSyncTime = Math.max(d.lastSyncTime, optLong(r, "third_create_time"));
            r.message = "record saved";
            return null;
        });
        routes.put("/v1/device/user-all-device-list-group-by-home", r -> {
            JSONArray a = new JSONArray();
            for (Home h : homes.values()) {
                Member m = memberOf(h, r.user.id);
                if (m == null || m.status != 2) continue;
                JSONArray list = new JSONArray();
                for (Device d : devices.values()) if (d.homeId == h.id) list.add(deviceJson(d, r.base, false));
                JSONObject o = new JSONObject(true);
                o.put("home_id", h.id);
                o.put("third_home_id_tuya", h.thirdHomeIdTuya);
                o.put("name", h.name);
                o.put("device_list", list);
                a.add(o);
            }
            return a;
        });
        routes.put("/v1/device/category-model-tree", r -> {
            JSONArray tree = productTree(r.base);
            String md5 = md5(tree.toJSONString());
            if (md5.equals(opt(r, "cmt_cache_md5"))) {
                r.message = "no_changed"; // the client keeps its cached list
                return new JSONArray();
            }
            r.message = md5; // the client sends it back as cmt_cache_md5 next time
            return tree;
        });
    }

    /** register-and-login: the "type" param picks how the account is proven (see backend-notes). */
    private Object registerAndLogin(Req r) {
        String type = opt(r, "type");
        String cc = opt(r, "mobile_international_code");
        User u;
        if (type == null || type.isEmpty() || "5".equals(type)) {
            // one-click login: the carrier token stands for a phone number
            String token = need(r, "token");
            String phone = usedCarrierTokens.add(token) ? carrier.apply(token) : null;
            if (phone == null) throw new ApiError(4003, "one-click login token not accepted");
            u = findUser(phone);
            if (u == null) u = newUser(phone, null, cc);
        } else if ("4".equals(type)) {
            // re-login with a live access token
            Integer uid = tokens.get(need(r, "token"));
            if (uid == null) throw new ApiError(4001, "please log in");
            u = users.get(uid);
        } else if ("0".equals(type)) {
            // after the Tuya SDK has checked the code (code login, sign-up): account only
            String account = need(r, "account");
            u = findUser(account);
            if (u == null) u = newUser(account, null, cc);
        } else if ("1".equals(type)) {
            // Register screen: account and password (the Tuya SDK has checked the e-mail code)
            String account = need(r, "account");
            String pwd = need(r, "password");
            u = findUser(account);
            if (u == null) {
                u = newUser(account, pwd, cc);
            } else if (u.password == null) {
                u.password = pwd;
            } else if (!u.password.equals(pwd)) {
                throw new ApiError(4005, "this account is already registered");
            }
        } else if ("2".equals(type)) {
            String account = need(r, "account");
            String pwd = need(r, "password");
            u = findUser(account);
            if (u == null) throw new ApiError(4004, "account not found");
            if (u.password == null || !u.password.equals(pwd)) throw new ApiError(4003, "wrong account or password");
        } else if ("3".equals(type)) {
            String account = need(r, "account");
            String captcha = need(r, "captcha");
            String[] c = codes.get(account);
            if (c == null || !c[0].equals(captcha) || Long.parseLong(c[1]) < now()) {
                throw new ApiError(4003, "wrong or expired verification code");
            }
            codes.remove(account);
            u = findUser(account);
            if (u == null) u = newUser(account, null, cc);
        } else {
            throw new ApiError(4002, "unknown login type: " + type);
        }
        if (cc != null && !cc.isEmpty()) u.countryCode = cc;
        String token = randomHex(16);
        tokens.put(token, u.id);
        JSONObject d = userJson(u, true);
        d.put("access_token", token);
        r.message = "login success";
        return d;
    }

    private User newUser(String account, String password, String cc) {
        User u = new User();
        u.id = nextId++;
        u.account = account;
        if (account.contains("@")) u.email = account;
        else u.mobile = account;
        u.password = password;
        u.countryCode = cc;
        // e.g. "User0001" for 13800000001, "alice" for alice@example.com
        String tail = account.length() > 4 ? account.substring(account.length() - 4) : account;
        u.nickname = account.contains("@") ? account.substring(0, account.indexOf('@')) : "User" + tail;
        u.thirdRegUuid = "u" + randomHex(8);
        u.thirdPassword = randomHex(8);
        users.put(u.id, u);
        return u;
    }

    // ------------------------------------------------------------------------------------------
    // Seeded pictures and manual: a solid-colour PNG and a one-page PDF, written here.

    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0); // filter: none
                for (int x = 0; x < w; x++) {
                    raw.write((rgb >> 16) & 0xff);
                    raw.write((rgb >> 8) & 0xff);
                    raw.write(rgb & 0xff);
                }
            }
            Deflater def = new Deflater();
            def.setInput(raw.toByteArray());
            def.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!def.finished()) z.write(buf, 0, def.deflate(buf));
            def.end();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13);
            ihdr.putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
            chunk(out, "IHDR", ihdr.array());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    static byte[] pdf(String title, String[] lines) {
        StringBuilder text = new StringBuilder("BT /F1 20 Tf 72 770 Td (" + title + ") Tj /F1 12 Tf");
        for (String l : lines) text.append(" 0 -28 Td (").append(l.replace("(", "\\(").replace(")", "\\)")).append(") Tj");
        text.append(" ET");
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}

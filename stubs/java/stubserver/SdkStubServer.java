/*
 * Stand-in for the game's SDK server: the "passport" server that SDKServiceApi/ApiService call
 * (sdk_url), its customer-service paths api/open/ip and api/open/red_point (cs_url or
 * AiHelp.ServiceURL) and the UData analytics endpoints daq/init/v2 and daq/track/v2 (Udata.URL).
 * A plain local stand-in written from the client code's requests and parsing, not the maker's
 * server: JDK HttpServer bound to 127.0.0.1 only, state kept in memory, every answer computed from
 * the request. Verification codes are printed to stdout ("[stubserver] code for <target>: <code>").
 * Orders stay unpaid until a test's own call to markPaid(orderNo).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SdkStubServer {

    // Anti-addiction rules are those of the mainland, so its clock decides play windows and ages.
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final String NICKNAME_REG = "^[\\u4e00-\\u9fa5A-Za-z0-9_]{2,12}$";
    private static final int DESTROY_DAYS = 7;
    private static final int MODIFY_DAYS = 30;
    private static final long CODE_TTL_MS = 5 * 60_000L;
    private static final long VERIFY_TTL_MS = 10 * 60_000L;
    private static final List<String> BLOCKED_WORDS = Arrays.asList("fuck", "shit", "赌博", "色情", "毒品");
    private static final String[] AGREEMENTS = {"user_agreement", "用户协议", "privacy_agreement", "隐私政策",
            "child_privacy_agreement", "儿童隐私保护指引", "passport_user_agreement", "通行证用户协议",
            "passport_privacy_agreement", "通行证隐私政策", "user_destroy", "账号注销协议",
            "third_info_share_list", "第三方信息共享清单"};
    private static final String[] TRACKED_EVENTS = {"passsdk_init", "passsdk_user_login", "passsdk_account_create",
            "passsdk_account_bind", "passsdk_user_switch_account", "passsdk_role_info_upload",
            "passsdk_user_pay_intention", "passsdk_user_pay_checkout", "passsdk_user_pay_failed",
            "passsdk_user_pay_canceled", "passsdk_user_paid_level", "passsdk_user_share",
            "passsdk_user_share_intention", "passsdk_user_open_survey", "passsdk_del_account",
            "passsdk_del_account_intention", "passsdk_clear_cache", "passsdk_err"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService executor;
    private final String base;

    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Long> passTokens = new HashMap<>();
    private final Map<String, String> udataDevices = new HashMap<>();
    private String lastUdataDevice = "";
    private final Map<String, List<String[]>> tickets = new HashMap<>();
    private final List<Map<String, Object>> trackedEvents = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final List<Map<String, Object>> errorTable = new ArrayList<>();
    private long nextUserId = 10001;
    private long nextDeviceId = 1;
    private long nextOrder = 1;
    private Clock clock = Clock.system(ZONE);
    private String disabledShare;

    private static final class User {
        long id;
        long createdAt;
        String nickName = "";
        String defaultNickName;
        final Map<String, String> keys = new LinkedHashMap<>();
        final Map<String, Long> keyChangedAt = new HashMap<>();
        boolean hasIdentity;
        int idType;
        int idState;
        String realName = "";
        String idCard = "";
        String pi = "";
        boolean underage;
        boolean pictureUploaded;
        long verifiedAt;
        long destroyAt;
        final List<Device> devices = new ArrayList<>();
    }

    private static final class Device {
        long id;
        String deviceId;
        String model;
        long lastLoginAt;
    }

    private static final class Session {
        long uid;
        String deviceId;
    }

    private static final class Code {
        String code;
        long expires;
    }

    private static final class Order {
        String orderNo;
        long uid;
        int amount;
        String payType;
        int payState;
        int deliveryState;
        int firstPurchase;
    }

    /** A request's failure: answered with HTTP 200 and this Code, as the client's callbacks expect. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private SdkStubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        buildErrorTable();
    }

    /** Starts a server on 127.0.0.1 at the given port (0 = any free port). */
    public static SdkStubServer start(int port) throws IOException {
        SdkStubServer server = new SdkStubServer(port);
        server.http.start();
        System.out.println("[stubserver] listening on " + server.base + "/");
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL without trailing slash, e.g. http://127.0.0.1:18731 */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** A test's own call: marks an unpaid order paid and delivered. False when no such unpaid order. */
    public synchronized boolean markPaid(String orderNo) {
        Order order = orders.get(orderNo);
        if (order == null || order.payState != 0) {
            return false;
        }
        order.payState = 1;
        order.deliveryState = 1;
        System.out.println("[stubserver] order " + orderNo + " marked paid");
        return true;
    }

    /** A test's own call: the config answer disables that share platform (e.g. "Weibo"). */
    public synchronized void disableShare(String platform) {
        disabledShare = platform;
    }

    /** The device id that the last daq/init/v2 answered ("" before any). */
    public synchronized String lastUdataDevice() {
        return lastUdataDevice;
    }

    /** A test's own call: the clock that decides minors' play time (health-game/duration). */
    public synchronized void setClock(Clock clock) {
        this.clock = clock;
    }

    /** Every UData event received by daq/track/v2, in arrival order (each has "#event_type"). */
    public synchronized List<Map<String, Object>> trackedEvents() {
        return new ArrayList<>(trackedEvents);
    }

    /** The path of every request received, without its leading slash, in arrival order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The last verification code sent to a phone number or e-mail address, or null. */
    public synchronized String lastCode(String target) {
        return lastCodes.get(target == null ? null : target.trim().toLowerCase());
    }

    /** Order numbers created so far, oldest first. */
    public synchronized List<String> orderNumbers() {
        return new ArrayList<>(orders.keySet());
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            String method = ex.getRequestMethod();
            byte[] raw = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                requests.add(path);
            }
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            if ("GET".equals(method) && !path.startsWith("daq/") && !path.endsWith("api/open/ip")
                    && !path.endsWith("api/open/red_point")) {
                synchronized (this) {
                    String html = page(path, query);
                    send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", html == null ? "<h1>404</h1>" : html);
                }
                return;
            }
            if (path.startsWith("daq/")) {
                synchronized (this) {
                    udata(ex, path, raw, query);
                }
                return;
            }
            int httpCode = 200;
            Map<String, Object> reply;
            try {
                Object data;
                synchronized (this) {
                    data = route(ex, path, raw, query);
                }
                reply = data == NOT_FOUND ? envelope(404, "no such endpoint: /" + path, null) : envelope(200, "", data);
                httpCode = data == NOT_FOUND ? 404 : 200;
            } catch (Fail f) {
                reply = envelope(f.code, f.getMessage(), null);
            }
            System.out.println("[stubserver] " + method + " /" + path + " -> " + reply.get("Code") + " " + reply.get("Msg"));
            send(ex, httpCode, "application/json; charset=utf-8", gson.toJson(reply));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(envelope(500, String.valueOf(e), null)));
        }
    }

    private static final Object NOT_FOUND = new Object();

    private Object route(HttpExchange ex, String path, byte[] raw, Map<String, String> query) {
        if (path.endsWith("api/open/ip")) {
            String ip = ex.getRemoteAddress().getAddress().getHostAddress();
            return map("ip", ip);
        }
        if (path.endsWith("api/open/red_point")) {
            boolean unread = false;
            for (String[] t : tickets.getOrDefault(query.getOrDefault("sdk_uid", ""), new ArrayList<>())) {
                unread |= "unread".equals(t[2]);
            }
            return map("red_point", unread);
        }
        JsonObject head = head(ex);
        JsonObject req = body(ex, raw);
        switch (path) {
            case "common/config": return config();
            case "common/client-code": return map("CodeList", errorTable, "Version", errorVersion());
            case "common/geo-ip": return map("Prov", province(ex));
            case "common/agreement": return agreements(req);
            case "user/login": return login(head, req);
            case "user/quick-login": return quickLogin(head);
            case "user/detail": return detail(session(head), head);
            case "user/set-info": return setInfo(session(head), req);
            case "user/send-sms": return sendCode("mobile", str(req, "PhoneNumber"));
            case "user/send-email": return sendCode("email", str(req, "Email"));
            case "user/check-captcha": return checkCaptcha(req);
            case "user/check-text": return map("IsSafe", isSafe(str(req, "Text")));
            case "user/link": return link(session(head), req, false);
            case "user/relink": return link(session(head), req, true);
            case "user/relink-check": return relinkCheck(session(head), str(req, "Type"));
            case "user/identity-auth/send": return identitySend(session(head), str(req, "Type"));
            case "user/identity-auth/verify": return identityVerify(session(head), req);
            case "user/device/list": return deviceList(session(head));
            case "user/device/remove": return deviceRemove(session(head), req);
            case "user/survey": return survey(session(head), req);
            case "user/destroy": return destroy(session(head), req);
            case "user/cancel-destroy": return cancelDestroy(session(head));
            case "channel-user/destroy": return channelDestroy(session(head));
            case "pass/gen-token": return genToken(session(head), req);
            case "health-game/identity-auth": return identityAuth(session(head), req);
            case "health-game/identity-auth/upload": return upload(session(head), ex, raw);
            case "health-game/duration": return duration(session(head));
            case "heartbeat/pulse": return pulse(req);
            case "order/products": return map("Product", products());
            case "order/create": return createOrder(session(head), req);
            case "order/detail": return orderDetail(session(head), str(req, "OrderNo"));
            default: return NOT_FOUND;
        }
    }

    // ------------------------------------------------------------------ common

    private Map<String, Object> config() {
        Map<String, Object> share = map("Sort", Arrays.asList("WeiXin", "PengYouQuan", "QQ", "Qzone", "Weibo"),
                "WeiXin", map("Enabled", true, "AppID", "wxstubserver", "UniversalLink", base + "/ul/"),
                "PengYouQuan", map("Enabled", true, "AppID", "wxstubserver", "UniversalLink", base + "/ul/"),
                "QQ", map("Enabled", true, "AppID", "stub-qq-appid", "UniversalLink", base + "/ul/"),
                "Qzone", map("Enabled", true, "AppID", "stub-qq-appid", "UniversalLink", base + "/ul/"),
                "Weibo", map("Enabled", true, "AppKey", "stub-weibo-appkey", "RedirectURL", base + "/weibo/redirect",
                        "UniversalLink", base + "/ul/"),
                "CaptureScreen", map("Enabled", true, "AutoCloseDelay", 3));
        if (disabledShare != null) share.put(disabledShare, map("Enabled", false));
        Map<String, Object> age = map("Level", "12", "Msg", "本游戏适合12周岁以上的用户");
        String hostPort = "127.0.0.1:" + port();
        Map<String, Object> app = map("WechatAppID", "wxstubserver", "Share", share, "AppropriateAge", age,
                "ThirdInfoShareList", base + "/agreement/third_info_share_list",
                "PassportPopup", map("Enable", true, "Text", "请设置你的通行证昵称"),
                "DestroyUser", map("Enable", true, "Days", DESTROY_DAYS),
                "Version", map("ChildPrivacyAgreement", "1", "ErrorCode", errorVersion(), "PrivacyAgreement", "1",
                        "UserAgreement", "1", "UserDestroy", "1"),
                "NicknameReg", NICKNAME_REG,
                "DetectionAddress", map("Enable", true, "Internet", "127.0.0.1",
                        "Auto", map("HTTP", List.of(base + "/"), "PING", List.of("127.0.0.1"), "TCP", List.of(hostPort),
                                "MTR", List.of("127.0.0.1"), "DNS", List.of("localhost"))),
                "Captcha", map("Enable", false, "AppID", ""),
                "CBT", false,
                "Passport", map("ModifyEmailDays", MODIFY_DAYS, "ModifyMobileDays", MODIFY_DAYS, "DestroyDays", DESTROY_DAYS,
                        "Prefix", "P"),
                "SLS", map("AccessKeyID", "", "AccessKeySecret", "", "ENABLE", true),
                "PassportDestroy", map("Enable", true));
        Map<String, String> tokens = new LinkedHashMap<>();
        for (String event : TRACKED_EVENTS) {
            tokens.put(event, md5(event).substring(0, 6));
        }
        Map<String, Object> channel = map("AppropriateAge", age, "AllowLogin", true,
                "Udata", map("Enable", true, "URL", base, "MSUAKey", "", "TxDataSourceID", "", "TxSDKKey", ""),
                "Adjust", map("Debug", true, "Enable", true, "AppID", "stubadjustapp", "EventTokens", tokens),
                "AiHelp", map("Enable", true, "DisplayType", "WebView", "ServiceURL", base + "/cs/"),
                "JPush", map("Debug", true, "Key", ""),
                "Debug", 1,
                "OneKeyLoginSecret", "",
                "Taptap", map("ClientID", "stub-taptap-client", "ClientToken", "stub-taptap-token", "ClientPublicKey", ""),
                "Login", map("EnableList", Arrays.asList("mobile", "onekey", "taptap"), "Default", "mobile"));
        return map("AppConfig", app, "ChannelConfig", channel);
    }

    private void buildErrorTable() {
        Object[] rows = {
                100400, "请求参数错误", "toast", 100401, "登录已失效，请重新登录", "pop", 100403, "账号无权限，请重新登录", "pop",
                100409, "该账号或昵称已被使用", "toast", 100429, "修改过于频繁，请稍后再试", "toast",
                101100, "未同意隐私协议", "none", 101311, "登录失败", "toast", 101404, "网络异常，请稍后重试", "toast",
                102403, "账号状态异常", "pop", 110110, "验证码错误或已过期", "toast", 110120, "实名认证失败", "pop",
                110140, "当前为未成年人非游戏时段", "pop", 110150, "请先完成实名认证", "none", 110160, "今日游戏时长已用完", "pop",
                110170, "成年用户不受防沉迷限制", "none", 110180, "实名信息审核未通过", "none", 110185, "身份证号不合法", "toast",
                200132, "下单参数不合法", "toast", 200404, "查询不到该商品或订单", "toast",
                201180, "发货中或重试中", "toast", 201190, "发货失败", "toast", 201221, "未支付", "toast",
                201223, "未支付", "toast", 201224, "支付已取消", "toast", 201370, "重复支付", "toast",
                431100, "分享已取消", "toast", 431101, "分享已取消", "toast", 431150, "分享失败", "toast",
                431404, "分享内容不存在", "toast", 500100, "游戏维护中", "pop"};
        for (int i = 0; i < rows.length; i += 3) {
            errorTable.add(map("Code", String.valueOf(rows[i]), "Value", rows[i + 1], "Type", rows[i + 2]));
        }
    }

    private String errorVersion() {
        return md5(gson.toJson(errorTable)).substring(0, 8);
    }

    private static String province(HttpExchange ex) {
        InetAddress a = ex.getRemoteAddress().getAddress();
        return a.isLoopbackAddress() ? "本机" : a.isSiteLocalAddress() ? "局域网" : "未知";
    }

    private Map<String, Object> agreements(JsonObject req) {
        List<String> wanted = new ArrayList<>();
        if (req.has("Type") && req.get("Type").isJsonArray()) {
            req.getAsJsonArray("Type").forEach(e -> wanted.add(e.getAsString()));
        }
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < AGREEMENTS.length; i += 2) {
            if (wanted.isEmpty() || wanted.contains(AGREEMENTS[i])) {
                list.add(map("Version", "1", "Type", AGREEMENTS[i], "Title", AGREEMENTS[i + 1],
                        "Content", agreementHtml(AGREEMENTS[i])));
            }
        }
        return map("AgreementList", list);
    }

    private String agreementHtml(String type) {
        String title = type;
        for (int i = 0; i < AGREEMENTS.length; i += 2) {
            if (AGREEMENTS[i].equals(type)) {
                title = AGREEMENTS[i + 1];
            }
        }
        return "<h2>" + esc(title) + "</h2><p>" + esc(title) + "（版本 1）由本地 SDK 服务器替身提供。</p>"
                + "<p><a href=\"" + base + "/agreement/" + esc(type) + "\">" + base + "/agreement/" + esc(type) + "</a></p>";
    }

    private static boolean isSafe(String text) {
        String lower = text.toLowerCase();
        for (String word : BLOCKED_WORDS) {
            if (lower.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private Map<String, Object> checkCaptcha(JsonObject req) {
        if (str(req, "Randstr").isEmpty() || str(req, "Ticket").isEmpty()) {
            throw new Fail(100400, "captcha result missing");
        }
        return map();
    }

    // ------------------------------------------------------------------ codes

    private Map<String, Object> sendCode(String kind, String target) {
        target = target.trim().toLowerCase();
        boolean valid = "email".equals(kind) ? target.matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
                : target.matches("^\\+?\\d{6,15}$");
        if (!valid) {
            throw new Fail(100400, "invalid " + kind + ": " + target);
        }
        issueCode(target);
        return map();
    }

    private void issueCode(String target) {
        Code c = new Code();
        // No leading zero: AuthVerifyCodeReq carries the code as an int.
        c.code = String.valueOf(100000 + random.nextInt(900000));
        c.expires = System.currentTimeMillis() + CODE_TTL_MS;
        codes.put(target, c);
        lastCodes.put(target, c.code);
        System.out.println("[stubserver] code for " + target + ": " + c.code);
    }

    private void checkCode(String target, String given) {
        target = target.trim().toLowerCase();
        Code c = codes.get(target);
        if (c == null || c.expires < System.currentTimeMillis() || !c.code.equals(given.trim())) {
            throw new Fail(110110, "verification code wrong or expired");
        }
        codes.remove(target);
    }

    // ------------------------------------------------------------------ users and sessions

    private Session session(JsonObject head) {
        String token = str(head, "Token");
        Session s = sessions.get(token);
        if (s == null || !String.valueOf(s.uid).equals(str(head, "UID")) || user(s.uid) == null) {
            throw new Fail(100401, "not logged in or session expired");
        }
        return s;
    }

    /** The user with this id; an account whose deletion time has passed is gone. */
    private User user(long uid) {
        User u = users.get(uid);
        if (u != null && u.destroyAt > 0 && u.destroyAt * 1000 <= System.currentTimeMillis()) {
            removeUser(u);
            return null;
        }
        return u;
    }

    private void removeUser(User u) {
        users.remove(u.id);
        sessions.values().removeIf(s -> s.uid == u.id);
    }

    private User findByKey(String type, String account) {
        for (User u : new ArrayList<>(users.values())) {
            if (account.equalsIgnoreCase(u.keys.getOrDefault(type, "")) && user(u.id) != null) {
                return u;
            }
        }
        return null;
    }

    private Map<String, Object> login(JsonObject head, JsonObject req) {
        String type = str(req, "Type");
        String account = "onekey".equals(type) || "taptap".equals(type) ? str(req, "Token") : str(req, "OpenID").trim();
        if (account.isEmpty()) {
            throw new Fail(100400, "login without account");
        }
        switch (type) {
            case "mobile":
            case "email":
                checkCode(account, str(req, "Token"));
                break;
            case "onekey":
            case "taptap":
                break;
            default:
                throw new Fail(100400, "unsupported login type: " + type);
        }
        User u = findByKey(type, account);
        boolean isNew = false;
        if (u == null && "taptap".equals(type)) {
            // A TapTap account linked to no user: the client binds it through a phone login with Link.
            return map("IsNew", false);
        }
        if (u == null) {
            u = new User();
            u.id = nextUserId++;
            u.createdAt = System.currentTimeMillis() / 1000;
            u.defaultNickName = "玩家" + u.id;
            u.keys.put(type, account);
            users.put(u.id, u);
            isNew = true;
        }
        JsonObject link = req.has("Link") && req.get("Link").isJsonObject() ? req.getAsJsonObject("Link") : null;
        if (link != null && !str(link, "Type").isEmpty() && !str(link, "Token").isEmpty()) {
            User other = findByKey(str(link, "Type"), str(link, "Token"));
            if (other != null && other != u) {
                throw new Fail(100409, "account already linked to another user");
            }
            u.keys.put(str(link, "Type"), str(link, "Token"));
        }
        String token = newSession(u, head);
        return map("IsNew", isNew, "User", map("ID", u.id, "PID", str(head, "PID"), "Token", token, "State", 1));
    }

    private String newSession(User u, JsonObject head) {
        Session s = new Session();
        s.uid = u.id;
        s.deviceId = str(head, "DeviceID");
        String token = hex(16);
        sessions.put(token, s);
        touchDevice(u, head);
        return token;
    }

    private void touchDevice(User u, JsonObject head) {
        String deviceId = str(head, "DeviceID");
        Device d = null;
        for (Device x : u.devices) {
            if (x.deviceId.equals(deviceId)) {
                d = x;
            }
        }
        if (d == null) {
            d = new Device();
            d.id = nextDeviceId++;
            d.deviceId = deviceId;
            u.devices.add(d);
        }
        d.model = str(head, "DeviceModel");
        d.lastLoginAt = System.currentTimeMillis() / 1000;
    }

    private Map<String, Object> quickLogin(JsonObject head) {
        Session s = session(head);
        User u = user(s.uid);
        touchDevice(u, head);
        return map("IsNew", false, "User", map("ID", u.id, "PID", str(head, "PID"), "Token", str(head, "Token"), "State", 1));
    }

    private Map<String, Object> detail(Session s, JsonObject head) {
        User u = user(s.uid);
        List<Object> keys = new ArrayList<>();
        u.keys.forEach((type, account) -> keys.add(map("Type", type, "NickName", account)));
        return map("IsTestAccount", false,
                "Pass", map("CreatedAt", u.createdAt, "ID", u.id, "NickName", u.nickName, "Picture", "", "State", 1,
                        "DefaultNickName", u.defaultNickName),
                "User", map("ID", u.id, "PID", str(head, "PID"), "Token", str(head, "Token"), "State", 1,
                        "DestroyState", u.destroyAt > 0 ? 1 : 0),
                "Identity", identity(u),
                "Keys", keys,
                "Destroy", u.destroyAt > 0 ? map("DestroyAt", u.destroyAt) : null);
    }

    private static Map<String, Object> identity(User u) {
        return u.hasIdentity ? map("Type", u.idType, "PI", u.pi, "State", u.idState, "RealName", u.realName,
                "IDCard", u.idCard, "Underage", u.underage) : null;
    }

    private Map<String, Object> setInfo(Session s, JsonObject req) {
        if (!"nickname".equals(str(req, "Key"))) {
            throw new Fail(100400, "unknown key: " + str(req, "Key"));
        }
        String nick = str(req, "Value").trim();
        if (!nick.matches(NICKNAME_REG) || !isSafe(nick)) {
            throw new Fail(100400, "nickname not allowed");
        }
        for (User other : users.values()) {
            if (other.id != s.uid && nick.equalsIgnoreCase(other.nickName)) {
                throw new Fail(100409, "nickname already used");
            }
        }
        user(s.uid).nickName = nick;
        return map();
    }

    private Map<String, Object> link(Session s, JsonObject req, boolean relink) {
        User u = user(s.uid);
        String type = str(req, "Type");
        String account = str(req, "OpenID").trim();
        if (!"mobile".equals(type) && !"email".equals(type)) {
            throw new Fail(100400, "cannot bind type: " + type);
        }
        if (relink != u.keys.containsKey(type)) {
            throw new Fail(100400, relink ? "nothing bound to change" : "already bound, change it instead");
        }
        if (relink && u.verifiedAt + VERIFY_TTL_MS < System.currentTimeMillis()) {
            throw new Fail(100400, "identity not verified");
        }
        checkCode(account, str(req, "Token"));
        User other = findByKey(type, account);
        if (other != null && other != u) {
            throw new Fail(100409, "account already bound to another user");
        }
        u.keys.put(type, account);
        if (relink) {
            u.keyChangedAt.put(type, System.currentTimeMillis());
            u.verifiedAt = 0;
        }
        return map();
    }

    private Map<String, Object> relinkCheck(Session s, String type) {
        User u = user(s.uid);
        if (!u.keys.containsKey(type)) {
            throw new Fail(100400, "nothing bound: " + type);
        }
        long changed = u.keyChangedAt.getOrDefault(type, 0L);
        if (changed + MODIFY_DAYS * 86_400_000L > System.currentTimeMillis()) {
            throw new Fail(100429, "changed too recently");
        }
        return map();
    }

    private Map<String, Object> identitySend(Session s, String type) {
        String account = user(s.uid).keys.get(type);
        if (account == null || !("mobile".equals(type) || "email".equals(type))) {
            throw new Fail(100400, "nothing bound: " + type);
        }
        issueCode(account.toLowerCase());
        return map();
    }

    private Map<String, Object> identityVerify(Session s, JsonObject req) {
        User u = user(s.uid);
        String account = u.keys.get(str(req, "Type"));
        if (account == null) {
            throw new Fail(100400, "nothing bound: " + str(req, "Type"));
        }
        checkCode(account, str(req, "Code"));
        if (u.hasIdentity && !u.idCard.isEmpty() && !u.idCard.equalsIgnoreCase(str(req, "IDCard").trim())) {
            throw new Fail(110185, "ID number does not match");
        }
        u.verifiedAt = System.currentTimeMillis();
        return map();
    }

    private Map<String, Object> deviceList(Session s) {
        List<Object> list = new ArrayList<>();
        for (Device d : user(s.uid).devices) {
            list.add(map("ID", d.id, "DeviceID", d.deviceId, "DeviceType", "android", "DeviceModel", d.model,
                    "LastLoginAt", String.valueOf(d.lastLoginAt)));
        }
        return map("List", list);
    }

    private Map<String, Object> deviceRemove(Session s, JsonObject req) {
        User u = user(s.uid);
        long id = req.has("ID") ? req.get("ID").getAsLong() : 0;
        String deviceId = str(req, "DeviceID");
        for (Iterator<Device> it = u.devices.iterator(); it.hasNext(); ) {
            Device d = it.next();
            if (d.id == id || (id == 0 && d.deviceId.equals(deviceId))) {
                it.remove();
                sessions.values().removeIf(x -> x.uid == u.id && x.deviceId.equals(d.deviceId));
                return map();
            }
        }
        throw new Fail(100400, "no such device");
    }

    private Map<String, Object> survey(Session s, JsonObject req) {
        return map("URL", base + "/survey?activity=" + enc(str(req, "Activity")) + "&game_uid=" + enc(str(req, "GameUId"))
                + "&sdk_uid=" + s.uid);
    }

    private Map<String, Object> destroy(Session s, JsonObject req) {
        User u = user(s.uid);
        if (u.hasIdentity && !(u.idCard.equalsIgnoreCase(str(req, "IDCard").trim())
                && u.realName.equals(str(req, "RealName").trim()))) {
            throw new Fail(110185, "identity does not match");
        }
        if (u.destroyAt == 0) {
            u.destroyAt = System.currentTimeMillis() / 1000 + DESTROY_DAYS * 86_400L;
        }
        return map("DestroyAt", u.destroyAt, "WaitDays", DESTROY_DAYS, "WaitDestroy", true);
    }

    private Map<String, Object> cancelDestroy(Session s) {
        User u = user(s.uid);
        if (u.destroyAt == 0) {
            throw new Fail(100400, "account not being deleted");
        }
        long was = u.destroyAt;
        u.destroyAt = 0;
        return map("destroy", map("destroyAt", was), "identity", map("pi", u.pi));
    }

    private Map<String, Object> channelDestroy(Session s) {
        removeUser(user(s.uid));
        return map();
    }

    private Map<String, Object> genToken(Session s, JsonObject req) {
        String token = hex(16);
        passTokens.put(token, s.uid);
        String next = str(req, "URL");
        return map("LoginURL", base + "/pass/login?token=" + token + (next.isEmpty() ? "" : "&redirect=" + enc(next)));
    }

    // ------------------------------------------------------------------ real name and play time

    private Map<String, Object> identityAuth(Session s, JsonObject req) {
        User u = user(s.uid);
        int type = req.has("Type") ? req.get("Type").getAsInt() : 0;
        if (type == 0) {
            String name = str(req, "RealName").trim();
            String id = str(req, "IDCard").trim().toUpperCase();
            LocalDate birth = birthOf(id);
            if (name.isEmpty()) {
                throw new Fail(100400, "name missing");
            }
            if (birth == null) {
                throw new Fail(110185, "invalid ID number");
            }
            u.realName = name;
            u.idCard = id;
            u.idState = 1;
            u.underage = ChronoUnit.YEARS.between(birth, LocalDate.now(ZONE)) < 18;
        } else {
            // Documents other than the mainland ID card: the uploaded picture waits for review (State 0).
            if (!u.pictureUploaded) {
                throw new Fail(110120, "no document picture uploaded");
            }
            u.idState = 0;
            u.underage = false;
        }
        u.hasIdentity = true;
        u.idType = type;
        u.pi = "pi" + md5(u.id + ":" + u.idCard).substring(0, 22);
        return map("Identity", identity(u));
    }

    /** Birth date of a valid 18-character mainland ID number (GB 11643 check digit), else null. */
    private static LocalDate birthOf(String id) {
        if (!id.matches("^\\d{17}[\\dX]$")) {
            return null;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
            return null;
        }
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(LocalDate.now(ZONE)) ? null : birth;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Map<String, Object> upload(Session s, HttpExchange ex, byte[] raw) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        if (type == null || !type.startsWith("multipart/") || !text.contains("name=\"Picture\"")) {
            throw new Fail(100400, "multipart part Picture missing");
        }
        user(s.uid).pictureUploaded = true;
        return map();
    }

    /** Minors may play Friday to Sunday from 20:00 to 21:00 (mainland time); adults are not limited. */
    private Map<String, Object> duration(Session s) {
        User u = user(s.uid);
        if (!u.hasIdentity) {
            throw new Fail(110150, "no real-name identity");
        }
        if (u.idState == 2) {
            throw new Fail(110180, "identity rejected");
        }
        if (!u.underage) {
            throw new Fail(110170, "adult, no play-time limit");
        }
        LocalDateTime now = LocalDateTime.now(clock);
        DayOfWeek day = now.getDayOfWeek();
        boolean playDay = day == DayOfWeek.FRIDAY || day == DayOfWeek.SATURDAY || day == DayOfWeek.SUNDAY;
        if (!playDay || now.getHour() != 20) {
            throw new Fail(110140, "outside minors' play time");
        }
        long surplus = ChronoUnit.SECONDS.between(now, now.withHour(21).withMinute(0).withSecond(0).withNano(0));
        if (surplus <= 0) {
            throw new Fail(110160, "play time used up");
        }
        return map("Surplus", surplus);
    }

    private Map<String, Object> pulse(JsonObject req) {
        String pi = str(req, "PI");
        for (User u : users.values()) {
            if (u.hasIdentity && u.pi.equals(pi)) {
                return map("Delay", 60);
            }
        }
        throw new Fail(100400, "unknown PI");
    }

    // ------------------------------------------------------------------ orders

    private static List<Map<String, Object>> products() {
        List<Map<String, Object>> list = new ArrayList<>();
        Object[] rows = {1, "60钻石", 600, 60, "1", 2, "300钻石", 3000, 300, "2", 3, "680钻石", 6800, 680, "3"};
        for (int i = 0; i < rows.length; i += 5) {
            list.add(map("ID", rows[i], "Name", rows[i + 1], "Price", String.valueOf(rows[i + 2]),
                    "GameMoney", String.valueOf(rows[i + 3]), "GameProductID", rows[i + 4], "StoreProductID", "store_" + rows[i + 4]));
        }
        return list;
    }

    private Map<String, Object> createOrder(Session s, JsonObject req) {
        User u = user(s.uid);
        if (!u.hasIdentity) {
            throw new Fail(110150, "no real-name identity");
        }
        if (u.idState == 2) {
            throw new Fail(110180, "identity rejected");
        }
        int productId = req.has("ProductId") ? req.get("ProductId").getAsInt() : 0;
        Map<String, Object> product = null;
        for (Map<String, Object> p : products()) {
            if (p.get("ID").equals(productId)) {
                product = p;
            }
        }
        if (product == null) {
            throw new Fail(200404, "no such product: " + productId);
        }
        String payType = str(req, "PayType");
        if (!Arrays.asList("alipay", "wechat", "alipay_qrcode", "wechat_qrcode").contains(payType)) {
            throw new Fail(200132, "unknown PayType: " + payType);
        }
        Order o = new Order();
        o.orderNo = "SO" + LocalDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", nextOrder++);
        o.uid = u.id;
        o.amount = Integer.parseInt((String) product.get("Price"));
        o.payType = payType;
        o.firstPurchase = paidTotal(u.id) == 0 ? 1 : 0;
        orders.put(o.orderNo, o);
        System.out.println("[stubserver] order " + o.orderNo + " created (unpaid) for user " + u.id);
        Map<String, Object> data = map("Order", orderMap(o));
        String payParam = "order_no=" + o.orderNo + "&amount=" + o.amount + "&subject=" + enc((String) product.get("Name"));
        switch (payType) {
            case "alipay":
                data.put("Alipay", map("PayParam", payParam));
                break;
            case "alipay_qrcode":
                data.put("AlipayQRCode", map("PayParam", base + "/pay/qr?order_no=" + o.orderNo));
                break;
            case "wechat_qrcode":
                data.put("WechatQRCode", map("PayParam", base + "/pay/qr?order_no=" + o.orderNo));
                break;
            default:
                Map<String, Object> wx = map("Appid", "wxstubserver", "Partnerid", "stub-partner", "Prepayid", "wx" + o.orderNo,
                        "PackageValue", "Sign=WXPay", "Noncestr", hex(8), "Timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.put("Sign", md5(gson.toJson(wx)).toUpperCase());
                data.put("Wechat", wx);
        }
        return data;
    }

    private Map<String, Object> orderMap(Order o) {
        return map("OrderNo", o.orderNo, "Amount", o.amount, "StoreType", "official", "PayType", o.payType,
                "PayState", o.payState, "DeliveryState", o.deliveryState, "FirstPurchase", o.firstPurchase);
    }

    private long paidTotal(long uid) {
        long total = 0;
        for (Order o : orders.values()) {
            total += o.uid == uid && o.payState == 1 ? o.amount : 0;
        }
        return total;
    }

    private Map<String, Object> orderDetail(Session s, String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null || o.uid != s.uid) {
            throw new Fail(200404, "no such order: " + orderNo);
        }
        long total = paidTotal(o.uid);
        String level = o.payState != 1 ? "" : total < 10_000 ? "L1" : total < 50_000 ? "L2" : "L3";
        String event = o.payState == 1 && o.firstPurchase == 1 ? "passsdk_user_first_purchase" : "";
        return map("Order", orderMap(o), "Level", level, "Event", event);
    }

    // ------------------------------------------------------------------ UData

    private void udata(HttpExchange ex, String path, byte[] raw, Map<String, String> query) throws IOException {
        JsonObject head = head(ex);
        long now = System.currentTimeMillis();
        Map<String, Object> data;
        if (path.equals("daq/init/v2") && "GET".equals(ex.getRequestMethod())) {
            String key = str(head, "PID") + "/" + str(head, "DeviceID");
            String deviceId = str(head, "DeviceID").isEmpty() ? "ud" + hex(12)
                    : udataDevices.computeIfAbsent(key, k -> "ud" + md5(k).substring(0, 24));
            lastUdataDevice = deviceId;
            data = map("ts", now, "device_id", deviceId, "callback_config", map("window", -1, "strategies", new ArrayList<>()));
            System.out.println("[stubserver] UData init os=" + query.get("os") + " code=" + query.get("code") + " -> " + deviceId);
        } else if (path.equals("daq/track/v2") && "POST".equals(ex.getRequestMethod())) {
            Map<String, Object> body = gson.fromJson(new String(raw, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Object>>() { }.getType());
            Object events = body == null ? null : body.get("data");
            if (!(events instanceof List)) {
                send(ex, 400, "application/json", gson.toJson(map("code", 400, "msg", "data missing")));
                return;
            }
            for (Object e : (List<?>) events) {
                if (e instanceof Map) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> event = (Map<String, Object>) e;
                    trackedEvents.add(event);
                    System.out.println("[stubserver] UData event " + event.get("#event_type"));
                }
            }
            data = map("ts", now);
        } else {
            send(ex, 404, "application/json", gson.toJson(map("code", 404, "msg", "no such endpoint")));
            return;
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(map("code", 200, "msg", "success", "data", data)));
    }

    // ------------------------------------------------------------------ pages for the web views

    private String page(String path, Map<String, String> q) {
        if (path.startsWith("common/agreement/") || path.startsWith("agreement/")) {
            String type = path.substring(path.lastIndexOf('/') + 1);
            return html("协议", agreementHtml(type));
        }
        switch (path) {
            case "survey":
                return html("问卷", "<form method=\"get\" action=\"/survey/submit\"><input type=\"hidden\" name=\"activity\" value=\""
                        + esc(q.getOrDefault("activity", "")) + "\"><p>活动 " + esc(q.getOrDefault("activity", "")) + "，玩家 "
                        + esc(q.getOrDefault("game_uid", "")) + "</p><p>满意度 <input name=\"score\" type=\"number\" min=\"1\" max=\"5\"></p>"
                        + "<button type=\"submit\">提交</button></form>");
            case "survey/submit":
                return html("问卷", "<p>已收到活动 " + esc(q.getOrDefault("activity", "")) + " 的问卷，评分 "
                        + esc(q.getOrDefault("score", "")) + "。</p>");
            case "pass/login": {
                Long uid = passTokens.get(q.getOrDefault("token", ""));
                User u = uid == null ? null : user(uid);
                if (u == null) {
                    return html("通行证", "<p>令牌无效或已过期。</p>");
                }
                String next = q.getOrDefault("redirect", "");
                return html("通行证", "<p>已登录通行证 " + u.id + "（" + esc(u.nickName.isEmpty() ? u.defaultNickName : u.nickName)
                        + "）</p>" + (next.isEmpty() ? "" : "<p><a href=\"" + esc(next) + "\">继续</a></p>"));
            }
            case "pay/qr": {
                Order o = orders.get(q.getOrDefault("order_no", ""));
                return html("支付", o == null ? "<p>订单不存在。</p>" : "<p>订单 " + o.orderNo + "，金额 " + o.amount / 100.0
                        + " 元，状态：" + (o.payState == 1 ? "已支付" : "未支付") + "</p>");
            }
            case "":
            case "cs":
            case "cs/":
            case "cs/ticket":
                return customerService(path, q);
            default:
                return null;
        }
    }

    /** The customer-service page: a player's tickets; each new ticket gets a reply that stays unread (red point) until the page is opened again. */
    private String customerService(String path, Map<String, String> q) {
        String uid = q.getOrDefault("sdk_uid", "");
        List<String[]> list = tickets.computeIfAbsent(uid, k -> new ArrayList<>());
        if (path.equals("cs/ticket")) {
            if (q.getOrDefault("text", "").isEmpty()) {
                return html("客服", "<p>请填写问题。</p>");
            }
            list.add(new String[]{q.get("text"), "已收到工单 #" + (list.size() + 1) + "，客服会尽快处理。", "unread"});
            return html("客服", "<p>工单 #" + list.size() + " 已提交，回复将显示在客服页面。</p>");
        }
        StringBuilder sb = new StringBuilder("<p>玩家 " + esc(q.getOrDefault("player_name", "")) + "（SDK 用户 " + esc(uid) + "）</p><ul>");
        for (String[] t : list) {
            sb.append("<li>").append(esc(t[0])).append(" — ").append(esc(t[1])).append("</li>");
            t[2] = "read";
        }
        sb.append("</ul><form method=\"get\" action=\"/cs/ticket\"><input type=\"hidden\" name=\"sdk_uid\" value=\"")
                .append(esc(uid)).append("\"><input name=\"text\"><button type=\"submit\">提交工单</button></form>");
        return html("客服", sb.toString());
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    // ------------------------------------------------------------------ helpers

    private JsonObject head(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        try {
            JsonObject o = JsonParser.parseString(auth).getAsJsonObject();
            return o.has("Head") && o.get("Head").isJsonObject() ? o.getAsJsonObject("Head") : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static JsonObject body(HttpExchange ex, byte[] raw) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (raw.length == 0 || type == null || !type.startsWith("application/json")) {
            return new JsonObject();
        }
        try {
            JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            if (!e.isJsonObject()) {
                throw new Fail(100400, "body is not a JSON object");
            }
            return e.getAsJsonObject();
        } catch (com.google.gson.JsonParseException e) {
            throw new Fail(100400, "malformed JSON body");
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        return map("Code", code, "Msg", msg, "Data", data);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

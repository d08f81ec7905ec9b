/*
 * Replacement for the app's backend servers (identities and login, points ledger, incentives, gift cards,
 * referrals, settings, content, mail, device data) and for the other hosts the app calls (the music
 * service, the news/weather/app-offers SDK service and its IP-location host, the configuration API,
 * Firebase Remote Config, the CMS ad server, the daily-trends service and the search beacon), all in one process.
 * State lives in memory only: every start (and every start(port) in a test) begins from seed.json.
 *
 * Start it from the checkout root (listens on 127.0.0.1:8080, or on the port given as the first argument):
 *   G=~/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar; javac -cp $G -d /tmp/srv $(find stubs/server/java -name '*.java') && java -cp /tmp/srv:$G:stubs/server/resources backend.BackendServer
 * In tests: BackendServer server = BackendServer.start(8080); ... server.stop();
 *
 * Path prefix per host (point a client's base URL, or its test redirect, at http://127.0.0.1:8080 + prefix):
 *   app backend (RestClient)            none: /identity/..., /setting, ...  (/fakedigDev/... is accepted too, prefix stripped)
 *   daily trends (RestClient)           none: /trends/api/dailytrends keeps its own path
 *   music service (StingrayClient)      /stingray/   base URL http://127.0.0.1:8080/stingray/api/v1/
 *   LiveData SDK service (ApiAdapter)   /livedata/   base URL http://127.0.0.1:8080/livedata/ (weather/v2, news/v1, appOffers/v1, ...)
 *   IP-location host                    /ipgeo/      /ipgeo/ipgeocoder (also /livedata/ipgeocoder)
 *   configuration API                   /config/     /config/configurationAPI/v1 (also /configurationAPI/v1: the client's path is absolute)
 *   Firebase Remote Config              /remoteconfig/  /remoteconfig/fetch (its stand-in's fetch)
 *   CMS ad server (AdApi)               /cms/        /cms/ad
 *   ad mediation API (valnevio ads)     /admixes/    /admixes/settings, /admixes/ad, /admixes/event (see AdServer)
 *   search beacon                       /beacon/     /beacon/geop/p
 * Self-served links in answers: /img/* (a 1x1 PNG; *.mp3 a second of silent WAV), /impression, /livedata/article/{id}, /stingray/hls/..., /email-verification/{token}.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Store store;
    private final AdServer admixes;
    final String base;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final List<Route> routes = new ArrayList<>();
    private final List<String> requestLog = new ArrayList<>();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(Store.loadSeed(), base);
        SmoreApi.register(this);
        OtherHosts.register(this);
        admixes = AdServer.register(this);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend replacement listening on " + s.base);
    }

    /** Starts a fresh server (fresh state) on 127.0.0.1:port; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() { return http.getAddress().getPort(); }

    // ---- test-facing accessors (all read the live in-memory state) ----

    /** The identity with this e-mail (case-insensitive) as the app would read it, or null. */
    public JsonObject identityByEmail(String email) { synchronized (store) { return store.json(store.byEmail(email)); } }
    public JsonObject identityByPhone(String phone) { synchronized (store) { return store.json(store.byPhone(phone)); } }
    public JsonObject identity(String uuid) { synchronized (store) { return store.json(store.identities.get(uuid)); } }
    /** The identity that owns this access token, or null. */
    public JsonObject identityByAccessToken(String token) {
        synchronized (store) { Store.Token t = store.tokens.get(token); return t == null ? null : store.json(store.identities.get(t.identity)); }
    }
    public int points(String identityUuid) { synchronized (store) { return store.get(identityUuid).points; } }
    /** Every transaction of the identity, newest first. */
    public JsonArray transactions(String identityUuid) { synchronized (store) { return store.txJson(store.get(identityUuid).txs, true); } }
    /** Mails and text messages "sent" so far (feedback, support, ad reports, login links, verifications, data downloads). */
    public List<JsonObject> mails() { synchronized (store) { return new ArrayList<>(store.mails); } }
    /** The newest unused login token requested for this e-mail or phone (what the login link carries as t=), or null. */
    public String loginToken(String emailOrPhone) { synchronized (store) { return store.loginTokenFor(emailOrPhone); } }
    /** The secret the app sent with that login-link request. */
    public String loginSecret(String loginToken) {
        synchronized (store) { Store.LoginLink l = store.loginLinks.get(loginToken); return l == null ? null : l.secret; }
    }
    /** Gives the identity a password (as an account from before e-mail links had). */
    public void setPassword(String identityUuid, String password) { synchronized (store) { store.get(identityUuid).password = password; } }
    /** Credits points through the ledger (type e.g. "other", "usage", "rewarded_video"). */
    public void grantPoints(String identityUuid, String type, int points, String description) {
        synchronized (store) { store.credit(store.get(identityUuid), type, points, description); }
    }
    /** Makes the token answer 403 {"code":8} from now on. */
    public void expireAccessToken(String token) { synchronized (store) { store.tokens.get(token).expires = store.now().minusSeconds(1); } }
    /** Moves the server's clock (daily caps, streaks, token expiry, pauses). */
    public void advanceClock(Duration d) { synchronized (store) { store.clockOffset = store.clockOffset.plus(d); } }
    public Instant now() { synchronized (store) { return store.now(); } }
    /** While on, every app-backend request answers 503 {"code":10000}. */
    public void setMaintenance(boolean on) { synchronized (store) { store.maintenance = on; } }
    public void setSetting(String name, String value) { synchronized (store) { store.settings.put(name, value); } }
    public String setting(String name) { synchronized (store) { return store.settings.get(name); } }
    public void addNotification(String identityUuid, String title, String message) {
        synchronized (store) { store.notify(store.get(identityUuid), title, message); }
    }
    /** Other recorded requests by kind: "user_event", "data_request", "user_info", "device_profile", "check_log",
     *  "app_usage_guard", "wake_me", "fcm_token", "impression", "beacon", "song_log", "ad_request", "admixes_ad_request", "admixes_event". */
    public List<JsonObject> records(String kind) { synchronized (store) { return new ArrayList<>(store.records(kind)); } }
    /** The ad mediation API (AdServer): change the ad slots and network settings it serves. */
    public AdServer admixes() { return admixes; }
    /** "METHOD /path?query" of every request received, oldest first. */
    public List<String> requests() { synchronized (store) { return new ArrayList<>(requestLog); } }

    // ---- routing ----

    interface Handler { Object handle(Req r) throws Exception; }

    private record Route(String method, Pattern pattern, List<String> names, boolean app, Handler handler) {}

    /** An app-backend route (subject to maintenance mode). Path variables are written {name}. */
    void api(String method, String path, Handler h) { add(method, path, true, h); }
    /** A route of one of the other hosts. */
    void host(String method, String path, Handler h) { add(method, path, false, h); }

    private void add(String method, String path, boolean app, Handler h) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        StringBuilder rx = new StringBuilder();
        int last = 0;
        while (m.find()) {
            rx.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        rx.append(Pattern.quote(path.substring(last)));
        routes.add(new Route(method, Pattern.compile(rx.toString()), names, app, h));
    }

    private void serve(HttpExchange ex) throws IOException {
        Object result;
        int status = 200;
        try {
            Req r = new Req(ex);
            synchronized (store) { requestLog.add(r.method + " " + ex.getRequestURI()); }
            result = dispatch(r);
        } catch (ApiException e) {
            status = e.status;
            result = obj("code", e.code, "message", e.getMessage());
        } catch (JsonSyntaxException | IllegalStateException | NumberFormatException e) {
            status = 400;
            result = obj("code", 9, "message", "Invalid parameter: " + e.getMessage());
        } catch (Exception e) {
            status = 500;
            result = obj("code", 1, "message", "Unknown error: " + e);
        }
        Raw raw = result instanceof Raw x ? x : result == null ? new Raw(204, null, (byte[]) null)
                : new Raw(status, "application/json; charset=utf-8", GSON.toJson(tree(result)));
        byte[] body = raw.body == null ? new byte[0] : raw.body;
        if (raw.type != null) ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.status == 204 || body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private Object dispatch(Req r) throws Exception {
        String path = r.path.startsWith("/fakedigDev/") ? r.path.substring("/fakedigDev".length()) : r.path;
        boolean pathKnown = false;
        for (Route rt : routes) {
            Matcher m = rt.pattern.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!rt.method.equals(r.method)) continue;
            for (int i = 0; i < rt.names.size(); i++)
                r.vars.put(rt.names.get(i), URLDecoder.decode(m.group(i + 1).replace("+", "%2B"), StandardCharsets.UTF_8));
            synchronized (store) {
                if (rt.app && store.maintenance) throw new ApiException(503, 10000, "Server maintenance");
                return rt.handler.handle(r);
            }
        }
        if (pathKnown) throw new ApiException(405, 16, "Method not supported: " + r.method + " " + path);
        throw new ApiException(404, 3, "Resource not found: " + path);
    }

    // ---- request ----

    static final class Req {
        final String method, path;
        final Map<String, List<String>> query, form = new LinkedHashMap<>();
        final Map<String, String> vars = new LinkedHashMap<>();
        final JsonObject json;
        final HttpExchange ex;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            query = parseForm(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            JsonObject j = null;
            if (type.contains("application/x-www-form-urlencoded")) form.putAll(parseForm(body));
            else if (!body.isBlank()) {
                JsonElement e = JsonParser.parseString(body);
                j = e.isJsonObject() ? e.getAsJsonObject() : null;
            }
            json = j == null ? new JsonObject() : j;
        }

        String var(String n) { return vars.get(n); }
        String q(String n) { List<String> v = query.get(n); return v == null || v.isEmpty() ? null : v.get(0); }
        int qi(String n, int def) { String v = q(n); return v == null || v.isBlank() ? def : Integer.parseInt(v); }
        String header(String n) { return ex.getRequestHeaders().getFirst(n); }
        /** A form field, else a top-level JSON string/number field, else a query parameter; "" reads as null. */
        String p(String n) {
            List<String> f = form.get(n);
            String v = f != null && !f.isEmpty() ? f.get(0) : null;
            if (v == null && json.has(n) && json.get(n).isJsonPrimitive()) v = json.get(n).getAsString();
            if (v == null) v = q(n);
            return v == null || v.isEmpty() ? null : v;
        }
        List<String> all(String n) { return form.getOrDefault(n, query.getOrDefault(n, List.of())); }
        String remote() { return ex.getRemoteAddress().getAddress().getHostAddress(); }
    }

    static Map<String, List<String>> parseForm(String s) {
        Map<String, List<String>> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            m.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return m;
    }

    // ---- responses and errors ----

    /** A non-JSON or non-200 answer. */
    record Raw(int status, String type, byte[] body) {
        Raw(int status, String type, String body) { this(status, type, body == null ? null : body.getBytes(StandardCharsets.UTF_8)); }
    }

    /** An error in the app's format {"code": n, "message": ...} (SmoreError / ApiError codes). */
    static final class ApiException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status, code;
        ApiException(int status, int code, String message) { super(message); this.status = status; this.code = code; }
    }

    /** The error for an ApiError code, with the HTTP status the code belongs to. */
    static ApiException err(int code, String message) {
        int status = switch (code) {
            case 4, 7, 20 -> 401;
            case 6, 8, 19, 47 -> 403;
            case 2, 3, 10 -> 404;
            case 11, 12, 13, 15, 23, 25, 29, 30, 37, 38, 41, 44, 45, 82 -> 409;
            case 31, 32, 36 -> 429;
            case 1 -> 500;
            case 10000 -> 503;
            default -> 400;
        };
        return new ApiException(status, code, message);
    }

    /** {"data": value} — the envelope most of the app's models read. */
    static JsonObject data(Object v) { JsonObject o = new JsonObject(); o.add("data", tree(v)); return o; }

    /** A JSON object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof String s) return new JsonPrimitive(s);
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Instant t) return new JsonPrimitive(Store.iso(t));
        if (v instanceof Collection<?> c) { JsonArray a = new JsonArray(); for (Object x : c) a.add(tree(x)); return a; }
        return GSON.toJsonTree(v);
    }

    static String str(JsonObject o, String k) { return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null; }
    static int num(JsonObject o, String k, int def) { String s = str(o, k); return s == null ? def : (int) Double.parseDouble(s); }
    static boolean bool(JsonObject o, String k) { return o != null && o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsBoolean(); }
    static JsonArray arr(JsonObject o, String k) { return o != null && o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray(); }
}

package backend;

import static backend.BackendServer.arr;
import static backend.BackendServer.err;
import static backend.BackendServer.obj;
import static backend.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

/** The in-memory state: identities, tokens, the points ledger, vendors, mails and seed data. */
final class Store {
    final JsonObject seed;
    final String base;
    final Map<String, String> settings = new TreeMap<>();
    final Map<String, Ident> identities = new LinkedHashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Map<String, LoginLink> loginLinks = new LinkedHashMap<>();
    final Map<String, String[]> emailChecks = new HashMap<>();      // token -> {identity, email}
    final Map<String, PhoneCheck> phoneChecks = new HashMap<>();
    final Map<String, JsonObject> dataExports = new HashMap<>();
    final Map<String, Integer> localStorageResets = new HashMap<>();
    final List<JsonObject> mails = new ArrayList<>();
    final List<JsonObject> vendors = new ArrayList<>();
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    final Random random = new Random();
    final String signingKey = UUID.randomUUID().toString();
    Duration clockOffset = Duration.ZERO;
    boolean maintenance;
    private long seq;

    static final class Ident {
        final String uuid = id(), adProfile = id();
        String firstName = "", lastName = "", email, phone, password, anonymousId, deviceId, referralCode, hvrCode, referrer, fcmToken;
        Integer gender;
        boolean emailVerified, phoneVerified, fraudulent;
        int points, referrerBonus, streak, ticketsSpent;
        Instant created, onboard, lastCashOut, feedback, emailInc, genderInc, nameInc, phoneInc, referralApplied;
        LocalDate streakDay;
        JsonObject pause, userInfo;
        final List<Tx> txs = new ArrayList<>();
        final Map<String, Instant> readNews = new LinkedHashMap<>();
        final Set<LocalDate> usageDays = new TreeSet<>();
        final List<JsonObject> notifications = new ArrayList<>();
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        final Map<String, Integer> ticketsByTask = new LinkedHashMap<>();
        final Set<String> raffleEvents = new LinkedHashSet<>();
    }

    static final class Tx {
        String uuid = id(), type, description, status = "approved";
        int points;
        Instant created;
        long seq;
        JsonObject giftcard;
    }

    static final class Token { String token = id(), identity; Instant created, expires; }

    static final class LoginLink { String token = id(), identity, secret, channel, address, link; Instant created; boolean used; }

    static final class PhoneCheck { String uuid = id(), identity, phone, code; Instant created; int attempts; }

    record Referrer(Ident who, int referentBonus, int referrerBonus, boolean highValue) {}

    Store(JsonObject seed, String base) {
        this.seed = seed;
        this.base = base;
        seed.getAsJsonObject("settings").entrySet()
                .forEach(e -> settings.put(e.getKey(), e.getValue().isJsonNull() ? "" : url(e.getValue().getAsString())));
        arr(seed, "gift_card_vendors").forEach(v -> vendors.add(v.getAsJsonObject()));
    }

    /** seed.json from the class path, else from stubs/server/resources. "{base}" in it stands for this server's address. */
    static JsonObject loadSeed() throws IOException {
        InputStream res = Store.class.getResourceAsStream("/seed.json");
        try (InputStream in = res != null ? res : Files.newInputStream(Path.of("stubs/server/resources/seed.json"))) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    static String id() { return UUID.randomUUID().toString(); }
    static String iso(Instant t) { return t == null ? null : t.truncatedTo(ChronoUnit.SECONDS).toString(); }
    Instant now() { return Instant.now().plus(clockOffset); }
    LocalDate today() { return LocalDate.ofInstant(now(), ZoneOffset.UTC); }
    String url(String s) { return s == null ? null : s.replace("{base}", base); }
    /** A copy of a seed entry with "{base}" resolved. */
    JsonElement seeded(String key) { return JsonParser.parseString(url(seed.get(key).toString())); }
    JsonObject copy(JsonObject o) { return JsonParser.parseString(url(o.toString())).getAsJsonObject(); }

    String setting(String name) { return settings.get(name); }
    int setInt(String name) { String v = settings.get(name); return v == null || v.isBlank() ? 0 : (int) Double.parseDouble(v); }
    boolean setBool(String name) { String v = settings.get(name); return "true".equalsIgnoreCase(v) || "1".equals(v); }
    List<String> setList(String name) {
        String v = settings.get(name);
        return v == null || v.isBlank() ? List.of() : Arrays.stream(v.split(",")).map(String::trim).filter(s -> !s.isEmpty()).toList();
    }

    List<JsonObject> records(String kind) { return records.computeIfAbsent(kind, k -> new ArrayList<>()); }
    void record(String kind, JsonObject o) { o.addProperty("recorded_dt", iso(now())); records(kind).add(o); }

    // ---- identities and tokens ----

    Ident get(String uuid) {
        Ident i = uuid == null ? null : identities.get(uuid);
        if (i == null) throw err(3, "Identity not found: " + uuid);
        return i;
    }

    static String digits(String phone) { return phone == null ? null : phone.replaceAll("\\D", ""); }

    Ident byEmail(String email) {
        return email == null ? null : identities.values().stream().filter(i -> email.equalsIgnoreCase(i.email)).findFirst().orElse(null);
    }

    /** Same number, with or without the country code (the shorter has at least 10 digits and ends the longer). */
    static boolean samePhone(String a, String b) {
        String x = digits(a), y = digits(b);
        if (x == null || y == null) return false;
        String shorter = x.length() <= y.length() ? x : y, longer = shorter == x ? y : x;
        return shorter.length() >= 10 && longer.endsWith(shorter);
    }

    Ident byPhone(String phone) { return identities.values().stream().filter(i -> samePhone(phone, i.phone)).findFirst().orElse(null); }

    Ident byUsername(String u) { return u == null ? null : u.contains("@") ? byEmail(u) : byPhone(u); }

    Token newToken(Ident i) {
        Token t = new Token();
        t.identity = i.uuid;
        t.created = now();
        t.expires = t.created.plus(Duration.ofDays(Math.max(1, setInt("access_token_ttl_days"))));
        tokens.put(t.token, t);
        return t;
    }

    String newReferralCode() {
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder b = new StringBuilder();
            for (int k = 0; k < 7; k++) b.append(abc.charAt(random.nextInt(abc.length())));
            if (referrer(b.toString()) == null) return b.toString();
        }
    }

    /** Whose code this is (an ordinary or a high-value referral code), with the bonuses it carries. */
    Referrer referrer(String code) {
        if (code == null) return null;
        for (Ident i : identities.values()) {
            if (code.equalsIgnoreCase(i.referralCode)) return new Referrer(i, setInt("referent_bonus"), setInt("referrer_bonus"), false);
            if (code.equalsIgnoreCase(i.hvrCode))
                return new Referrer(i, setInt("high_value_referent_bonus"), setInt("high_value_referrer_bonus"), true);
        }
        return null;
    }

    List<Ident> referents(Ident i) { return identities.values().stream().filter(x -> i.uuid.equals(x.referrer)).toList(); }

    // ---- ledger ----

    /** Every change of points goes through here and leaves a transaction. */
    Tx credit(Ident i, String type, int points, String description) {
        Tx t = new Tx();
        t.type = type;
        t.points = points;
        t.description = description;
        t.created = now();
        t.seq = ++seq;
        i.txs.add(t);
        i.points += points;
        return t;
    }

    /** Today's (UTC) transactions of this type. */
    List<Tx> todays(Ident i, String type) {
        Instant start = today().atStartOfDay().toInstant(ZoneOffset.UTC);
        return i.txs.stream().filter(t -> t.type.equals(type) && !t.created.isBefore(start)).toList();
    }

    /** Points of this type credited today. */
    int earnedToday(Ident i, String type) { return todays(i, type).stream().mapToInt(t -> Math.max(0, t.points)).sum(); }

    int countToday(Ident i, String type) { return (int) todays(i, type).stream().filter(t -> t.points > 0).count(); }

    /** Credits up to `points`, capped so that today's total of this type stays within `dailyMax` (0 = no cap). */
    int award(Ident i, String type, int points, int dailyMax, String description) {
        int n = dailyMax > 0 ? Math.min(points, dailyMax - earnedToday(i, type)) : points;
        if (n <= 0) return 0;
        credit(i, type, n, description);
        return n;
    }

    int rewardVideo(Ident i) {
        if (!setBool("rewarded_videos_enabled") || countToday(i, "rewarded_video") >= setInt("max_daily_rewarded_videos")) return 0;
        return award(i, "rewarded_video", setInt("rewarded_video_points"), 0, "Rewarded video");
    }

    /** Checks a redemption of `points` (cash-out rules of the settings) before anything is spent. */
    void checkCashOut(Ident i, int points) {
        int min = setInt(i.lastCashOut == null ? "minimum_first_redemption_points" : "minimum_redemption_points");
        if (points <= 0 || points < min) throw err(9, "Redeem at least " + min + " points");
        if (i.lastCashOut == null && i.usageDays.size() < setInt("first_cashout_minimum_usage_days"))
            throw err(40, "Not eligible for cash out yet");
        if (setBool("should_email_be_verified_before_redeeming") && !i.emailVerified) throw err(26, "E-mail is not verified");
        if (points > i.points) throw err(66, "Not enough points: " + i.points + " < " + points);
    }

    boolean cashOutEligible(Ident i) {
        int min = setInt(i.lastCashOut == null ? "minimum_first_redemption_points" : "minimum_redemption_points");
        return i.points >= min && (i.lastCashOut != null || i.usageDays.size() >= setInt("first_cashout_minimum_usage_days"));
    }

    int rafflesAvailable(Ident i) { return i.ticketsByTask.values().stream().mapToInt(Integer::intValue).sum() - i.ticketsSpent; }

    // ---- messages ----

    JsonObject mail(String channel, Object to, String from, String template, String message, String link, Ident who) {
        JsonObject m = obj("uuid", id(), "channel", channel, "to", to, "from", from, "template", template, "message", message,
                "link", link, "identity", who == null ? null : who.uuid, "created_dt", now());
        mails.add(m);
        return m;
    }

    LoginLink loginLink(Ident i, String channel, String address, String uri, String secret) {
        LoginLink l = new LoginLink();
        l.identity = i.uuid;
        l.channel = channel;
        l.address = address;
        l.secret = secret;
        l.created = now();
        l.link = uri == null ? null : uri + (uri.contains("?") ? "&" : "?") + "t=" + l.token;
        loginLinks.put(l.token, l);
        mail(channel.equals("phone") ? "sms" : "email", List.of(address), setting("support_email"), "login_link",
                "Tap to log in: " + l.link, l.link, i);
        return l;
    }

    String loginTokenFor(String address) {
        String token = null;
        for (LoginLink l : loginLinks.values())
            if (!l.used && (address.equalsIgnoreCase(l.address) || l.channel.equals("phone") && samePhone(address, l.address)))
                token = l.token;
        return token;
    }

    void notify(Ident i, String title, String message) {
        i.notifications.add(obj("uuid", id(), "title", title, "message", message, "created_dt", now()));
    }

    // ---- JSON views ----

    JsonObject json(Ident i) { return i == null ? null : identityJson(i, List.of("ab_groups", "usage_days", "referral", "referent"), null); }

    /** The identity as the app's Identity model reads it; `with` adds ab_groups, usage_days, referral, referent, access_token. */
    JsonObject identityJson(Ident i, Collection<String> with, String accessToken) {
        JsonObject o = obj("uuid", i.uuid, "first_name", i.firstName, "last_name", i.lastName, "email", i.email, "phone", i.phone,
                "phone_verified", i.phoneVerified, "email_verified", i.emailVerified, "point_count", i.points, "timezone", "UTC",
                "created_dt", i.created, "last_cash_out_dt", i.lastCashOut, "onboard_dt", i.onboard, "feedback_dt", i.feedback,
                "cash_out_eligible", cashOutEligible(i), "ad_profile", obj("uuid", i.adProfile), "is_fraudulent", i.fraudulent ? "1" : "0",
                "gender", i.gender, "email_incentive_dt", i.emailInc, "gender_incentive_dt", i.genderInc, "name_incentive_dt", i.nameInc,
                "phone_incentive_dt", i.phoneInc, "raffle_tickets", rafflesAvailable(i));
        if (with.contains("usage_days")) o.addProperty("usage_days", i.usageDays.size());
        if (with.contains("ab_groups")) o.add("ab_groups", abGroups(i));
        if (with.contains("referral")) o.add("referral", obj("code", i.referralCode, "url", referralUrl(i.referralCode)));
        Ident ref = i.referrer == null ? null : identities.get(i.referrer);
        if (with.contains("referent") && ref != null)
            o.add("referent", obj("uuid", ref.uuid, "first_name", ref.firstName, "last_name", ref.lastName, "code", ref.referralCode));
        if (with.contains("access_token") && accessToken != null) o.addProperty("access_token", accessToken);
        return o;
    }

    String referralUrl(String code) { return code == null ? null : setting("referral_base_url") + code; }

    /** A/B groups from the seed's tests; each identity lands in a stable group per test. */
    JsonArray abGroups(Ident i) {
        JsonArray a = new JsonArray();
        for (JsonElement e : arr(seed, "ab_tests")) {
            JsonObject t = e.getAsJsonObject();
            JsonArray groups = arr(t, "groups");
            if (groups.isEmpty()) continue;
            String g = groups.get(Math.floorMod((i.uuid + str(t, "code")).hashCode(), groups.size())).getAsString();
            a.add(obj("ab_group", g, "test", t));
        }
        return a;
    }

    JsonArray txJson(List<Tx> txs, boolean newestFirst) {
        JsonArray a = new JsonArray();
        for (int k = 0; k < txs.size(); k++) {
            Tx t = txs.get(newestFirst ? txs.size() - 1 - k : k);
            a.add(obj("uuid", t.uuid, "type", t.type, "description", t.description, "points", t.points, "created_dt", t.created,
                    "status", t.status, "is_pending", false, "giftcard_request", t.giftcard));
        }
        return a;
    }

    JsonObject vendor(String uuid) {
        return vendors.stream().filter(v -> uuid.equals(str(v, "uuid"))).findFirst().orElseThrow(() -> err(3, "Gift card vendor not found: " + uuid));
    }

    /** The vendor as listed; without inventory unless asked. */
    JsonObject vendorJson(JsonObject v, boolean withInventory) {
        JsonObject o = copy(v);
        if (!withInventory) o.remove("inventory");
        return o;
    }

    JsonObject hvr(Ident i) {
        return obj("referrer_bonus", setInt("high_value_referrer_bonus"), "referent_bonus", setInt("high_value_referent_bonus"),
                "is_eligible", setBool("high_value_referral_enabled") && i.hvrCode == null);
    }

    static int sumOf(List<String> parts) { return parts.stream().mapToInt(s -> (int) Double.parseDouble(s)).sum(); }
}

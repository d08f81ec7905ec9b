/*
 * Answers the app's backend HTTP calls from an in-memory Store: register binds each method and
 * path on a BackendServer to a handler on one SmoreApi instance, and every handler shares that
 * instance's Store. Most handlers first resolve the caller through auth, which reads
 * X-Access-Token or ?access_token=, rejects unknown or expired tokens and adds today to the
 * identity's usage days, or through owner, which also requires the path's {uuid} to be "me" or the
 * token's own identity. A token comes from POST /identity or POST /access-token, so those calls
 * must precede the authenticated ones. Handlers validate input, change Ident records and Store
 * maps, grant or deduct points through the Store's award and credit, and wrap replies with
 * data(...), while failures are thrown as err(code, message). Firebase tokens are HS256 JWTs
 * signed with the Store's signing key, and raffle events must carry an HMAC-SHA256 signature keyed
 * on the identity and raffle uuids.
 */
package backend;

import static backend.BackendServer.arr;
import static backend.BackendServer.bool;
import static backend.BackendServer.data;
import static backend.BackendServer.err;
import static backend.BackendServer.num;
import static backend.BackendServer.obj;
import static backend.BackendServer.str;

import backend.BackendServer.Req;
import backend.Store.Ident;
import backend.Store.LoginLink;
import backend.Store.PhoneCheck;
import backend.Store.Token;
import backend.Store.Tx;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** The app's own backend: ApiService, VirtualincentiveApi, FirebaseTokenApi, RaffleApi, SnoozeApi and the LiveData (Moshi) APIs. */
final class SmoreApi {
    private final Store st;

    private SmoreApi(Store st) { this.st = st; }

    static void register(BackendServer s) {
        SmoreApi a = new SmoreApi(s.store);
        // identities, login, tokens
        s.api("POST", "/identity", a::createIdentity);
        s.api("GET", "/identity", a::emailAvailability);
        s.api("GET", "/identity/{uuid}", a::getIdentity);
        s.api("PATCH", "/identity/{uuid}", a::updateIdentity);
        s.api("GET", "/identity/{uuid}/login", r -> data(obj("username", username(a.owner(r)))));
        s.api("PATCH", "/identity/{uuid}/login", a::changePassword);
        s.api("POST", "/identity/{uuid}/email-verification", a::requestEmailVerification);
        s.api("GET", "/email-verification/{token}", a::verifyEmail);
        s.api("POST", "/access-token", a::accessToken);
        s.api("DELETE", "/access-token/{token}", r -> { a.st.tokens.remove(r.var("token")); return data(obj("uuid", r.var("token"))); });
        s.api("POST", "/login-link-request", a::loginLink);
        s.api("POST", "/password-reset-request", a::passwordReset);
        s.api("POST", "/identity/{uuid}/phone-verification", a::requestPhoneVerification);
        s.api("POST", "/phone-verification/{uuid}/code", a::submitPhoneCode);
        s.api("GET", "/identity/{uuid}/firebase-token", r -> data(obj("jwt_token", a.jwt(a.owner(r)))));
        s.api("PUT", "/identity/{uuid}/device/{device_id}", a::deviceProfile);
        s.api("POST", "/identity/{uuid}/user-info", a::userInfo);
        s.api("PUT", "/fcm-token/{token}", a::fcmToken);
        s.api("POST", "/data-management-request", a::dataRequest);
        s.api("GET", "/data-download/{uuid}", r -> found(a.st.dataExports.get(r.var("uuid")), "No such export"));
        // ledger and incentives
        s.api("GET", "/identity/{uuid}/transaction", a::transactions);
        s.api("POST", "/identity/{uuid}/search-incentive", a::searchIncentive);
        s.api("GET", "/identity/{uuid}/search-incentive-eligibility",
                r -> a.eligibility(r, "search_incentive", "search_incentive_points", "max_daily_search_incentive_points"));
        s.api("POST", "/identity/{uuid}/news-award", a::newsAward);
        s.api("POST", "/identity/{uuid}/location-incentive", a::locationIncentive);
        s.api("DELETE", "/identity/{uuid}/location-incentive", a::revertLocationIncentive);
        s.api("GET", "/identity/{uuid}/location-incentive-eligibility",
                r -> a.eligibility(r, "location_incentive", "location_incentive_points", "location_incentive_points"));
        s.api("GET", "/identity/{uuid}/app-recommend-incentive-eligibility",
                r -> a.eligibility(r, "app_recommend_incentive", "app_recommend_incentive_points", "app_recommend_incentive_points"));
        s.api("GET", "/identity/{uuid}/video-reward", a::videoReward);
        s.api("POST", "/identity/{uuid}/video-reward", r -> a.videoRewarded(a.owner(r)));
        // the ad network's server-to-server reward callback (AppLovin's stand-in), for the user identifier the app gave it
        s.api("GET", "/applovin/video-reward", r -> a.videoRewarded(a.st.get(r.q("user_id"))));
        s.api("POST", "/user-event", a::userEvent);
        s.api("POST", "/identity/{uuid}/init-ls", a::initLocalStorage);
        // gift cards and redemptions
        s.api("GET", "/gift-card-vendor", a::vendors);
        s.api("POST", "/gift-card-vendor/{vendor_id}/transaction", a::redeemGiftCard);
        s.api("POST", "/virtual-incentive", a::virtualIncentive);
        // referrals
        s.api("GET", "/identity/{uuid}/referral", a::referents);
        s.api("GET", "/referral-code/{code}", a::referralCode);
        s.api("POST", "/identity/{uuid}/hvr", a::highValueReferral);
        // settings, content, mail, notifications
        s.api("GET", "/setting", a::settingsPage);
        s.api("GET", "/setting/{name}", r -> data(obj("name", r.var("name"), "value", found(a.st.setting(r.var("name")), "No such setting"))));
        s.api("GET", "/content/{key}", a::content);
        s.api("POST", "/email", a::email);
        s.api("GET", "/identity/{uuid}/notification", r -> data(obj("notifications", a.owner(r).notifications)));
        s.api("DELETE", "/notification/{uuid}", a::deleteNotification);
        s.api("POST", "/identity/{uuid}/wake-me", r -> {
            Ident i = a.owner(r);
            a.st.record("wake_me", obj("identity", i.uuid));
            return data(obj("uuid", i.uuid, "wake_dt", a.st.now()));
        });
        // raffle and lock-screen snooze
        s.api("GET", "/raffle/scheduled", r -> data(a.raffle()));
        s.api("GET", "/raffle/{uuid}/tickets/{identity_uuid}", a::raffleTickets);
        s.api("POST", "/raffle/{uuid}/transaction", a::raffleSpend);
        s.api("POST", "/raffle/{uuid}/event", a::raffleEvent);
        s.api("POST", "/identity/{uuid}/lock-screen-pause", a::pause);
        s.api("GET", "/identity/{uuid}/lock-screen-pause/current", r -> obj("lock_screen_pause", a.currentPause(a.owner(r))));
        s.api("DELETE", "/identity/{uuid}/lock-screen-pause/current", a::resume);
        // LiveData (Moshi) APIs
        s.api("GET", "/identity/{uuid}/get-offers", a::offers);
        s.api("GET", "/identity/{uuid}/read-news-articles", r -> data(obj("articles", a.owner(r).readNews.entrySet().stream()
                .map(e -> obj("id", e.getKey(), "date", e.getValue())).toList())));
        s.api("POST", "/identity/{uuid}/day-streak", a::dayStreak);
        s.api("GET", "/home-page", r -> data(a.st.seeded("home_page")));
        s.api("GET", "/onboarding-variant", a::onboardingVariant);
        s.api("POST", "/identity/{uuid}/check-log", r -> a.report(r, "check_log"));
        s.api("POST", "/identity/{uuid}/app-usage-guard", r -> a.report(r, "app_usage_guard"));
        s.api("GET", "/impression", r -> {
            a.st.record("impression", obj("type", r.q("type"), "id", r.q("id"), "identity", r.q("identity")));
            return null;
        });
    }

    // ---- auth ----

    /** The identity of the access token (X-Access-Token, or ?access_token=). */
    Ident auth(Req r) {
        String t = r.header("X-Access-Token");
        if (t == null) t = r.q("access_token");
        if (t == null || t.isEmpty() || t.equals("na")) throw err(20, "Authorization required");
        Token tok = st.tokens.get(t);
        Ident i = tok == null ? null : st.identities.get(tok.identity);
        if (i == null) throw err(7, "Invalid access token");
        if (!tok.expires.isAfter(st.now())) throw err(8, "Access token expired");
        i.usageDays.add(st.today());
        return i;
    }

    static <T> T found(T value, String message) {
        if (value == null) throw err(3, message);
        return value;
    }

    Ident optionalAuth(Req r) { return r.header("X-Access-Token") == null && r.q("access_token") == null ? null : auth(r); }

    /** The identity of the path's {uuid} ("me" = the token's), which must be the token's own. */
    Ident owner(Req r) {
        Ident me = auth(r);
        String u = r.var("uuid");
        if (u == null || u.equals("me") || u.equals(me.uuid)) return me;
        st.get(u);
        throw err(19, "Not the owner of identity " + u);
    }

    static List<String> with(Req r) { return r.q("with") == null ? List.of() : Arrays.asList(r.q("with").split(",")); }
    static String username(Ident i) { return i.email != null ? i.email : i.phone; }
    JsonObject earned(Ident i, int n) { return data(obj("points_earned", n, "point_count", i.points)); }
    JsonObject identity(Ident i, Req r) { return data(st.identityJson(i, with(r), null)); }

    static String field(JsonObject o, String... names) {
        for (String n : names) if (str(o, n) != null) return str(o, n);
        return null;
    }

    static int required(Req r, String name) {
        if (r.p(name) == null) throw err(5, "Missing parameter: " + name);
        return Integer.parseInt(r.p(name));
    }

    static String validEmail(String e) {
        if (e == null || !e.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw err(9, "Invalid e-mail: " + e);
        return e.trim();
    }

    static String validPhone(String p) {
        String d = Store.digits(p);
        if (d == null || d.length() < 10 || d.length() > 15) throw err(28, "Invalid phone number: " + p);
        return d;
    }

    static String validPassword(String p) {
        if (p == null || p.length() < 6) throw err(43, "The password must have at least 6 characters");
        return p;
    }

    // ---- identities ----

    Object createIdentity(Req r) {
        String anon = r.p("anonymous_id"), code = r.p("referral_code"), password = r.p("password");
        if (anon != null && st.identities.values().stream().anyMatch(i -> anon.equals(i.anonymousId)))
            throw err(15, "An identity already exists for this device");
        Store.Referrer ref = st.referrer(code);
        if (code != null && ref == null) throw err(9, "Invalid referral code: " + code);
        if (ref != null && st.referents(ref.who()).size() >= st.setInt("max_referral_friends")) throw err(82, "Referral limit reached");
        Ident i = new Ident();
        i.firstName = Objects.requireNonNullElse(r.p("first_name"), "");
        i.lastName = Objects.requireNonNullElse(r.p("last_name"), "");
        i.password = password == null ? null : validPassword(password);
        i.anonymousId = anon;
        i.deviceId = r.p("device_id");
        i.created = st.now();
        i.referralCode = st.newReferralCode();
        i.usageDays.add(st.today());
        st.identities.put(i.uuid, i);
        if (ref != null) {
            i.referrer = ref.who().uuid;
            i.referrerBonus = ref.referrerBonus();
            if (ref.referentBonus() > 0) st.credit(i, "referent", ref.referentBonus(), "Joined with referral code " + code.toUpperCase());
        }
        return data(st.identityJson(i, with(r), st.newToken(i).token));
    }

    Object emailAvailability(Req r) {
        String email = r.q("email");
        if (email == null) throw err(5, "Missing parameter: email");
        return data(obj("identities", st.identities.values().stream().filter(i -> email.trim().equalsIgnoreCase(i.email))
                .map(i -> obj("uuid", i.uuid)).toList()));
    }

    Object getIdentity(Req r) {
        Ident i = owner(r);
        String version = r.header("X-APP-VERSION");
        if (version != null && st.setList("killswitch_versions").contains(version)) throw err(79, "Please update the app");
        return identity(i, r);
    }

    Object updateIdentity(Req r) {
        Ident i = owner(r);
        JsonObject b = r.json;
        String first = field(b, "first_name", "firstName"), last = field(b, "last_name", "lastName");
        String email = field(b, "email"), phone = field(b, "phone"), gender = field(b, "gender");
        if (email != null) {
            email = validEmail(email);
            Ident other = st.byEmail(email);
            if (other != null && other != i) throw err(13, "This e-mail is already used by another account");
        }
        if (phone != null) {
            String d = validPhone(phone);
            Ident other = st.byPhone(d);
            if (other != null && other != i) throw err(29, "This phone number is already used by another account");
        }
        if (gender != null && !Set.of("0", "1", "2", "3").contains(gender)) throw err(9, "Invalid gender: " + gender);
        if (first != null) i.firstName = first.trim();
        if (last != null) i.lastName = last.trim();
        if (email != null && !email.equalsIgnoreCase(i.email)) { i.email = email; i.emailVerified = false; }
        if (phone != null && !Store.samePhone(phone, i.phone)) { i.phone = Store.digits(phone); i.phoneVerified = false; }
        if (gender != null) i.gender = Integer.valueOf(gender);
        if (first != null && !i.firstName.isEmpty() && i.nameInc == null) {
            i.nameInc = st.now();
            st.award(i, "name_incentive", st.setInt("name_incentive_points"), 0, "Added your name");
        }
        return identity(i, r);
    }

    Object changePassword(Req r) {
        Ident i = owner(r);
        i.password = validPassword(field(r.json, "password", "new_password"));
        return data(obj("username", username(i)));
    }

    Object requestEmailVerification(Req r) {
        Ident i = owner(r);
        String email = field(r.json, "email");
        if (email == null) email = i.email;
        if (email == null) throw err(5, "Missing parameter: email");
        email = validEmail(email);
        Ident other = st.byEmail(email);
        if (other != null && other != i) throw err(13, "This e-mail is already used by another account");
        if (email.equalsIgnoreCase(i.email) && i.emailVerified) throw err(25, "This e-mail is already verified");
        if (!email.equalsIgnoreCase(i.email)) { i.email = email; i.emailVerified = false; }
        String token = Store.id(), link = st.base + "/email-verification/" + token;
        st.emailChecks.put(token, new String[] {i.uuid, email});
        st.mail("email", List.of(email), st.setting("support_email"), "email_verification", "Verify your e-mail: " + link, link, i);
        return identity(i, r);
    }

    Object verifyEmail(Req r) {
        String[] check = st.emailChecks.remove(r.var("token"));
        if (check == null) throw err(7, "Invalid or used verification link");
        Ident i = st.get(check[0]);
        if (!check[1].equalsIgnoreCase(i.email)) throw err(9, "The e-mail changed since this link was sent");
        markEmailVerified(i);
        return identity(i, r);
    }

    void markEmailVerified(Ident i) {
        i.emailVerified = true;
        if (i.emailInc == null) {
            i.emailInc = st.now();
            st.award(i, "email_incentive", st.setInt("email_incentive_points"), 0, "Verified your e-mail");
        }
    }

    void markPhoneVerified(Ident i) {
        i.phoneVerified = true;
        if (i.phoneInc == null) {
            i.phoneInc = st.now();
            st.award(i, "phone_incentive", st.setInt("phone_incentive_points"), 0, "Verified your phone number");
        }
    }

    Object accessToken(Req r) {
        Ident i;
        String loginToken = r.p("login_token"), username = r.p("username"), anon = r.p("anonymous_id");
        if (loginToken != null) {
            LoginLink l = st.loginLinks.get(loginToken);
            if (l == null || l.used || l.created.plus(Duration.ofDays(1)).isBefore(st.now())) throw err(7, "Invalid or expired login token");
            if (l.secret != null && !l.secret.equals(r.p("secret"))) throw err(4, "The login secret does not match");
            l.used = true;
            i = st.get(l.identity);
            if (l.channel.equals("phone")) markPhoneVerified(i);
            else markEmailVerified(i);
        } else if (username != null) {
            i = st.byUsername(username);
            if (i == null || i.password == null || !i.password.equals(r.p("password"))) throw err(4, "Invalid username or password");
        } else if (anon != null) {
            i = st.identities.values().stream().filter(x -> anon.equals(x.anonymousId)).findFirst()
                    .orElseThrow(() -> err(4, "No identity for this advertising id"));
        } else if (r.p("fb_access_token") != null) {
            throw err(4, "Facebook login is not available");
        } else throw err(5, "Missing parameter: login_token, username or anonymous_id");
        Token t = st.newToken(i);
        JsonObject id = st.identityJson(i, List.of("ab_groups", "access_token"), t.token);
        return obj("data", obj("uuid", t.token, "token", t.token, "identity_uuid", i.uuid, "expires_dt", t.expires, "identity", id), "identity", id);
    }

    Object loginLink(Req r) {
        String email = r.p("email"), phone = r.p("phone"), secret = r.p("secret");
        if (email == null && phone == null) throw err(5, "Missing parameter: email or phone");
        if (secret == null) throw err(5, "Missing parameter: secret");
        Ident i = email != null ? st.byEmail(email) : st.byPhone(validPhone(phone));
        if (i == null) throw err(10, "No account with " + (email != null ? "this e-mail" : "this phone number"));
        LoginLink l = st.loginLink(i, email != null ? "email" : "phone", email != null ? email : Store.digits(phone), r.p("uri"), secret);
        boolean direct = email != null && email.equalsIgnoreCase(st.setting("auto_login_email"));
        return data(obj("token", direct ? l.token : null));
    }

    Object passwordReset(Req r) {
        Ident i = st.byUsername(r.p("username"));
        if (i == null) throw err(10, "No account with this username");
        LoginLink l = st.loginLink(i, i.email != null ? "email" : "phone", username(i), st.setting("password_reset_uri"), null);
        return data(obj("sent", true, "channel", l.channel));
    }

    Object requestPhoneVerification(Req r) {
        Ident i = owner(r);
        String phone = validPhone(Objects.requireNonNullElse(field(r.json, "phone", "phone_number"), Objects.requireNonNullElse(i.phone, "")));
        Ident other = st.byPhone(phone);
        if (other != null && other != i) throw err(29, "This phone number is already used by another account");
        if (i.phoneVerified && Store.samePhone(phone, i.phone)) throw err(30, "This phone number is already verified");
        Instant hourAgo = st.now().minusSeconds(3600);
        long recent = st.phoneChecks.values().stream().filter(c -> c.identity.equals(i.uuid) && c.created.isAfter(hourAgo)).count();
        if (recent >= 5) throw err(31, "Too many verification requests; try again later");
        PhoneCheck c = new PhoneCheck();
        c.identity = i.uuid;
        c.phone = phone;
        c.code = String.format("%06d", st.random.nextInt(1_000_000));
        c.created = st.now();
        st.phoneChecks.put(c.uuid, c);
        st.mail("sms", List.of(phone), null, "phone_verification", "Your verification code is " + c.code, null, i);
        return data(obj("uuid", c.uuid, "phone", phone, "expires_dt", c.created.plus(codeTtl())));
    }

    Duration codeTtl() { return Duration.ofSeconds(Math.max(60, st.setInt("mdn_sms_verification_code_expiration_seconds"))); }

    Object submitPhoneCode(Req r) {
        PhoneCheck c = st.phoneChecks.get(r.var("uuid"));
        if (c == null) throw err(35, "Invalid phone verification request");
        if (c.created.plus(codeTtl()).isBefore(st.now())) throw err(34, "The verification code expired");
        if (c.attempts >= 5) throw err(36, "Too many verification attempts");
        if (!c.code.equals(field(r.json, "code", "verification_code"))) { c.attempts++; throw err(9, "Wrong verification code"); }
        st.phoneChecks.remove(c.uuid);
        Ident i = st.get(c.identity);
        Ident other = st.byPhone(c.phone);
        if (other != null && other != i) throw err(29, "This phone number is already used by another account");
        i.phone = c.phone;
        markPhoneVerified(i);
        return data(obj("verified", true, "identity", st.identityJson(i, List.of(), null)));
    }

    String jwt(Ident i) {
        Base64.Encoder b = Base64.getUrlEncoder().withoutPadding();
        long now = st.now().getEpochSecond();
        String head = b.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = b.encodeToString(obj("uid", i.uuid, "iat", now, "exp", now + 3600, "claims", obj("ab_groups", st.abGroups(i)))
                .toString().getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + b.encodeToString(hmac(head + "." + body, st.signingKey));
    }

    static byte[] hmac(String value, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(value.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Object deviceProfile(Req r) {
        Ident i = owner(r);
        i.devices.put(r.var("device_id"), r.json);
        st.record("device_profile", obj("identity", i.uuid, "device_id", r.var("device_id"), "profile", r.json));
        return identity(i, r);
    }

    Object userInfo(Req r) {
        Ident i = owner(r);
        i.userInfo = r.json;
        st.record("user_info", obj("identity", i.uuid, "info", r.json));
        return data(r.json);
    }

    Object fcmToken(Req r) {
        String identityId = field(r.json, "identity_id");
        Ident i = st.get(identityId);
        i.fcmToken = r.var("token");
        st.record("fcm_token", obj("identity", i.uuid, "token", i.fcmToken));
        return data(obj("fcm_token", obj("token", i.fcmToken, "identity_id", i.uuid)));
    }

    Object dataRequest(Req r) {
        Ident i = auth(r);
        String action = r.p("action"), via = r.p("identifier");
        String id = Store.id();
        st.record("data_request", obj("uuid", id, "identity", i.uuid, "identifier", via, "identifier_value", r.p("identifier_value"),
                "action", action));
        if ("require".equals(action)) {
            if (via == null) via = i.emailVerified ? "email" : "phone";
            if (via.equals("email") && !i.emailVerified) throw err(26, "Verify your e-mail first");
            if (via.equals("phone") && !i.phoneVerified) throw err(33, "Verify your phone number first");
            st.dataExports.put(id, obj("identity", st.json(i), "transactions", st.txJson(i.txs, true), "devices", i.devices.values(),
                    "user_info", i.userInfo));
            String link = st.base + "/data-download/" + id;
            st.mail(via.equals("email") ? "email" : "sms", List.of(via.equals("email") ? i.email : i.phone), st.setting("support_email"),
                    "data_download", "Your data: " + link, link, i);
            return data(obj("uuid", id, "action", action, "status", "sent"));
        }
        if ("delete".equals(action)) {
            st.identities.remove(i.uuid);
            st.tokens.values().removeIf(t -> t.identity.equals(i.uuid));
            return data(obj("uuid", id, "action", action, "status", "deleted"));
        }
        throw err(9, "Invalid action: " + action);
    }

    // ---- ledger and incentives ----

    Object transactions(Req r) {
        Ident i = owner(r);
        boolean asc = "ASC".equalsIgnoreCase(r.q("order"));
        Set<String> types = r.q("types") == null ? Set.of()
                : Arrays.stream(r.q("types").split(",")).filter(s -> !s.isBlank()).collect(Collectors.toSet());
        Instant beforeDt = r.q("before_dt") == null ? null : Instant.parse(r.q("before_dt"));
        Instant afterDt = r.q("after_dt") == null ? null : Instant.parse(r.q("after_dt"));
        Tx after = cursor(i, r.q("after_uuid")), before = cursor(i, r.q("before_uuid"));
        int limit = r.qi("limit", 20);
        List<Tx> list = new ArrayList<>(i.txs);
        if (!asc) Collections.reverse(list);
        // after_uuid / before_uuid are positions in the list as ordered: with DESC, "after" is older.
        list.removeIf(t -> !types.isEmpty() && !types.contains(t.type)
                || beforeDt != null && !t.created.isBefore(beforeDt) || afterDt != null && !t.created.isAfter(afterDt)
                || after != null && (asc ? t.seq <= after.seq : t.seq >= after.seq)
                || before != null && (asc ? t.seq >= before.seq : t.seq <= before.seq));
        // Only a before-cursor: the page nearest to it (the end of the remaining list).
        List<Tx> page = before != null && after == null ? list.subList(Math.max(0, list.size() - limit), list.size())
                : list.subList(0, Math.min(limit, list.size()));
        return data(obj("transactions", st.txJson(page, false), "count", page.size()));
    }

    static Tx cursor(Ident i, String uuid) {
        if (uuid == null) return null;
        return i.txs.stream().filter(t -> t.uuid.equals(uuid)).findFirst().orElseThrow(() -> err(3, "Transaction not found: " + uuid));
    }

    Object eligibility(Req r, String type, String pointsSetting, String maxSetting) {
        Ident i = owner(r);
        int points = st.setInt(pointsSetting), max = st.setInt(maxSetting), left = Math.max(0, max - st.earnedToday(i, type));
        return data(obj("eligible", left > 0 && points > 0, "points", Math.min(points, left), "earned_today", st.earnedToday(i, type),
                "max_daily", max));
    }

    Object searchIncentive(Req r) {
        Ident i = owner(r);
        st.record("search", obj("identity", i.uuid, "data", r.p("data")));
        return earned(i, st.award(i, "search_incentive", st.setInt("search_incentive_points"), st.setInt("max_daily_search_incentive_points"),
                "Searched the web"));
    }

    Object newsAward(Req r) {
        Ident i = owner(r);
        String article = r.q("articleId");
        if (article == null || article.isEmpty()) throw err(5, "Missing parameter: articleId");
        if (i.readNews.containsKey(article)) return earned(i, 0);
        i.readNews.put(article, st.now());
        if (!st.setBool("news_enabled")) return earned(i, 0);
        return earned(i, st.award(i, "read_news", st.setInt("read_news_article_points"), st.setInt("max_daily_news_points"), "Read a news article"));
    }

    Object locationIncentive(Req r) {
        Ident i = owner(r);
        if (st.earnedToday(i, "location_incentive") > 0) throw err(65, "The location incentive was already awarded today");
        st.record("location", obj("identity", i.uuid, "data", r.p("data")));
        return earned(i, st.award(i, "location_incentive", st.setInt("location_incentive_points"), 0, "Daily check-in"));
    }

    Object revertLocationIncentive(Req r) {
        Ident i = owner(r);
        int net = st.todays(i, "location_incentive").stream().mapToInt(t -> t.points).sum();
        if (net <= 0) throw err(65, "No location incentive to revert today");
        st.credit(i, "location_incentive", -net, "Daily check-in reverted");
        return data(obj("point_count", i.points, "balance", i.points));
    }

    Object videoReward(Req r) {
        Ident i = owner(r);
        int done = st.countToday(i, "rewarded_video"), left = Math.max(0, st.setInt("max_daily_rewarded_videos") - done);
        return data(obj("video_rewards", obj("pending_points", 0, "current_impressions", done, "remaining_impressions", left,
                "is_enabled", st.setBool("rewarded_videos_enabled") && left > 0)));
    }

    /** One watched video's reward; refused once today's videos are used up (or videos are off). */
    JsonObject videoRewarded(Ident i) {
        int n = st.rewardVideo(i);
        if (n == 0) throw err(9, "No rewarded videos left today");
        return earned(i, n);
    }

    Object userEvent(Req r) {
        Ident i = auth(r);
        String type = field(r.json, "event_type");
        if (type == null) throw err(5, "Missing parameter: event_type");
        st.record("user_event", obj("identity", i.uuid, "event_type", type, "data", r.json.get("data")));
        int n = 0;
        if (type.equals("onboarding") && i.onboard == null) {
            i.onboard = st.now();
            n = st.award(i, "onboarding", Store.sumOf(st.setList("onboarding_points")), 0, "Welcome bonus");
            Ident ref = i.referrer == null ? null : st.identities.get(i.referrer);
            if (ref != null && i.referralApplied == null) {
                i.referralApplied = st.now();
                st.award(ref, "referral", i.referrerBonus, 0, "Your friend " + i.firstName + " joined");
            }
        } else if (type.equals("gender_incentive") && i.gender != null && i.gender > 0 && i.genderInc == null) {
            i.genderInc = st.now();
            n = st.award(i, "gender_incentive", st.setInt("gender_incentive_points"), 0, "Added your gender");
        }
        return data(obj("event_type", type, "points_earned", n, "point_count", i.points));
    }

    Object initLocalStorage(Req r) {
        auth(r);
        String key = field(r.json, "device_id") + "|" + field(r.json, "advertiser_id");
        int resets = st.localStorageResets.getOrDefault(key, -1) + 1;
        st.localStorageResets.put(key, resets);
        return data(obj("count", resets));
    }

    // ---- gift cards ----

    Object vendors(Req r) {
        auth(r);
        boolean inventory = with(r).contains("inventory");
        return data(obj("gift_card_vendors", st.vendors.stream().map(v -> st.vendorJson(v, inventory)).toList()));
    }

    Object redeemGiftCard(Req r) {
        Ident i = auth(r);
        JsonObject v = st.vendor(r.var("vendor_id"));
        if (!bool(v, "is_active")) throw err(42, "This gift card is not available");
        int points = required(r, "points"), value = required(r, "value");
        JsonObject inv = v.getAsJsonObject("inventory"), item = null;
        for (JsonElement e : arr(inv, "fixed")) {
            JsonObject f = e.getAsJsonObject();
            if (num(f, "points_count", -1) == points && num(f, "value_in_cents", -1) == value) item = f;
        }
        for (JsonElement e : arr(inv, "range")) {
            JsonObject g = e.getAsJsonObject();
            if (item == null && value >= num(g, "min_value_in_cents", 0) && value <= num(g, "max_value_in_cents", 0)
                    && points == value * num(g, "points_per_cent", 1)) item = g;
        }
        if (item == null) throw err(9, "No gift card of " + value + " cents for " + points + " points at " + str(v, "name"));
        if (item.has("quantity") && num(item, "quantity", 0) <= 0) throw err(42, "This gift card is out of stock");
        st.checkCashOut(i, points);
        if (item.has("quantity")) item.addProperty("quantity", num(item, "quantity", 0) - 1);
        return cashOut(i, v, points, value);
    }

    Object virtualIncentive(Req r) {
        Ident i = auth(r);
        int points = required(r, "points");
        st.checkCashOut(i, points);
        JsonObject amazon = st.vendors.stream().filter(v -> "amazon".equals(str(v, "provider"))).findFirst()
                .orElse(obj("name", "Amazon", "provider", "amazon"));
        return cashOut(i, amazon, points, points * 100 / Math.max(1, st.setInt("points_per_dollar")));
    }

    Object cashOut(Ident i, JsonObject vendor, int points, int valueInCents) {
        Tx t = st.credit(i, "cash_out", -points, String.format("%s gift card $%.2f", str(vendor, "name"), valueInCents / 100.0));
        t.giftcard = obj("uuid", Store.id(), "vendor", st.vendorJson(vendor, false), "points", points, "value", valueInCents,
                "code", Long.toHexString(st.random.nextLong()).toUpperCase(), "status", "issued", "created_dt", t.created);
        i.lastCashOut = t.created;
        return data(obj("imageUrl", st.url(str(vendor, "url_logo")), "transaction", st.txJson(List.of(t), false).get(0),
                "point_count", i.points, "hvr", st.hvr(i)));
    }

    // ---- referrals ----

    Object referents(Req r) {
        Ident i = owner(r);
        boolean status = with(r).contains("referent_status");
        return data(obj("code", i.referralCode, "url", st.referralUrl(i.referralCode), "referents", st.referents(i).stream()
                .map(x -> obj("identity", obj("uuid", x.uuid, "first_name", x.firstName, "last_name", x.lastName, "created_dt", x.created),
                        "status", status ? obj("bonus", x.referrerBonus, "applied_dt", x.referralApplied) : null)).toList()));
    }

    Object referralCode(Req r) {
        Store.Referrer ref = st.referrer(r.var("code"));
        if (ref == null || !st.setBool("referrals_enabled")) throw err(3, "Invalid referral code");
        if (st.referents(ref.who()).size() >= st.setInt("max_referral_friends")) throw err(82, "Referral limit reached");
        return data(obj("code", r.var("code").toUpperCase(), "referent_bonus", ref.referentBonus(), "referrer_bonus", ref.referrerBonus(),
                "name", ref.who().firstName, "is_high_value", ref.highValue()));
    }

    Object highValueReferral(Req r) {
        Ident i = owner(r);
        if (!st.setBool("high_value_referral_enabled")) throw err(9, "High-value referrals are off");
        if (i.hvrCode == null) i.hvrCode = "HV" + st.newReferralCode();
        return data(obj("code", i.hvrCode, "url", st.referralUrl(i.hvrCode), "referrer_bonus", st.setInt("high_value_referrer_bonus"),
                "referent_bonus", st.setInt("high_value_referent_bonus")));
    }

    // ---- settings, content, mail ----

    Object settingsPage(Req r) {
        String after = r.q("after");
        st.record("settings_request", obj("after", after, "source", r.q("source")));
        return data(obj("settings", st.settings.entrySet().stream().filter(e -> after == null || e.getKey().compareTo(after) > 0)
                .limit(25).map(e -> obj("name", e.getKey(), "value", e.getValue())).toList()));
    }

    Object content(Req r) {
        JsonObject c = st.seed.getAsJsonObject("content");
        String v = str(c, r.var("key"));
        if (v == null) throw err(3, "No content for " + r.var("key"));
        return data(v);
    }

    Object email(Req r) {
        Ident i = optionalAuth(r);
        JsonObject m;
        if (!r.form.isEmpty()) {
            List<String> to = r.all("to[]");
            if (to.isEmpty()) throw err(5, "Missing parameter: to[]");
            if (r.p("message") == null) throw err(5, "Missing parameter: message");
            m = st.mail("email", to, r.p("from"), Objects.requireNonNullElse(r.p("template"), "plain"), r.p("message"), null, i);
            m.add("attachments", BackendServer.tree(r.all("attachments[]")));
            m.addProperty("merge_data", r.p("merge_data"));
            if (i != null && "feedback".equals(r.p("template"))) i.feedback = st.now();
        } else {
            if (r.json.size() == 0) throw err(5, "Missing e-mail body");
            m = st.mail("email", r.json.get("to") != null ? r.json.get("to") : r.json.get("emails"), field(r.json, "from", "user_email"),
                    Objects.requireNonNullElse(field(r.json, "template"), "ad_report"), field(r.json, "message", "body"), null, i);
            m.add("body", r.json);
        }
        return data(obj("uuid", str(m, "uuid"), "status", "sent"));
    }

    Object deleteNotification(Req r) {
        Ident i = auth(r);
        if (!i.notifications.removeIf(n -> r.var("uuid").equals(str(n, "uuid")))) throw err(3, "Notification not found");
        return data(obj("uuid", r.var("uuid")));
    }

    // ---- raffle ----

    JsonObject raffle() {
        JsonObject rf = st.seeded("raffle").getAsJsonObject();
        Instant start = st.today().atStartOfDay().toInstant(ZoneOffset.UTC);
        rf.addProperty("start_dt", Store.iso(start));
        rf.addProperty("end_dt", Store.iso(start.plus(Duration.ofDays(num(rf, "days", 7)))));
        return rf;
    }

    JsonObject raffle(String uuid) {
        JsonObject rf = raffle();
        if (!uuid.equals(str(rf, "uuid"))) throw err(3, "Raffle not found: " + uuid);
        return rf;
    }

    Object raffleTickets(Req r) {
        auth(r);
        raffle(r.var("uuid"));
        Ident i = st.get(r.var("identity_uuid"));
        return data(obj("available", st.rafflesAvailable(i), "spent", i.ticketsSpent,
                "tasks", i.ticketsByTask.entrySet().stream().map(e -> obj("uuid", e.getKey(), "tickets", e.getValue())).toList()));
    }

    Object raffleSpend(Req r) {
        auth(r);
        raffle(r.var("uuid"));
        Ident i = st.get(field(r.json, "identity_uuid"));
        int n = num(r.json, "tickets", 0);
        if (n <= 0) throw err(9, "Invalid number of tickets");
        if (n > st.rafflesAvailable(i)) throw err(66, "Not enough tickets");
        i.ticketsSpent += n;
        return null;
    }

    Object raffleEvent(Req r) {
        Ident i = auth(r);
        JsonObject rf = raffle(r.var("uuid"));
        String id = field(r.json, "id"), name = field(r.json, "name"), ts = field(r.json, "timestamp");
        String signed = "id:" + id + "\nname:" + name + "\ntimestamp:" + ts + "\n";
        String expected = Base64.getEncoder().encodeToString(hmac(signed, i.uuid + ":" + str(rf, "uuid")));
        if (!expected.equals(field(r.json, "signature"))) throw err(6, "Invalid event signature");
        JsonObject task = null;
        for (JsonElement e : arr(rf, "tasks")) if (name != null && name.equals(str(e.getAsJsonObject(), "name"))) task = e.getAsJsonObject();
        if (task == null) throw err(9, "Unknown raffle task: " + name);
        int earned = 0;
        if (i.raffleEvents.add(id)) {
            int had = i.ticketsByTask.getOrDefault(str(task, "uuid"), 0);
            earned = Math.max(0, Math.min(num(task, "entries", 1), num(task, "max_entries", Integer.MAX_VALUE) - had));
            i.ticketsByTask.put(str(task, "uuid"), had + earned);
        }
        return data(obj("earned_tickets", earned, "remaining_tickets", st.rafflesAvailable(i)));
    }

    // ---- snooze ----

    Object pause(Req r) {
        Ident i = owner(r);
        String period = field(r.json, "until_period");
        if (period == null) throw err(5, "Missing parameter: until_period");
        Duration d = Duration.parse(period);
        if (d.isNegative() || d.isZero()) throw err(9, "Invalid period");
        Instant now = st.now();
        i.pause = obj("uuid", Store.id(), "start_dt", now, "end_dt", now.plus(d), "created_dt", now, "updated_dt", now);
        return data(obj("lock_screen_pause", i.pause));
    }

    JsonObject currentPause(Ident i) {
        return i.pause != null && Instant.parse(str(i.pause, "end_dt")).isAfter(st.now()) ? i.pause : null;
    }

    Object resume(Req r) {
        Ident i = owner(r);
        JsonObject p = currentPause(i);
        if (p == null) throw err(3, "The lock screen is not paused");
        p.addProperty("end_dt", Store.iso(st.now()));
        p.addProperty("updated_dt", Store.iso(st.now()));
        return null;
    }

    // ---- LiveData (Moshi) APIs ----

    Object offers(Req r) {
        Ident i = owner(r);
        JsonArray offers = new JsonArray();
        for (JsonElement e : arr(st.seed, "offers")) {
            JsonObject o = st.copy(e.getAsJsonObject());
            o.addProperty("impressionUrl", st.base + "/impression?type=offer&id=" + str(o, "offerId") + "&identity=" + i.uuid);
            offers.add(o);
        }
        return data(obj("offers", offers, "impressionUrl", st.base + "/impression?type=offers&identity=" + i.uuid));
    }

    Object dayStreak(Req r) {
        Ident i = owner(r);
        int length = Math.max(1, st.setInt("loyalty_streak_length"));
        if (!st.today().equals(i.streakDay)) {
            i.streak = st.today().minusDays(1).equals(i.streakDay) && i.streak < length ? i.streak + 1 : 1;
            i.streakDay = st.today();
            if (i.streak == length) st.award(i, "other", st.setInt("loyalty_bonus_points"), 0, "Day streak bonus");
        }
        return data(obj("app", obj("current_streak", i.streak, "length", length)));
    }

    Object onboardingVariant(Req r) {
        String name = r.q("name");
        List<JsonElement> all = new ArrayList<>();
        st.seeded("onboarding_variants").getAsJsonArray().forEach(all::add);
        List<JsonElement> hit = name == null || name.isEmpty() ? all.stream().limit(1).toList()
                : all.stream().filter(v -> name.equals(str(v.getAsJsonObject().getAsJsonObject("settings"), "variantName"))).toList();
        if (hit.isEmpty()) throw err(3, "No onboarding variant " + name);
        return data(hit);
    }

    Object report(Req r, String kind) {
        Ident i = owner(r);
        st.record(kind, obj("identity", i.uuid, "report", r.json.get("data")));
        return data(obj("success", !i.fraudulent, "errorMessage", i.fraudulent ? "Identity is flagged" : null, "errorCode", i.fraudulent ? 6 : null));
    }
}

package backend;

import static backend.BackendServer.obj;
import static backend.BackendServer.str;

import backend.BackendServer.ApiException;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The ad mediation API (com.valnevio.ads, base URL = the configuration parameter smore_ad_api, here {base}/admixes/):
 *   GET  /admixes/settings?appId&uuId&apiKey          the global settings and each ad network's settings
 *   GET  /admixes/ad?appId&uuId&adSlot&availableANs&apiKey&timestamp&appVersion&ipAddress&sdkInt
 *                                                     {"data": {name, uuid, priority, parameters, fallbacks}} for the ad slot,
 *                                                     of the networks in availableANs only (404 when none of them)
 *   POST /admixes/event (form: applicationUuid, deviceUuid, networkUuid, country, requestCount, clickCount,
 *                        impressionCount, errorCount, apiKey)   one network's ad counts
 * Requests need the configuration's apiKey and applicationUuid. State comes from admixes.json; ad requests are
 * recorded as "admixes_ad_request", event reports as "admixes_event".
 */
public final class AdServer {
    private final Store st;
    private final JsonObject settings;
    private final JsonObject slots;

    private AdServer(Store st) {
        this.st = st;
        JsonObject data = load();
        settings = data.getAsJsonObject("settings");
        slots = data.getAsJsonObject("slots");
    }

    static AdServer register(BackendServer s) {
        AdServer a = new AdServer(s.store);
        s.host("GET", "/admixes/settings", a::settings);
        s.host("GET", "/admixes/ad", a::ad);
        s.host("POST", "/admixes/event", a::event);
        return a;
    }

    private static JsonObject load() {
        InputStream res = AdServer.class.getResourceAsStream("/admixes.json");
        try (InputStream in = res != null ? res : Files.newInputStream(Path.of("stubs/server/resources/admixes.json"))) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- test-facing: change what the server answers ----

    /** Replaces the ad (with its fallbacks) served for an ad slot; null removes the slot. */
    public void putSlot(String adSlot, JsonObject ad) {
        synchronized (st) { if (ad == null) slots.remove(adSlot); else slots.add(adSlot, ad); }
    }

    /** Replaces the settings of the ad network with this name. */
    public void putNetworkSettings(JsonObject network) {
        synchronized (st) {
            JsonArray networks = settings.getAsJsonArray("networks");
            for (int i = 0; i < networks.size(); i++)
                if (str(networks.get(i).getAsJsonObject(), "name").equals(str(network, "name"))) { networks.set(i, network); return; }
            networks.add(network);
        }
    }

    // ---- handlers ----

    private void authorize(String apiKey, String appId) {
        JsonObject conf = st.seed.getAsJsonObject("configuration");
        if (apiKey == null || !apiKey.equals(str(conf, "apiKey"))) throw new ApiException(401, 4, "Invalid apiKey");
        if (appId == null || !appId.equals(str(conf, "applicationUuid"))) throw new ApiException(404, 3, "Unknown application " + appId);
    }

    Object settings(Req r) {
        authorize(r.q("apiKey"), r.q("appId"));
        return st.copy(settings);
    }

    Object ad(Req r) {
        authorize(r.q("apiKey"), r.q("appId"));
        st.record("admixes_ad_request", obj("adSlot", r.q("adSlot"), "uuId", r.q("uuId"), "availableANs", r.q("availableANs"),
                "ipAddress", r.q("ipAddress"), "appVersion", r.q("appVersion"), "sdkInt", r.q("sdkInt"), "timestamp", r.q("timestamp")));
        JsonElement slot = slots.get(String.valueOf(r.q("adSlot")));
        if (slot == null) throw new ApiException(404, 3, "No ad for slot " + r.q("adSlot"));
        // Only the networks the SDK has started ("a, b,c"; all when it names none): the first left is the ad, the rest its fallbacks
        JsonObject first = st.copy(slot.getAsJsonObject());
        List<JsonElement> ads = new ArrayList<>(List.of(first));
        if (first.has("fallbacks")) ads.addAll(first.remove("fallbacks").getAsJsonArray().asList());
        if (r.q("availableANs") != null) {
            List<String> available = Arrays.stream(r.q("availableANs").split(",")).map(n -> n.trim().toLowerCase(Locale.ROOT)).toList();
            ads.removeIf(a -> !available.contains(str(a.getAsJsonObject(), "name").toLowerCase(Locale.ROOT)));
        }
        if (ads.isEmpty()) throw new ApiException(404, 3, "No ad of the available networks for slot " + r.q("adSlot"));
        JsonObject ad = ads.remove(0).getAsJsonObject();
        if (!ads.isEmpty()) ad.add("fallbacks", BackendServer.tree(ads));
        return obj("data", ad);
    }

    Object event(Req r) {
        authorize(r.p("apiKey"), r.p("applicationUuid"));
        if (r.p("networkUuid") == null) throw new ApiException(400, 9, "Missing networkUuid");
        JsonObject e = obj("applicationUuid", r.p("applicationUuid"), "deviceUuid", r.p("deviceUuid"), "networkUuid", r.p("networkUuid"),
                "country", r.p("country"));
        for (String k : new String[] {"requestCount", "clickCount", "impressionCount", "errorCount"})
            e.addProperty(k, Integer.parseInt(r.p(k) == null ? "0" : r.p(k)));
        st.record("admixes_event", e);
        return null;
    }
}

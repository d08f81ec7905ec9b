/*
 * Answers the routes of the hosts other than the app backend (music service, LiveData SDK
 * endpoints, IP location and reverse geocoding, configuration API, Remote Config, CMS ads, daily
 * trends and the search beacon) from the seed data held by the shared Store. register builds one
 * instance and binds each route to a lambda or method. Each one reads the request's query, JSON
 * body or path variables and returns a JSON object, a Raw answer, or null. Music playlists live in
 * two maps keyed by a generated id: one holds the channel and the other a track cursor, which
 * tracks and skip move forward and the stream URL reads. CMS ads rotate per placement through a
 * counter map. Weather and horoscope answers are computed from the coordinates or the date rather
 * than fetched. Beacon hits, song logs, article views and CMS ad requests are recorded in the
 * Store.
 */
package backend;

import static backend.BackendServer.arr;
import static backend.BackendServer.bool;
import static backend.BackendServer.num;
import static backend.BackendServer.obj;
import static backend.BackendServer.str;
import static java.nio.charset.StandardCharsets.US_ASCII;

import backend.BackendServer.Raw;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

/** The other hosts: music service, LiveData SDK service, IP location, configuration API, Remote Config, CMS ads, Google Trends, search beacon. */
final class OtherHosts {
    private static final String MUSIC = "/stingray/api/v1/";
    /** Every /img/... (covers, logos, thumbnails in the seed) is this 1x1 PNG; the music tracks (/img/*.mp3) are SILENCE. */
    private static final byte[] PIXEL = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    /** A second of silence: a WAV of 16-bit PCM at 8 kHz, mono. */
    private static final byte[] SILENCE = ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".getBytes(US_ASCII)).putInt(36 + 16000).put("WAVEfmt ".getBytes(US_ASCII)).putInt(16)
            .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
            .put("data".getBytes(US_ASCII)).putInt(16000).array();
    private final Store st;
    private final JsonObject music, sdk;
    private final Map<String, int[]> playlists = new HashMap<>();      // playlist id -> {channel index, track cursor}
    private final Map<String, String> playlistChannel = new HashMap<>();
    private final Map<String, Integer> adRotation = new HashMap<>();

    private OtherHosts(Store st) {
        this.st = st;
        music = st.seeded("stingray").getAsJsonObject();
        sdk = st.seeded("livedata").getAsJsonObject();
    }

    static void register(BackendServer s) {
        OtherHosts h = new OtherHosts(s.store);
        // music service
        s.host("GET", MUSIC + "swimlane", r -> h.music(r, h.swimlanes(!"false".equals(r.q("with_items")))));
        s.host("GET", MUSIC + "swimlane/{id}", r -> h.music(r, h.find((JsonArray) BackendServer.tree(h.swimlanes(true)), "id", r.var("id"))));
        s.host("GET", MUSIC + "channel/{id}", r -> h.music(r, h.channel(h.find(arr(h.music, "channels"), "id", r.var("id")),
                "true".equals(r.q("with_channel_info")))));
        s.host("GET", MUSIC + "channel", r -> h.music(r, h.channels(r)));
        s.host("POST", MUSIC + "hls", r -> h.music(r, h.stream(h.newPlaylist(Objects.requireNonNull(r.q("channelId"), "channelId")))));
        s.host("POST", MUSIC + "hls/skip/{id}", r -> h.music(r, h.skip(r.var("id"))));
        s.host("POST", MUSIC + "playlist", r -> h.music(r, h.tracks(h.newPlaylist(str(r.json, "channel_id")), num(r.json, "size", 10))));
        s.host("PATCH", MUSIC + "playlist/{id}", r -> h.music(r, h.morePlaylist(r)));
        s.host("POST", MUSIC + "log/playlist/{p}/track/{t}/elapsed/{s}", r -> {
            h.st.record("song_log", obj("playlist", r.var("p"), "track", r.var("t"), "elapsed", r.var("s"),
                    "start_time_ms", r.q("start_time_ms"), "external_id", r.q("external_id")));
            return h.music(r, null);
        });
        s.host("GET", MUSIC + "tag/{code}", r -> h.music(r, h.tag(h.findTag(r.var("code")), r.qi("level", 1))));
        s.host("GET", MUSIC + "tag", r -> h.music(r, r.all("tag_code").stream().map(c -> h.tag(h.findTag(c), r.qi("level", 1))).toList()));
        s.host("GET", "/stingray/hls/{id}/{n}", h::m3u8);
        // LiveData SDK (base URL .../livedata/) and the IP-location host
        s.host("GET", "/livedata/weather/v2", h::weather);
        s.host("GET", "/livedata/horscope/v1", h::horoscope);
        s.host("GET", "/livedata/news/v1", h::news);
        s.host("GET", "/livedata/appOffers/v1", h::appOffers);
        s.host("GET", "/livedata/autocomplete/v1", h::autocomplete);
        s.host("GET", "/livedata/trendingterms/v2", r -> ok(obj("terms", arr(h.sdk, "trending_terms"))));
        s.host("GET", "/livedata/featuredAdTiles/v1", h::tiles);
        s.host("GET", "/livedata/appVersionCode/v1", r -> ok(obj("packageName", r.q("packageName"),
                "versionCode", Integer.parseInt(str(h.st.seed.getAsJsonObject("content"), "latest_version_code")))));
        s.host("GET", "/livedata/article/{id}", h::article);
        s.host("GET", "/livedata/reverseGeocoder/v1", h::reverseGeocoder);
        s.host("GET", "/livedata/ipgeocoder", h::ipLocation);
        s.host("GET", "/ipgeo/ipgeocoder", h::ipLocation);
        // configuration API (its path is absolute, so it may arrive with or without the prefix)
        s.host("GET", "/config/configurationAPI/v1", h::configuration);
        s.host("GET", "/configurationAPI/v1", h::configuration);
        // Firebase Remote Config (its stand-in's fetch): the project's values
        s.host("GET", "/remoteconfig/fetch", r -> {
            JsonObject entries = h.st.seeded("remote_config").getAsJsonObject();
            entries.remove("_comment");
            return obj("entries", entries);
        });
        s.host("GET", "/img/{name}", r -> r.var("name").endsWith(".mp3") ? new Raw(200, "audio/wav", SILENCE) : new Raw(200, "image/png", PIXEL));
        // CMS ad server, Google Trends, search beacon
        s.host("GET", "/cms/ad", h::cmsAd);
        s.host("GET", "/trends/api/dailytrends", h::trends);
        s.host("GET", "/beacon/geop/p", r -> {
            h.st.record("beacon", obj("s", r.q("s"), "app_package_name", r.q("app_package_name"), "hspart", r.q("hspart"),
                    "hsimp", r.q("hsimp"), "traffic_source", r.q("traffic_source")));
            return null;
        });
    }

    // ---- music service ----

    /** The music service refuses requests without its client id header. */
    Object music(Req r, Object result) {
        if (r.header("X-Client-Id") == null || r.header("X-Client-Id").isBlank())
            return new Raw(401, "application/json", obj("error", "missing X-Client-Id").toString());
        return result;
    }

    JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) if (value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        throw new BackendServer.ApiException(404, 3, "Not found: " + value);
    }

    JsonObject findTag(String code) {
        List<JsonObject> all = new ArrayList<>();
        arr(music, "tags").forEach(t -> flatten(t.getAsJsonObject(), all));
        return all.stream().filter(t -> code.equalsIgnoreCase(str(t, "code"))).findFirst()
                .orElseThrow(() -> new BackendServer.ApiException(404, 3, "No tag " + code));
    }

    static void flatten(JsonObject t, List<JsonObject> out) {
        out.add(t);
        arr(t, "children").forEach(c -> flatten(c.getAsJsonObject(), out));
    }

    /** The tag with its children down to `level` levels. */
    JsonObject tag(JsonObject t, int level) {
        JsonObject o = obj("code", str(t, "code"), "name", str(t, "name"), "parent_code", str(t, "parent_code"));
        if (level > 0)
            o.add("children", BackendServer.tree(arr(t, "children").asList().stream().map(c -> tag(c.getAsJsonObject(), level - 1)).toList()));
        return o;
    }

    JsonObject channel(JsonObject c, boolean withInfo) {
        JsonObject o = obj("id", str(c, "id"), "name", str(c, "name"), "description", str(c, "description"), "cover", str(c, "cover"),
                "tags", arr(c, "tags").asList().stream().map(t -> tag(findTag(t.getAsString()), 0)).toList());
        if (withInfo) {
            JsonObject info = obj("related_channels", arr(c, "related").asList().stream().limit(4).map(id -> {
                JsonObject rc = find(arr(music, "channels"), "id", id.getAsString());
                return obj("id", str(rc, "id"), "name", str(rc, "name"), "description", str(rc, "description"), "cover", str(rc, "cover"));
            }).toList());
            o.add("channelInfo", info);
            o.add("channel_info", info);
        }
        return o;
    }

    Object channels(Req r) {
        String id = r.q("channel_id"), name = r.q("channel_name"), artist = r.q("artist_name"), tag = r.q("tag_name");
        int page = r.qi("page_number", 0), size = r.qi("page_size", 20);
        return arr(music, "channels").asList().stream().map(JsonElement::getAsJsonObject)
                .filter(c -> blank(id) || id.equals(str(c, "id")))
                .filter(c -> blank(name) || str(c, "name").toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT)))
                .filter(c -> blank(artist) || tracksOf(str(c, "id")).anyMatch(t -> arr(t, "artists").asList().stream()
                        .anyMatch(a -> str(a.getAsJsonObject(), "name").toLowerCase(Locale.ROOT).contains(artist.toLowerCase(Locale.ROOT)))))
                .filter(c -> blank(tag) || arr(c, "tags").asList().stream().anyMatch(t -> isUnder(findTag(t.getAsString()), tag)))
                .skip((long) page * size).limit(size).map(c -> channel(c, false)).toList();
    }

    /** True when the tag is `code` or one of its descendants. */
    boolean isUnder(JsonObject t, String code) {
        for (JsonObject x = t; x != null; x = str(x, "parent_code") == null ? null : findTag(str(x, "parent_code")))
            if (code.equalsIgnoreCase(str(x, "code")) || code.equalsIgnoreCase(str(x, "name"))) return true;
        return false;
    }

    static boolean blank(String s) { return s == null || s.isBlank(); }

    Stream<JsonObject> tracksOf(String channelId) {
        return arr(music, "tracks").asList().stream().map(JsonElement::getAsJsonObject)
                .filter(t -> arr(t, "channels").asList().stream().anyMatch(c -> c.getAsString().equals(channelId)));
    }

    List<JsonObject> swimlanes(boolean withItems) {
        return arr(music, "swimlanes").asList().stream().map(e -> {
            JsonObject s = e.getAsJsonObject();
            List<JsonObject> items = !withItems ? List.of() : arr(s, "channels").asList().stream().map(id -> {
                JsonObject c = find(arr(music, "channels"), "id", id.getAsString());
                JsonArray tags = arr(c, "tags");
                return obj("cover", str(c, "cover"), "description", str(c, "description"), "id", str(c, "id"), "label", str(c, "name"),
                        "tag", tags.isEmpty() ? null : tag(findTag(tags.get(0).getAsString()), 0));
            }).toList();
            return obj("id", str(s, "id"), "description", str(s, "description"), "link", str(s, "link"), "refreshable", bool(s, "refreshable"),
                    "scrollable", bool(s, "scrollable"), "type", str(s, "type"), "swimlaneItems", items);
        }).toList();
    }

    String newPlaylist(String channelId) {
        if (channelId == null) throw new BackendServer.ApiException(400, 5, "channel_id is required");
        find(arr(music, "channels"), "id", channelId);
        if (tracksOf(channelId).findAny().isEmpty()) throw new BackendServer.ApiException(404, 3, "No tracks for channel " + channelId);
        String id = Store.id();
        playlists.put(id, new int[] {0});
        playlistChannel.put(id, channelId);
        return id;
    }

    int[] playlist(String id) {
        int[] p = playlists.get(id);
        if (p == null) throw new BackendServer.ApiException(404, 3, "No playlist " + id);
        return p;
    }

    /** The next `size` tracks of the playlist's channel, as an endless radio. */
    JsonObject tracks(String playlistId, int size) {
        int[] p = playlist(playlistId);
        List<JsonObject> all = tracksOf(playlistChannel.get(playlistId)).toList();
        List<JsonObject> out = new ArrayList<>();
        for (int k = 0; k < Math.max(1, size); k++) {
            JsonObject t = all.get((p[0] + k) % all.size());
            out.add(obj("id", str(t, "id"), "title", str(t, "title"), "album", t.get("album"), "artists", t.get("artists"),
                    "skippable", bool(t, "skippable"), "songUrl", str(t, "songUrl")));
        }
        p[0] += out.size();
        return obj("id", playlistId, "tracks", out);
    }

    Object morePlaylist(Req r) {
        String id = r.var("id"), channel = str(r.json, "channel_id");
        playlist(id);
        if (channel != null) { find(arr(music, "channels"), "id", channel); playlistChannel.put(id, channel); }
        return tracks(id, num(r.json, "size", 10));
    }

    JsonObject stream(String playlistId) {
        return obj("playlistId", playlistId, "streamUrl", st.base + "/stingray/hls/" + playlistId + "/" + playlist(playlistId)[0] + ".m3u8");
    }

    JsonObject skip(String playlistId) {
        playlist(playlistId)[0]++;
        return stream(playlistId);
    }

    Object m3u8(Req r) {
        String id = r.var("id");
        int from = Integer.parseInt(r.var("n").replace(".m3u8", ""));
        playlist(id);
        List<JsonObject> all = tracksOf(playlistChannel.get(id)).toList();
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:240\n");
        for (int k = 0; k < all.size(); k++) {
            JsonObject t = all.get((from + k) % all.size());
            b.append("#EXTINF:").append(num(t, "duration", 200)).append(',').append(str(t, "title")).append('\n')
                    .append(str(t, "songUrl")).append('\n');
        }
        return new Raw(200, "application/vnd.apple.mpegurl", b.append("#EXT-X-ENDLIST\n").toString());
    }

    // ---- LiveData SDK ----

    /** The SDK's envelope: statusCode "0" means success. */
    static JsonObject ok(JsonObject o) {
        o.addProperty("statusCode", "0");
        o.addProperty("statusDescription", "OK");
        return o;
    }

    static JsonObject fail(String code, String message) { return obj("statusCode", code, "statusDescription", message); }

    Object weather(Req r) {
        if (blank(r.q("apiKey"))) return fail("401", "Missing apiKey");
        if (blank(r.q("lat")) || blank(r.q("lng"))) return fail("400", "Missing lat/lng");
        double lat = Double.parseDouble(r.q("lat")), lng = Double.parseDouble(r.q("lng"));
        boolean metric = "metric".equals(r.q("units"));
        String[] conditions = {"Clear", "Cloudy", "Rainy", "Snowy", "Foggy", "Windy"};
        int seed = (int) Math.abs(Math.round(lat * 13 + lng * 7));
        JsonArray daily = new JsonArray(), hourly = new JsonArray();
        LocalDate day = st.today();
        for (int k = 0; k < Math.max(1, r.qi("cnt", 5)); k++) {
            double hi = 95 - Math.abs(lat) * 0.9 + (seed + k * 3) % 9, lo = hi - 12;
            daily.add(obj("date", day.plusDays(k).toString(), "high", temp(hi, metric), "low", temp(lo, metric),
                    "condition", conditions[(seed + k) % conditions.length]));
        }
        if ("true".equals(r.q("hourly")))
            for (int k = 0; k < 24; k++) hourly.add(obj("time", st.now().plusSeconds(3600L * k).toString(), "temperature",
                    temp(85 - Math.abs(lat) * 0.9 + (seed + k) % 7, metric), "condition", conditions[(seed + k / 6) % conditions.length]));
        boolean us = lat > 24 && lat < 50 && lng > -125 && lng < -66;
        return ok(obj("locationCountryCode", us ? "US" : "ZZ", "latitude", lat, "longitude", lng, "units", metric ? "metric" : "imperial",
                "language", r.q("language"), "current", obj("temperature", temp(80 - Math.abs(lat) * 0.9 + seed % 9, metric),
                "condition", conditions[seed % conditions.length]), "daily", daily, "hourly", hourly));
    }

    static double temp(double fahrenheit, boolean metric) { return Math.round(metric ? (fahrenheit - 32) * 5 / 9 : fahrenheit); }

    Object horoscope(Req r) {
        if (blank(r.q("apiKey"))) return fail("401", "Missing apiKey");
        String date = Objects.requireNonNullElse(r.q("date"), st.today().toString());
        JsonArray signs = arr(sdk, "horoscope_signs"), texts = arr(sdk, "horoscope_texts");
        List<JsonObject> out = new ArrayList<>();
        for (int k = 0; k < signs.size(); k++)
            out.add(obj("sign", signs.get(k).getAsString(), "text", texts.get(Math.floorMod((date + k).hashCode(), texts.size())).getAsString()));
        return ok(obj("date", date, "horoscopes", out));
    }

    Object news(Req r) {
        if (blank(r.q("apiKey"))) return fail("401", "Missing apiKey");
        String category = r.q("category");
        boolean sponsoredOnly = "true".equals(r.q("force100PercentSponsored"));
        int limit = r.qi("limit", 20);
        List<JsonObject> articles = arr(st.seed, "news_articles").asList().stream().map(e -> st.copy(e.getAsJsonObject()))
                .filter(a -> blank(category) || Arrays.asList(str(a, "categoriesName").split(",")).contains(category))
                .filter(a -> !sponsoredOnly || bool(a, "sponsored"))
                .limit(limit <= 0 ? Long.MAX_VALUE : limit).toList();
        String impression = st.base + "/impression?type=news&id=" + Objects.requireNonNullElse(r.q("brand"), "");
        return ok(obj("report", obj("attribution", str(sdk, "news_attribution"), "attributionText", str(sdk, "news_attribution_text"),
                "articles", articles, "impressionURL", impression)));
    }

    Object appOffers(Req r) {
        if (blank(r.q("apiKey"))) return fail("401", "Missing apiKey");
        List<String> wanted = blank(r.q("categoryIDs")) ? List.of() : Arrays.asList(r.q("categoryIDs").split(","));
        int limit = r.qi("limit", 20);
        List<JsonObject> apps = arr(sdk, "app_offers").asList().stream().map(e -> e.getAsJsonObject())
                .filter(a -> wanted.isEmpty() || Arrays.stream(str(a, "categories").split(",")).anyMatch(wanted::contains))
                .limit(limit <= 0 ? Long.MAX_VALUE : limit).toList();
        return ok(obj("apps", apps, "country", r.q("country")));
    }

    Object autocomplete(Req r) {
        String q = Objects.requireNonNullElse(r.q("query"), "").toLowerCase(Locale.ROOT);
        return obj("query", q, "suggestions", arr(sdk, "search_terms").asList().stream().map(JsonElement::getAsString)
                .filter(t -> !q.isEmpty() && t.toLowerCase(Locale.ROOT).startsWith(q)).limit(10).toList());
    }

    Object tiles(Req r) {
        if (blank(r.q("apiKey"))) return fail("401", "Missing apiKey");
        int limit = r.qi("limit", 10);
        return ok(obj("tiles", arr(sdk, "tiles").asList().stream().limit(limit <= 0 ? Long.MAX_VALUE : limit).toList()));
    }

    /** The page a news article's click URL opens. */
    Object article(Req r) {
        JsonObject a = find(arr(st.seed, "news_articles"), "id", r.var("id"));
        st.record("impression", obj("type", "article_view", "id", r.var("id")));
        return new Raw(200, "text/html; charset=utf-8", "<html><head><title>" + str(a, "title") + "</title></head><body><h1>" + str(a, "title")
                + "</h1><p>" + str(a, "author") + "</p><p>" + Objects.requireNonNullElse(str(a, "summary"), "") + "</p></body></html>");
    }

    /** The seeded place whose ip_range holds the caller's address (the app sends none of its own): this machine's loopback range is New York's. */
    Object ipLocation(Req r) {
        String ip = r.remote();
        JsonObject loc = places().filter(p -> inRange(ip, str(p, "ip_range"))).findFirst()
                .orElseThrow(() -> new BackendServer.ApiException(404, 3, "No location for " + ip));
        loc.remove("ip_range");
        loc.addProperty("ip", ip);
        return loc;
    }

    /** The city and state of the seeded place nearest to the coordinate. */
    Object reverseGeocoder(Req r) {
        if (blank(r.q("lat")) || blank(r.q("lng"))) throw new BackendServer.ApiException(400, 9, "Missing lat/lng");
        double lat = Double.parseDouble(r.q("lat")), lng = Double.parseDouble(r.q("lng"));
        JsonObject p = places().min(Comparator.comparingDouble(x -> Math.hypot(x.get("latitude").getAsDouble() - lat,
                (x.get("longitude").getAsDouble() - lng) * Math.cos(Math.toRadians(lat))))).orElseThrow();
        return obj("results", obj("city", str(p, "city"), "state", str(p, "region")));
    }

    Stream<JsonObject> places() { return arr(sdk, "places").asList().stream().map(e -> st.copy(e.getAsJsonObject())); }

    /** An IPv4 address within a range written a.b.c.d/bits. */
    static boolean inRange(String ip, String range) {
        String[] r = range.split("/");
        long mask = -1L << (32 - Integer.parseInt(r[1]));
        return ip.matches("[0-9.]+") && (ipv4(ip) & mask) == (ipv4(r[0]) & mask);
    }

    static long ipv4(String ip) {
        long v = 0;
        for (String b : ip.split("\\.")) v = v << 8 | Integer.parseInt(b);
        return v;
    }

    // ---- configuration API ----

    Object configuration(Req r) {
        JsonObject c = st.copy(st.seed.getAsJsonObject("configuration"));
        JsonObject byAffiliate = c.has("affiliates") ? c.remove("affiliates").getAsJsonObject() : new JsonObject();
        String affiliate = r.q("affiliateId");
        if (affiliate != null && byAffiliate.has(affiliate))
            byAffiliate.getAsJsonObject(affiliate).entrySet().forEach(e -> c.add(e.getKey(), e.getValue()));
        for (String k : List.of("clientId", "affiliateId", "appId")) if (!blank(r.q(k))) c.addProperty(k, r.q(k));
        return obj("statusCode", 0, "statusDescription", "OK", "configuration", c);
    }

    // ---- CMS ad server ----

    Object cmsAd(Req r) {
        String placement = r.q("placement_id"), type = r.q("type"), gender = r.q("gender");
        int age = r.qi("age", 0);
        st.record("ad_request", obj("placement_id", placement, "type", type, "age", r.q("age"), "gender", gender,
                "lat", r.q("lat"), "lng", r.q("lng")));
        List<JsonObject> fits = arr(st.seed, "cms_ads").asList().stream().map(e -> st.copy(e.getAsJsonObject()))
                .filter(a -> placement == null || placement.equals(str(a, "placement_id")))
                .filter(a -> blank(type) || type.equals(str(a, "type")))
                .filter(a -> blank(gender) || str(a, "gender") == null || gender.equals(str(a, "gender")))
                .filter(a -> age == 0 || age >= num(a, "min_age", 0)).toList();
        if (fits.isEmpty()) return new Raw(404, "application/json", obj("code", 3, "message", "No ad for placement " + placement).toString());
        int n = adRotation.merge(String.valueOf(placement), 1, Integer::sum) - 1;
        JsonObject ad = fits.get(n % fits.size());
        ad.addProperty("expiration_dt", Store.iso(st.now().plusSeconds(3600)));
        return obj("data", obj("ad", ad));
    }

    // ---- Google Trends ----

    Object trends(Req r) {
        DateTimeFormatter ymd = DateTimeFormatter.ofPattern("yyyyMMdd");
        LocalDate day = blank(r.q("ed")) ? st.today() : LocalDate.parse(r.q("ed"), ymd);
        String geo = Objects.requireNonNullElse(r.q("geo"), "US");
        List<JsonObject> days = new ArrayList<>();
        for (int ago = 0; ago < 2; ago++) {
            int a = ago;
            List<JsonObject> searches = arr(st.seed, "trends").asList().stream().map(e -> st.copy(e.getAsJsonObject()))
                    .filter(t -> geo.equalsIgnoreCase(str(t, "geo")) && num(t, "days_ago", 0) == a).toList();
            searches.forEach(t -> { t.remove("geo"); t.remove("days_ago"); });
            LocalDate d = day.minusDays(ago);
            days.add(obj("date", d.format(ymd), "formattedDate", d.format(DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy", Locale.US)),
                    "trendingSearches", searches));
        }
        return new Raw(200, "application/json; charset=utf-8", ")]}',\n" + obj("default", obj("trendingSearchesDays", days)));
    }
}

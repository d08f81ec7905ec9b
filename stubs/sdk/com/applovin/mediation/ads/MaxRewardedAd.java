/* Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread.
 * When it rewards the user, it makes the network's server-to-server reward callback (a GET of the ad unit's callback URL with the
 * user identifier the app set) to SERVER_CALLBACK: the backend replacement on this machine, as the app's test mode sends its requests. */
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MaxRewardedAd extends MaxInterstitialAd {
    /** The ad unit's server-side callback URL (set on the network's dashboard); the network adds user_id, event_id and ad_unit_id. */
    static final String SERVER_CALLBACK = "http://127.0.0.1:8080/applovin/video-reward";
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId) { super(adUnitId, MaxAdFormat.REWARDED); }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) instances.put(adUnitId, ad = new MaxRewardedAd(adUnitId));
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) { super.setListener(listener); }

    @Override
    protected void completed(MaxAdListener l) {
        if (l instanceof MaxRewardedAdListener) {
            MaxRewardedAdListener r = (MaxRewardedAdListener) l;
            r.onRewardedVideoStarted(ad());
            r.onRewardedVideoCompleted(ad());
            String user = AppLovinSdk.getInstance(null).getUserIdentifier();
            new Thread(() -> serverCallback(user)).start();
            r.onUserRewarded(ad(), new MaxReward());
        }
    }

    /** The network's server calling the app's server; the app never sees its answer. */
    private void serverCallback(String user) {
        String query = "?user_id=" + URLEncoder.encode(String.valueOf(user), StandardCharsets.UTF_8)
                + "&event_id=" + UUID.randomUUID() + "&ad_unit_id=" + URLEncoder.encode(adUnitId, StandardCharsets.UTF_8);
        try (InputStream in = new URL(SERVER_CALLBACK + query).openStream()) {
            in.readAllBytes();
        } catch (IOException e) {
            // refused or not reached: nothing is credited
        }
    }
}

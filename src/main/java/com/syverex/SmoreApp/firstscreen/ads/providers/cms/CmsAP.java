/*
 * Requests one ad from a CMS endpoint for a fixed placement and hands it to an HTML or image
 * wrapper. fetchAd stops early when there is no user identity, turns the request profile into
 * optional targeting values, and calls the ad API. The asynchronous result either reports an IO
 * failure or goes to parseAd, which unwraps data.ad, maps it onto Ad with Gson and dispatches on
 * its type. Every failure path calls onFailure and then onComplete.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.cms;

import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.AdApi;
import com.syverex.SmoreApp.firstscreen.ads.AdRequestListener;
import com.syverex.SmoreApp.firstscreen.ads.AdRequestProfile;
import com.syverex.SmoreApp.firstscreen.ads.IAdProvider;
import com.syverex.SmoreApp.helpers.DILog;
import com.syverex.SmoreApp.helpers.Helper;

import java.util.ArrayList;

public class CmsAP implements IAdProvider {
    private final String mEndpoint;
    private String mPlacement;
    /**
     * Passed through to the wrappers, which use it as the lifetime when positive and otherwise
     * fall back to the cycle setting.
     */
    private int mAdDurationOverride;
    /**
     * Written by fetchAd and read by parseAd when the reply arrives, so they hold the size from
     * the most recent request.
     */
    private int mWidth;
    private int mHeight;

    public CmsAP(String endpoint, String placement, int adDurationOverride) {
        mEndpoint = endpoint;
        mPlacement = placement;
        mAdDurationOverride = adDurationOverride;
    }

    /**
     * Gson target for the data.ad object; Gson maps by field name, so these names must match the
     * JSON keys.
     */
    static class Ad {
        String type;
        String url;
        String content;
        String expiration_dt;
        static class Image {
            String url;
            String type;
            int width;
            int height;
            int size;
        }
        ArrayList<Image> images;
    }

    /**
     * Returns null instead of throwing on malformed JSON, which parseAd treats as a parse failure.
     */
    private static Ad fromJson(String str) {
        Ad ad;
        try {
            ad = (new Gson()).fromJson(str, Ad.class);
        } catch (JsonSyntaxException e) {
            DILog.d("cms", e.toString());
            ad = null;
        }
        return ad;
    }

    @Override
    public void fetchAd(AdRequestProfile ai, AdRequestListener listener) {
        if (Smore.getInstance().getUserIdentity() == null) {
            listener.onFailure("no user", "APP_ERROR_NO_USER");
            listener.onComplete();
            return;
        }

        String g = ai.getGender();
        // Keeps only the first letter, lower-cased: "Female" becomes "f"; null or empty gives
        // null.
        String gender = Helper.isNullOrEmpty(g) ? null : g.substring(0,1).toLowerCase();
        Integer location_age = ai.getAge();
        // An age of 0 is treated as unknown and sent as null.
        if (location_age == 0) { location_age = null; }

        Double location_latitude = null;
        Double location_longitude = null;
        Location location = ai.getLocation();
        if (location != null) {
            location_latitude = location.getLatitude();
            location_longitude = location.getLongitude();
        }

        mWidth = ai.getWidth();
        mHeight = ai.getHeight();

        Smore.getInstance().getRestClient().getAdApi(mEndpoint).getAd(
                null,
                mPlacement,
                location_age,
                gender,
                location_latitude, location_longitude,
                null,
                null
        ).addOnCompleteListener(task -> {
            // The result is read before the failure check because a failed response still carries
            // body or error text for the listener.
            AdApi.Response response = task.getResult();

            if (task.isFailure()) {
                String body = response.body;
                // Falls back to the error text when the server sent no body.
                if (body == null) {
                    body = response.error;
                }
                listener.onFailure(body, "APP_ERROR_IO");
                listener.onComplete();
            } else {
                parseAd(response.body, listener);
            }
        });
    }

    private void parseAd(String response, AdRequestListener listener) {
        Ad ad;

        String strAd;
        try {
            // A missing key or a non-object node throws a runtime exception, for example when
            // get("data") returns null, and is reported as a parse failure below.
            JsonElement data_root = new JsonParser().parse(response);
            JsonObject data_object = data_root.getAsJsonObject();
            JsonElement element = data_object.get("data");
            // Re-serializes the nested ad object to a string so fromJson can map it onto Ad.
            strAd = element.getAsJsonObject().get("ad").toString();
        } catch (RuntimeException e) {
            DILog.d("cms", e.toString());
            listener.onFailure("could not parse ad reply", "APP_ERROR_PARSING");
            listener.onComplete();
            return;
        }

        ad = fromJson(strAd);

        if (ad == null) {
            listener.onFailure("could not parse ad reply", "APP_ERROR_PARSING");
            listener.onComplete();
            return;
        }

        // The type is matched exactly and case-sensitively; "HTML" or a null type falls to the
        // unknown-type branch.
        if ("html".equals(ad.type)) {
            CmsLAWHtml.load(ad, listener, mAdDurationOverride);
        } else if ("image".equals(ad.type)) {
            CmsLAWPicture.load(ad, mWidth, mHeight, listener, mAdDurationOverride);
        } else {
            listener.onFailure("unknown type " + ad.type, "APP_ERROR_UNKNOWN_AD_TYPE");
            listener.onComplete();
        }
    }
}

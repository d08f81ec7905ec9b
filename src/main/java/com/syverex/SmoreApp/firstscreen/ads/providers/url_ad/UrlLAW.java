/*
 * Supplies a fixed request URL to the ValnevioLAW ad flow, passing the WebView container, listener
 * and duration override through to the base class. The overrides report that URL, return an empty
 * debug report and name the network "valnevio".
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.url_ad;

import android.webkit.WebView;

import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioAdListener;
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioLAW;

// Use this to display an ad from a single Url.
public class UrlLAW extends ValnevioLAW {

    /**
     * Set once in the constructor and returned unchanged by both getRequestUrl and getAdReport.
     */
    final String mRequestUrl;

    public UrlLAW(WebView container, String requestUrl, ValnevioAdListener adListener, int adDurationOverride) {
        super(container, adListener, adDurationOverride);

        mRequestUrl = requestUrl;
    }

    @Override
    public String getRequestUrl() {
        return mRequestUrl;
    }

    @Override
    public String getAdReport() {
        // The report line ends with a newline, so reports can be joined line by line.
        return "Valnevio Ad URL: " + mRequestUrl + "\n";
    }

    @Override
    public String getAdDebugReport() {
        return "";
    }

    @Override
    public String getNetworkName() {
        return "valnevio";
    }
}

/* Stand-in for the Nimbus SDK as the app names it (com.valtator, i.e. com.adsbynimbus): only the members the app calls; it initialises at once, renders a plain placeholder ad into the container and fires the listener callbacks on the main thread. */
package com.valtator.request;

import com.valtator.openrtb.request.Format;

public class NimbusRequest {
    public final String position;
    public final Format format;

    private NimbusRequest(String position, Format format) { this.position = position; this.format = format; }

    public static NimbusRequest forInterstitialAd(String position) { return new NimbusRequest(position, Format.INTERSTITIAL_PORT); }
    public static NimbusRequest forBannerAd(String position, Format format) { return new NimbusRequest(position, format); }
    public static NimbusRequest forRewardedVideo(String position) { return new NimbusRequest(position, Format.INTERSTITIAL_PORT); }
}

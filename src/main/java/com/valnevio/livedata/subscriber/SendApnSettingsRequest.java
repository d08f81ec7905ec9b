/*
 * Carries the affiliate id, the API key and the APN settings as one string, all set once in the
 * constructor, with no getters.
 */
package com.valnevio.livedata.subscriber;

/**
 * Body of the send-APN-settings request.
 */
public class SendApnSettingsRequest {
    String affiliateId;
    String apiKey;
    String settings;

    public SendApnSettingsRequest(String affiliateId, String apiKey, String settings) {
        this.affiliateId = affiliateId;
        this.apiKey = apiKey;
        this.settings = settings;
    }
}

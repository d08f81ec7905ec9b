/*
 * Carries the affiliate id, API key, destination number and message text, each set once in the
 * constructor; the class has no getters.
 */
package com.valnevio.livedata.subscriber;

/**
 * Body of the send-SMS request.
 */
public class SendSmsRequest {
    String affiliateId;
    String apiKey;
    String destNumber;
    String message;

    public SendSmsRequest(String affiliateId, String apiKey, String destNumber, String message) {
        this.affiliateId = affiliateId;
        this.apiKey = apiKey;
        this.destNumber = destNumber;
        this.message = message;
    }
}

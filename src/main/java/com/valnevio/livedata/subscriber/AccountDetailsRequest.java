/*
 * Carries the affiliate id, API key and subscriber id, each set once in the constructor; the class
 * has no getters.
 */
package com.valnevio.livedata.subscriber;

/**
 * Body of the account-details request.
 */
public class AccountDetailsRequest {
    String affiliateId;
    String apiKey;
    String subId;

    public AccountDetailsRequest(String affiliateId, String apiKey, String subId) {
        this.affiliateId = affiliateId;
        this.apiKey = apiKey;
        this.subId = subId;
    }
}

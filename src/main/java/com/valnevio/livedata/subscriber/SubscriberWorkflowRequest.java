/*
 * Carries the affiliate id, API key, subscriber id and workflow name, all set once in the
 * constructor and exposed through no getters.
 */
package com.valnevio.livedata.subscriber;

/**
 * Body of the subscriber-workflow request.
 */
public class SubscriberWorkflowRequest {
    String affiliateId;
    String apiKey;
    String subId;
    String workflow;

    public SubscriberWorkflowRequest(String affiliateId, String apiKey, String subId, String workflow) {
        this.affiliateId = affiliateId;
        this.apiKey = apiKey;
        this.subId = subId;
        this.workflow = workflow;
    }
}

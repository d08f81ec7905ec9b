/*
 * Common reply of the SMS, APN-settings and workflow calls; SubscriberApi accepts one only when
 * statusCode is 0.
 */
package com.valnevio.livedata.subscriber;

public class GeneralResponse {
    Integer statusCode;
    String statusDescription;
    String originatingNumber;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public String getOriginatingNumber() {
        return originatingNumber;
    }
}

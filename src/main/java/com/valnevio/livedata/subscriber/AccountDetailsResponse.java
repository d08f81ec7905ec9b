/*
 * Holds a status code, its description and an AccountDetails object, read through getters. The
 * status code is boxed, so it can be null as well as a number.
 */
package com.valnevio.livedata.subscriber;

/**
 * Answer of the account-details request; statusCode 0 means success.
 */
public class AccountDetailsResponse {
    Integer statusCode;
    String statusDescription;
    AccountDetails accountDetails;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public AccountDetails getAccountDetails() {
        return accountDetails;
    }
}

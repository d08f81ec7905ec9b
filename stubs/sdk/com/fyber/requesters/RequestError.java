/*
 * Stand-in for the Fyber SDK's request errors (vendor SDK, not served here).
 */
package com.fyber.requesters;

public class RequestError {
    public static final RequestError SDK_NOT_STARTED = new RequestError("SDK_NOT_STARTED");

    private final String name;

    private RequestError(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }
}

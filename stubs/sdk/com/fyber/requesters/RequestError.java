/*
 * Stand-in for the Fyber SDK's request errors (vendor SDK, not served here).
 */
package com.fyber.requesters;

public enum RequestError {
    UNKNOWN_ERROR
}

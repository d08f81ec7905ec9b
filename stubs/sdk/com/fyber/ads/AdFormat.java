/*
 * Stand-in for the Fyber SDK's ad formats (vendor SDK, not served here).
 */
package com.fyber.ads;

public enum AdFormat {
    OFFER_WALL
}

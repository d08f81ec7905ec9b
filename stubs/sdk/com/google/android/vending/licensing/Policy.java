/*
 * Stand-in for the Google Play Licensing Library (LVL), which no registry serves: the licence
 * answers a policy can give.
 */
package com.google.android.vending.licensing;

public interface Policy {
    int LICENSED = 0x0100;
    int NOT_LICENSED = 0x0231;
    int RETRY = 0x0123;
}

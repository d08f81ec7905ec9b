/* Stand-in for the Ogury SDK (co.ogury:ogury-sdk): only the members the app calls; it starts at once, "loads" a plain placeholder banner and fires the listener callbacks on the main thread. */
package com.ogury.sdk;

public class Ogury {
    private static OguryConfiguration configuration;
    public static void start(OguryConfiguration config) { configuration = config; }
}

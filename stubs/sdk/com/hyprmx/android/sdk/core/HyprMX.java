/* Stand-in for the HyprMX SDK (com.hyprmx.android:HyprMX-SDK): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.hyprmx.android.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.hyprmx.android.sdk.consent.ConsentStatus;
import com.hyprmx.android.sdk.placement.Placement;
import java.util.HashMap;
import java.util.Map;

public class HyprMX {
    private static final Map<String, Placement> placements = new HashMap<>();

    public static void initialize(Context context, String distributorId, String userId, ConsentStatus consent,
                                  boolean ageRestrictedUser, HyprMXIf.HyprMXInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::initializationComplete);
    }

    public static synchronized Placement getPlacement(String name) {
        Placement p = placements.get(name);
        if (p == null) placements.put(name, p = new Placement(name));
        return p;
    }
}

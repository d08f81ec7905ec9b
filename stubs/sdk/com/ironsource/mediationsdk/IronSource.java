/*
 * Stand-in for the ironSource mediation SDK (com.ironsource.sdk:mediationsdk, not served here):
 * is told about the activity's resume and pause, and does nothing with it.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}

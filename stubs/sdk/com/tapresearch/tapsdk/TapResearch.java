/*
 * Stand-in for the TapResearch survey SDK (a vendor SDK no registry here serves): once initialised with an activity,
 * the survey wall is available and shows as a placeholder (standin.OfferWallActivity) over that activity.
 */
package com.tapresearch.tapsdk;

import android.app.Activity;

import java.lang.ref.WeakReference;

import standin.OfferWallActivity;

public class TapResearch {
    private static WeakReference<Activity> activity = new WeakReference<>(null);

    public static void initialize(Activity activity) {
        TapResearch.activity = new WeakReference<>(activity);
    }

    public static void preloadSurveyWall() {
    }

    public static boolean isSurveyWallAvailable() {
        return activity.get() != null;
    }

    public static void showSurveyWall() {
        Activity shown = activity.get();
        if (shown != null) OfferWallActivity.open(shown, "TapResearch surveys", null);
    }
}

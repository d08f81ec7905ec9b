/*
 * Stand-in for the TapResearch survey SDK (a vendor SDK no registry here serves): there is no
 * survey supply, so the survey wall is never available and showing it does nothing.
 */
package com.tapresearch.tapsdk;

public class TapResearch {
    public static void initialize(android.app.Activity activity) {
    }

    public static void preloadSurveyWall() {
    }

    public static boolean isSurveyWallAvailable() {
        return false;
    }

    public static void showSurveyWall() {
    }
}

package com.valnevio.livedata.tools;

import java.util.Locale;

/**
 * Small helpers of the SDK: sleeping, time units, the locale and blank strings.
 */
public class Utils {

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static float milliSecToMinutes(long millis) {
        return millis / 60000F;
    }

    public static float milliSecToHours(long millis) {
        return millis / 3600000F;
    }

    /**
     * The default locale as language and country, e.g. "en_US".
     */
    public static String getLocaleString() {
        return Locale.getDefault().toString();
    }

    public static boolean isStringBlankWithWhiteSpace(String s) {
        return s == null || s.trim().isEmpty();
    }
}

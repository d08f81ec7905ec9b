/*
 * Wraps android.util.Log, putting ValnevioLiveData and a colon before every tag, so the tag "News"
 * is logged as "ValnevioLiveData:News".
 */
package com.valnevio.livedata.tools;

import android.util.Log;

/**
 * The SDK's log, under one tag prefix.
 */
public class Logger {
    private static final String PREFIX = "ValnevioLiveData";

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so Log never receives null.
        Log.d(PREFIX + ":" + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + ":" + tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable e) {
        Log.e(PREFIX + ":" + tag, String.valueOf(e), e);
    }

    public static void e(String tag, String msg, Throwable e) {
        // A null message falls back to the throwable's own text.
        Log.e(PREFIX + ":" + tag, msg == null ? String.valueOf(e) : msg, e);
    }

    public static void e(Throwable e) {
        // Without a tag, the prefix alone is used as the log tag.
        Log.e(PREFIX, String.valueOf(e), e);
    }
}

/*
 * Sends every log call to one sink: a registered Callback if set, otherwise Crashlytics while
 * useCrashlytics is true, otherwise Logcat. The level helpers funnel into the private message
 * methods, which decide between them. getTrace and dumpFm are separate diagnostics.
 */
package com.syverex.SmoreApp.helpers;

import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.PrintWriter;

/**
 * Wrapper class for logging
 */
public final class DILog {

    /**
     * When true, messages go to Firebase Crashlytics instead of the console
     */
    public static boolean useCrashlytics = true;

    /**
     * Reads a fixed depth of the current stack, so the "SimpleClass:method:line" result describes
     * a frame a set number of calls above getTrace, and calling it through another wrapper shifts
     * which frame that is.
     */
    public static String getTrace() {
        String className = Thread.currentThread().getStackTrace()[3].getClassName();
        className = className.substring(className.lastIndexOf(".") + 1);
        return className + ':' + Thread.currentThread().getStackTrace()[3].getMethodName() + ':' + Thread.currentThread().getStackTrace()[3].getLineNumber();
    }

    public static void e(String tag, String msg) {
        message(Log.ERROR, tag, msg);
    }

    public static void reportError(String tag, String msg, Throwable error) {
        message(Log.ERROR, tag, msg, error);
    }

    public static void d(String tag, String msg) {
        message(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        message(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        message(Log.WARN, tag, msg);
    }

    public static void w(String tag, String msg, Throwable error) {
        message(Log.WARN, tag, msg, error);
    }

    public static void v(String tag, String msg) {
        message(Log.VERBOSE, tag, msg);
    }

    public static void dumpFm(FragmentManager fm) {
        fm.dump("SMFMDUMP", null, new PrintWriter(System.out, true), null);
    }


    private static void message(int level, String tag, String msg) {
        message(level, tag, msg, null);
    }

    /**
     * The callback takes precedence over both other sinks. Crashlytics gets a "level:tag:msg" line
     * plus the throwable as a recorded exception, while Logcat writes at the given level without a
     * throwable but always at ERROR with one, so w with an error logs as an error.
     */
    private static void message(int level, String tag, String msg, Throwable t) {
        if  ( callback != null) {
            callback.message(level, tag, msg, t);
        } else if (useCrashlytics) {
            FirebaseCrashlytics.getInstance().log(level + ":" + tag + ":" + msg);
            if (t != null) {
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        } else {
            if (t != null) {
                Log.e(tag, msg, t);
            } else {
                Log.println(level, tag, msg);
            }
        }
    }

    /**
     * Null by default; passing null to setCallback returns logging to Crashlytics or Logcat.
     */
    private static Callback callback;

    public static void setCallback(Callback cb) {
        callback = cb;
    }

    public interface Callback {
        void message(int level, String tag, String msg, Throwable t);
    }
}

/* Stand-in for the Nimbus SDK as the app names it (com.valtator, i.e. com.adsbynimbus): only the members the app calls; it initialises at once, renders a plain placeholder ad into the container and fires the listener callbacks on the main thread. */
package com.valtator;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class Nimbus {
    public interface Logger {
        void log(int level, String message);
    }

    public static boolean testMode;
    static final List<Logger> loggers = new ArrayList<>();
    private static boolean initialized;

    public static void initialize(Context context, String publisherKey, String apiKey) { initialized = true; }
    public static boolean isInitialized() { return initialized; }
    public static void addLogger(Logger logger) { loggers.add(logger); }
}

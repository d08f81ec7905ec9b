/*
 * Sends log messages to the Logger in mLogger when one is set, otherwise to Android's debug log
 * with tag FlowStack.
 */
package com.eltedex.flowstack;

import android.util.Log;

public class Di {
    static Logger mLogger;

    public static void log(String message) {
        Logger mLogger = Di.mLogger;
        if (mLogger != null) {
            mLogger.log(message);
        } else {
            Log.d("FlowStack", message);
        }
    }

    public interface Logger {
        void log(String message);
    }
}

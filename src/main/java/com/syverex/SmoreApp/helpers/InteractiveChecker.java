/*
 * Reports whether the device is interactive, using PowerManager.isInteractive on API 20 and later
 * and the deprecated isScreenOn before that.
 */
package com.syverex.SmoreApp.helpers;

import android.os.Build;
import android.os.PowerManager;

public class InteractiveChecker {

    public static boolean isInteractive(PowerManager pm) {
        if (Build.VERSION.SDK_INT >= 20) {
            return pm.isInteractive();
        } else {
            return isInteractiveBeforeAPI20(pm);
        }
    }

    @SuppressWarnings("deprecation")
    private static boolean isInteractiveBeforeAPI20(PowerManager pm) {
        return pm.isScreenOn();
    }
}

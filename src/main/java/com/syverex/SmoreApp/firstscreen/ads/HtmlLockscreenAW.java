package com.syverex.SmoreApp.firstscreen.ads;

import com.syverex.SmoreApp.firstscreen.ads.providers.LockscreenAW;

/**
 * A lockscreen ad shown in a web view; loaded once it has been put into its view.
 */
public interface HtmlLockscreenAW extends LockscreenAW {
    boolean isLoaded();
}

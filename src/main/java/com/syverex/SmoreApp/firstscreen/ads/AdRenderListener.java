package com.syverex.SmoreApp.firstscreen.ads;

/**
 * Told by a rendered ad when it is on screen, clicked, and when its time is up.
 */
public interface AdRenderListener {
    void onSuccess();

    void onClick();

    void onExpired();
}

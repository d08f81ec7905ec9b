package com.syverex.SmoreApp.firstscreen.ads.providers.valnevio;

/**
 * Told by a web-view lockscreen ad when it is clicked and when it is shown.
 */
public interface ValnevioAdListener {
    void onClicked();

    void onImpressed();
}

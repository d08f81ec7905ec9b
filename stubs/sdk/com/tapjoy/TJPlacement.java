/*
 * Stand-in for the Tapjoy Android SDK (a vendor SDK no registry here serves): a placement, whose content is ready once
 * requested while connected; shown, it opens the placeholder wall and reports it dismissed when the wall closes.
 */
package com.tapjoy;

import android.app.Activity;

import standin.OfferWallActivity;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public boolean isContentAvailable() {
        return Tapjoy.isConnected();
    }

    public void requestContent() {
        Tapjoy.main.post(() -> {
            if (!Tapjoy.isConnected()) {
                listener.onRequestFailure(this, new TJError(0, "not connected"));
                return;
            }
            listener.onRequestSuccess(this);
            contentReady = true;
            listener.onContentReady(this);
        });
    }

    public void showContent() {
        Activity activity = Tapjoy.activity();
        if (!contentReady || activity == null) return;
        contentReady = false;
        OfferWallActivity.open(activity, "Tapjoy " + name, () -> listener.onContentDismiss(this));
        listener.onContentShow(this);
    }
}

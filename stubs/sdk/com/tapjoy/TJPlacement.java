/*
 * Stand-in for the Tapjoy Android SDK (a vendor SDK no registry here serves): a placement, which never has content.
 */
package com.tapjoy;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public boolean isContentReady() {
        return false;
    }

    public boolean isContentAvailable() {
        return false;
    }

    public void requestContent() {
        if (listener != null) listener.onRequestFailure(this, new TJError(0, "not connected"));
    }

    public void showContent() {
    }
}

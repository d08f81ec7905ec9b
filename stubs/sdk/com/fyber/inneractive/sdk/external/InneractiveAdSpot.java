/* Stand-in for DT Exchange (com.fyber:marketplace-sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;

public class InneractiveAdSpot {
    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot);
        void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode);
    }

    private InneractiveUnitController<?> controller;
    private RequestListener listener;
    private boolean ready;

    public void addUnitController(InneractiveUnitController<?> controller) { this.controller = controller; }
    public InneractiveUnitController<?> getSelectedUnitController() { return controller; }
    public void setRequestListener(RequestListener listener) { this.listener = listener; }
    public boolean isReady() { return ready; }

    /** Answers after the caller has set its listener, as the SDK's network request does. */
    public void requestAd(InneractiveAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (!InneractiveAdManager.wasInitialized()) {
                listener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.SDK_NOT_INITIALIZED);
                return;
            }
            ready = true;
            listener.onInneractiveSuccessfulAdRequest(this);
        });
    }

    public void destroy() { ready = false; listener = null; }
}

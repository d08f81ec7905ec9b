/* Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.mbridge.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MBNativeAdvancedHandler {
    private final FrameLayout adViewGroup;
    private final MBridgeIds ids;
    private NativeAdvancedAdListener listener;

    public MBNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        adViewGroup = new FrameLayout(activity);
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setNativeViewSize(int width, int height) { }
    public void setCloseButtonState(MBMultiStateEnum state) { }
    public void setPlayMuteState(int state) { }
    public void autoLoopPlay(int mode) { }
    public void setAdListener(NativeAdvancedAdListener listener) { this.listener = listener; }
    public ViewGroup getAdViewGroup() { return adViewGroup; }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            adViewGroup.removeAllViews();
            TextView view = new TextView(adViewGroup.getContext());
            view.setText("Ad");
            view.setBackgroundColor(0xFFDDDDDD);
            adViewGroup.addView(view);
            if (listener != null) listener.onLoadSuccessed(ids);
        });
    }
}

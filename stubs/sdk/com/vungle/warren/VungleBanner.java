/* Stand-in for the Vungle (Liftoff) SDK (com.vungle:publisher-sdk-android 6.x): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the callbacks on the main thread. */
package com.vungle.warren;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class VungleBanner extends FrameLayout {
    VungleBanner(Context context, String placementId, PlayAdCallback callback) {
        super(context);
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setBackgroundColor(0xFFDDDDDD);
        addView(view);
        Vungle.main.post(() -> { callback.onAdStart(placementId); callback.onAdViewed(placementId); });
    }

    public void destroyAd() { removeAllViews(); }
}

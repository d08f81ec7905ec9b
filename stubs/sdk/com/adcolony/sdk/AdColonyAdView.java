/* Stand-in for the AdColony SDK (com.adcolony:sdk): only the members the app calls; it configures at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.adcolony.sdk;

import android.widget.FrameLayout;
import android.widget.TextView;
import android.content.Context;

public class AdColonyAdView extends FrameLayout {
    private final String zoneId;

    AdColonyAdView(Context context, String zoneId) {
        super(context);
        this.zoneId = zoneId;
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setBackgroundColor(0xFFDDDDDD);
        addView(view);
    }

    public String getZoneID() { return zoneId; }
    public boolean destroy() { removeAllViews(); return true; }
}

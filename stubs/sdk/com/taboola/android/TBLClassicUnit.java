/* Stand-in for the Taboola SDK (com.taboola:android-sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder recommendation and fires the listener callbacks on the main thread. */
package com.taboola.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.taboola.android.listeners.TBLClassicListener;

public class TBLClassicUnit extends FrameLayout {
    private final TBLClassicListener listener;

    TBLClassicUnit(Context context, TBLClassicListener listener) {
        super(context);
        this.listener = listener;
    }

    public void fetchContent() {
        new Handler(Looper.getMainLooper()).post(() -> {
            removeAllViews();
            TextView view = new TextView(getContext());
            view.setText("Ad");
            addView(view);
            if (listener != null) listener.onAdReceiveSuccess();
        });
    }
}

/* Stand-in for the Vungle (Liftoff) SDK (com.vungle:publisher-sdk-android 6.x): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the callbacks on the main thread. */
package com.vungle.warren.ui.view;

import android.content.Context;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The view a full-screen ad is played in: here the placeholder. */
public class FullAdWidget extends FrameLayout {
    protected final Window window;

    public FullAdWidget(Context context, Window window) {
        super(context);
        this.window = window;
    }

    public void showPlaceholder() {
        removeAllViews();
        TextView view = new TextView(getContext());
        view.setText("Ad");
        view.setBackgroundColor(0xFFDDDDDD);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}

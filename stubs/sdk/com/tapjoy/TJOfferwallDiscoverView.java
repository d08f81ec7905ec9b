// Stand-in for the Tapjoy Android SDK's TJOfferwallDiscoverView (com.tapjoy:tapjoy-android-sdk 12.x), which
// no registry here serves: the offer wall strip that the lock screen's layouts hold. A plain FrameLayout
// that shows no offers: a content request fails at once.
package com.tapjoy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TJOfferwallDiscoverView extends FrameLayout {
    private TJOfferwallDiscoverListener listener;

    public TJOfferwallDiscoverView(Context context) {
        super(context);
    }

    public TJOfferwallDiscoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(TJOfferwallDiscoverListener listener) {
        this.listener = listener;
    }

    public void requestContent(Context context, String placementName) {
        if (listener != null) listener.requestFailure(new TJError(0, "no offers"));
    }
}

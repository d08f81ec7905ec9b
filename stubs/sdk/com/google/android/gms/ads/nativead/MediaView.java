// Stand-in for Google Mobile Ads' MediaView (com.google.android.gms:play-services-ads), which no registry
// here serves: the native ad's image or video frame that the lock screen's ad layouts hold. A plain
// FrameLayout that shows no media.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/* Stand-in for PubMatic OpenWrap (com.pubmatic.sdk:openwrap): only the members the app calls; it "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.pubmatic.sdk.nativead.views;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class POBNativeTemplateView extends FrameLayout {
    protected POBNativeTemplateView(Context context) { super(context); }
}

/* Stand-in for PubMatic OpenWrap (com.pubmatic.sdk:openwrap): only the members the app calls; it "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.pubmatic.sdk.nativead.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class POBNativeAdMediumTemplateView extends POBNativeTemplateView {
    private TextView title, description;
    private ImageView iconImage;
    private View cta;

    public POBNativeAdMediumTemplateView(Context context) { super(context); }

    public void setTitle(TextView view) { title = view; }
    public TextView getTitle() { return title; }
    public void setDescription(TextView view) { description = view; }
    public TextView getDescription() { return description; }
    public void setIconImage(ImageView view) { iconImage = view; }
    public ImageView getIconImage() { return iconImage; }
    public void setCta(View view) { cta = view; }
    public View getCta() { return cta; }
}

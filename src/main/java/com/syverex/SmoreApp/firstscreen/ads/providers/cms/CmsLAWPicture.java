/*
 * Wraps a CMS ad of type image. load picks one image from the ad's list against the requested
 * width, downloads it with Picasso into a temporary ImageView on the main thread, and reports
 * success only after the download finishes, keeping the drawable. render then builds a fresh
 * ImageView that shows that drawable; a tap counts as a click and opens the ad's url outside the
 * app. Lifetime and cache expiry follow the same rules as the HTML wrapper.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.cms;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.StartActivitySafelyKt;
import com.syverex.SmoreApp.firstscreen.ClickableAd;
import com.syverex.SmoreApp.firstscreen.ads.AdRenderListener;
import com.syverex.SmoreApp.firstscreen.ads.AdRequestListener;
import com.syverex.SmoreApp.firstscreen.ads.Lab465AdView;
import com.syverex.SmoreApp.firstscreen.ads.providers.LockscreenAW;
import com.syverex.SmoreApp.helpers.DateHelper;
import com.syverex.SmoreApp.helpers.ThreadHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

class CmsLAWPicture extends ClickableAd implements LockscreenAW {
    private CmsAP.Ad mAd;
    /**
     * Null until Picasso succeeds; render shows whatever is stored here at that moment.
     */
    private Drawable adDrawable;
    private int mAdDurationOverride;

    public CmsLAWPicture(CmsAP.Ad ad, int adDurationOverride) {
        mAd = ad;
        mAdDurationOverride = adDurationOverride;
    }

    public static void load(CmsAP.Ad ad, int width, int height,
                            AdRequestListener listener, int adDurationOverride) {
        CmsLAWPicture cms = new CmsLAWPicture(ad, adDurationOverride);

        CmsAP.Ad.Image image = null;

        // Prefer the widest image that still fits the screen width
        for (CmsAP.Ad.Image i: ad.images) {
            // With width 720 and images 1080, 640, 480: 1080 is taken first, 640 replaces it
            // because 1080 does not fit, and 480 is skipped as narrower than 640. If no image
            // fits, the first image is kept.
            if (image == null) {
                image = i;
            } else if (i.width > width) {
                continue;
            } else if (image.width <= width && image.width >= i.width) {
                continue;
            } else {
                image = i;
            }
        }

        // Reached only when the image list is empty.
        if (image == null) {
            listener.onFailure("no images in image ad", "APP_ERROR_NO_FILL");
            listener.onComplete();
            return;
        }

        String url = image.url;

        ThreadHelper.runOnMainThread(0, () -> {
            ImageView imageView = new ImageView(Smore.getInstance());

            // This ImageView serves only as Picasso's target; render builds its own view from the
            // saved drawable.
            Picasso.get().load(url).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    listener.onSuccess(cms);
                    listener.onComplete();
                    // The drawable is stored after the listener calls, so it is set only once
                    // those callbacks have returned.
                    cms.adDrawable = imageView.getDrawable();
                }

                @Override
                public void onError(Exception e) {
                    listener.onFailure("picasso", "APP_ERROR_IMAGE_LIB");
                    listener.onComplete();
                }
            }); }); }

    /**
     * Builds a new view on each call, so each render gets its own view sharing the one drawable.
     */
    public ImageView getImageView(){
        ImageView imageView = new ImageView(Smore.getInstance());
        imageView.setOnClickListener(clickedView -> {
            CmsLAWPicture.this.onClick();

            // NEW_TASK is needed because the application context, not an activity, starts the
            // intent.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mAd.url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            StartActivitySafelyKt.startActivitySafely(Smore.getInstance(), intent);
        });

        imageView.setImageDrawable(adDrawable);
        return imageView;
    }
    @Override
    public void render(Lab465AdView parent, AdRenderListener renderListener) {
        setRenderListener(renderListener);
        if (parent.shouldRender(this, renderListener)) {
            parent.addRenderView(getImageView());
        }

        // Called even when shouldRender declines to add the view.
        renderListener.onSuccess();
    }

    @Override
    public String getNetworkName() {
        return "cms/picture";
    }

    @Nullable
    @Override
    public String getDestinationUrl() {
        // Unlike the HTML wrapper, this exposes the ad's click-through url.
        return mAd.url;
    }

    @Nullable
    @Override
    public String getRequestUrl() {
        return null;
    }

    @Override
    public String getAdDebugReport() {
        return "";
    }

    @Override
    public int getLifetimeInSeconds() {
        // An override of zero or less falls back to the cycle setting; a positive value is used as
        // is.
        if (mAdDurationOverride <= 0) {
            return Smore.getInstance().getSettings().getCycleAdSeconds();
        } else {
            return mAdDurationOverride;
        }
    }

    @Override
    public String getAdReport() {
        return "URL: " + mAd.url + "\n";
    }

    @Override
    public void startCacheExpiration(String ignored_network_cache_time_seconds) {
        // The network time is ignored; expiry comes from the ad's expiration_dt, in milliseconds.
        mCacheExpirationTimestamp = DateHelper.dateStringToDate(mAd.expiration_dt).getTime();
    }
}

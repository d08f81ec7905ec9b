/*
 * Wraps the lockscreen_native_ad_v1 layout: a RelativeLayout root whose twelve required children
 * are exposed as typed non-null fields, among them a RatingBar and a MediaView from the Google
 * Mobile Ads native ad package. The inflate overloads inflate the layout, optionally add it to a
 * parent, and pass the root to bind. bind checks the children one by one in a fixed order. It then
 * either throws, naming the first missing id, or passes them all with the cast root to the private
 * constructor, so no instance holds a null view.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.syverex.SmoreApp.R;

/**
 * Holds only view references; besides getRoot and the static factories it has no behaviour and no
 * other state.
 */
public final class LockscreenNativeAdV1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final ConstraintLayout containerData;

  /**
   * Like every field, this view must exist in the layout under its id, or bind throws even if no
   * caller ever reads it.
   */
  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView img;

  @NonNull
  public final CardView imgContainer;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Declared as the ads library's MediaView, so the view under R.id.mediaView must be that class
   * or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView sponsored;

  @NonNull
  public final LinearLayout sponsoredGroup;

  @NonNull
  public final TextView titleTextView;

  /**
   * Parameters follow the root in the same order that bind performs its twelve lookups.
   */
  private LockscreenNativeAdV1Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView bodyTextView, @NonNull Button btnMore,
      @NonNull ConstraintLayout containerData, @NonNull ImageView imageView5,
      @NonNull ImageView img, @NonNull CardView imgContainer,
      @NonNull LinearLayout linearLayout, @NonNull MediaView mediaView,
      @NonNull RatingBar ratingBar, @NonNull TextView sponsored,
      @NonNull LinearLayout sponsoredGroup, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bodyTextView = bodyTextView;
    this.btnMore = btnMore;
    this.containerData = containerData;
    this.imageView5 = imageView5;
    this.img = img;
    this.imgContainer = imgContainer;
    this.linearLayout = linearLayout;
    this.mediaView = mediaView;
    this.ratingBar = ratingBar;
    this.sponsored = sponsored;
    this.sponsoredGroup = sponsoredGroup;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockscreenNativeAdV1Binding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params, which the caller must place in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockscreenNativeAdV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent, if given, only provides layout params for the root.
    View root = inflater.inflate(R.layout.lockscreen_native_ad_v1, parent, false);
    // Requires a non-null parent when attachToParent is true; the root is added before bind runs
    // and stays attached if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockscreenNativeAdV1Binding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // With imageView5 and mediaView both absent, the message names imageView5, since its lookup
    // runs first.
    missingId: {
      id = R.id.body_text_view;
      TextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.btnMore;
      Button btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.container_data;
      ConstraintLayout containerData = ViewBindings.findChildViewById(rootView, id);
      if (containerData == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_container;
      CardView imgContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgContainer == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.mediaView;
      // findChildViewById returns null when no descendant carries this id; that null is what sends
      // control to the error path.
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.sponsored;
      TextView sponsored = ViewBindings.findChildViewById(rootView, id);
      if (sponsored == null) {
        break missingId;
      }

      id = R.id.sponsored_group;
      LinearLayout sponsoredGroup = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredGroup == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after all twelve children are found; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new LockscreenNativeAdV1Binding((RelativeLayout) rootView, bodyTextView, btnMore,
          containerData, imageView5, img, imgContainer, linearLayout, mediaView, ratingBar,
          sponsored, sponsoredGroup, titleTextView);
    }
    // Converts the last id tried, which is the missing one, into its full resource name; an id
    // these resources cannot resolve makes getResourceName throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

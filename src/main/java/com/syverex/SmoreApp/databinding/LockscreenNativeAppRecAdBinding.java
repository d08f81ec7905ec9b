/*
 * Binds eight child views of the lockscreen_native_app_rec_ad layout, whose root is a CardView, to
 * final typed fields. The inflate methods inflate that layout and hand its root to bind, which can
 * also bind a root inflated elsewhere. bind finds each child in a fixed order and builds the
 * binding through the private constructor only when all eight exist. A missing child stops it with
 * a NullPointerException naming the first one missed.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class LockscreenNativeAppRecAdBinding implements ViewBinding {
  /**
   * Private, returned through getRoot. It is a CardView because bind casts the root to that type.
   */
  @NonNull
  private final CardView rootView;

  /**
   * All public view fields are final and set once, and bind guarantees none is null.
   */
  @NonNull
  public final RatingBar appRating;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final ConstraintLayout containerData;

  @NonNull
  public final FrameLayout downloadAndPlay;

  @NonNull
  public final ImageView img;

  @NonNull
  public final CardView imgContainer;

  @NonNull
  public final TextView titleTextView;

  /**
   * Called only from bind, after each view argument has passed its null check.
   */
  private LockscreenNativeAppRecAdBinding(@NonNull CardView rootView, @NonNull RatingBar appRating,
      @NonNull TextView bodyTextView, @NonNull Button btnMore,
      @NonNull ConstraintLayout containerData, @NonNull FrameLayout downloadAndPlay,
      @NonNull ImageView img, @NonNull CardView imgContainer, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.appRating = appRating;
    this.bodyTextView = bodyTextView;
    this.btnMore = btnMore;
    this.containerData = containerData;
    this.downloadAndPlay = downloadAndPlay;
    this.img = img;
    this.imgContainer = imgContainer;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LockscreenNativeAppRecAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates without a parent, so the caller must attach getRoot() itself, and the root gets no
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockscreenNativeAppRecAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters can be built. The false flag keeps the
    // returned view as the CardView root.
    View root = inflater.inflate(R.layout.lockscreen_native_app_rec_ad, parent, false);
    // A true flag requires a parent. A null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockscreenNativeAppRecAdBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    missingId: {
      // The first absent id in this order is the one reported. With app_rating and img both
      // missing, app_rating is named.
      id = R.id.app_rating;
      // Only views below the root are searched, so the root's own id is never matched.
      RatingBar appRating = ViewBindings.findChildViewById(rootView, id);
      if (appRating == null) {
        break missingId;
      }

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

      id = R.id.download_and_play;
      FrameLayout downloadAndPlay = ViewBindings.findChildViewById(rootView, id);
      if (downloadAndPlay == null) {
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

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // A root that is not a CardView throws a ClassCastException here, even after all eight
      // children were found.
      return new LockscreenNativeAppRecAdBinding((CardView) rootView, appRating, bodyTextView,
          btnMore, containerData, downloadAndPlay, img, imgContainer, titleTextView);
    }
    // Only a break reaches here, so id is the view that was not found. For example, a missing
    // download_and_play gives "com.syverex.SmoreApp:id/download_and_play".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

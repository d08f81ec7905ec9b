/*
 * Wraps the lockscreen_native_ad layout, a RelativeLayout root with text, button, image and
 * container children, behind typed non-null fields. Either inflate overload inflates the layout
 * and passes the root to bind. bind looks up eight children by id in a fixed order and stops at
 * the first missing one, throwing with its resource name. Otherwise it builds the binding through
 * the private constructor, so callers get either every view or an exception, never a partly filled
 * binding.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

/**
 * Every field is final and set once by the constructor, which only bind calls.
 */
public final class LockscreenNativeAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final ConstraintLayout containerData;

  @NonNull
  public final ImageView img;

  @NonNull
  public final CardView imgContainer;

  @NonNull
  public final TextView sponsored;

  @NonNull
  public final LinearLayout sponsoredGroup;

  @NonNull
  public final TextView titleTextView;

  private LockscreenNativeAdBinding(@NonNull RelativeLayout rootView, @NonNull TextView bodyTextView,
      @NonNull Button btnMore, @NonNull ConstraintLayout containerData, @NonNull ImageView img,
      @NonNull CardView imgContainer, @NonNull TextView sponsored,
      @NonNull LinearLayout sponsoredGroup, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bodyTextView = bodyTextView;
    this.btnMore = btnMore;
    this.containerData = containerData;
    this.img = img;
    this.imgContainer = imgContainer;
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
  public static LockscreenNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false produce a detached root with no parent layout params, and the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockscreenNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params here; attaching is left to the addView
    // step.
    View root = inflater.inflate(R.layout.lockscreen_native_ad, parent, false);
    // parent must be non-null when attachToParent is true, and the root stays attached even if
    // bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockscreenNativeAdBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups follow field declaration order, so if both body_text_view and title_text_view were
    // absent, the message would name body_text_view.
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

      id = R.id.img;
      // A view under this id that is not an ImageView throws ClassCastException at assignment
      // instead of breaking out.
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_container;
      CardView imgContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgContainer == null) {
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

      // Reached only when all eight children were found; a root that is not a RelativeLayout fails
      // this cast with ClassCastException.
      return new LockscreenNativeAdBinding((RelativeLayout) rootView, bodyTextView, btnMore,
          containerData, img, imgContainer, sponsored, sponsoredGroup, titleTextView);
    }
    // The message uses the full resource name of the last id tried, which is the missing one;
    // getResourceName throws Resources.NotFoundException if it cannot resolve that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

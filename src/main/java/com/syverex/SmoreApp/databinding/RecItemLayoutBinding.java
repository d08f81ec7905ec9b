/*
 * Binds the rec_item_layout row, a LinearLayout with a rating bar, an image and three text views,
 * into one object of typed fields. Inflation and binding are separate steps, so an existing view
 * can go straight to bind without being inflated again. bind looks up the five children in a fixed
 * order and throws on the first one that is missing, so a returned binding has all five.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

/**
 * A view binding class for the 'rec_item_layout' layout.
 */
public final class RecItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatingBar appRating;

  @NonNull
  public final TextView firstItem;

  @NonNull
  public final TextView recDesc;

  @NonNull
  public final ImageView recImage;

  @NonNull
  public final TextView recTitle;

  private RecItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull RatingBar appRating,
      @NonNull TextView firstItem, @NonNull TextView recDesc, @NonNull ImageView recImage,
      @NonNull TextView recTitle) {
    this.rootView = rootView;
    this.appRating = appRating;
    this.firstItem = firstItem;
    this.recDesc = recDesc;
    this.recImage = recImage;
    this.recTitle = recTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is attached by the explicit addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rec_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecItemLayoutBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named.
    int id;
    missingId: {
      // Lookups run app_rating, first_item, rec_desc, rec_image, rec_title. With rec_desc missing,
      // rec_image and rec_title are never searched and the message names rec_desc.
      id = R.id.app_rating;
      RatingBar appRating = ViewBindings.findChildViewById(rootView, id);
      if (appRating == null) {
        break missingId;
      }

      id = R.id.first_item;
      TextView firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = R.id.rec_desc;
      TextView recDesc = ViewBindings.findChildViewById(rootView, id);
      if (recDesc == null) {
        break missingId;
      }

      id = R.id.rec_image;
      ImageView recImage = ViewBindings.findChildViewById(rootView, id);
      if (recImage == null) {
        break missingId;
      }

      id = R.id.rec_title;
      TextView recTitle = ViewBindings.findChildViewById(rootView, id);
      if (recTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new RecItemLayoutBinding((LinearLayout) rootView, appRating, firstItem, recDesc,
          recImage, recTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message ends
    // in a readable form such as id/rec_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

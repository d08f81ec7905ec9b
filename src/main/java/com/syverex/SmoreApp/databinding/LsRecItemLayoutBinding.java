/*
 * Binds the ls_rec_item_layout layout, a LinearLayout root holding an image and a title, into an
 * object with two non-null view fields. inflate creates the view, and bind requires both rec_image
 * and rec_title, throwing a NullPointerException with the resource name of the first one missing.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class LsRecItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView recImage;

  @NonNull
  public final TextView recTitle;

  private LsRecItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView recImage,
      @NonNull TextView recTitle) {
    this.rootView = rootView;
    this.recImage = recImage;
    this.recTitle = recTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LsRecItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LsRecItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params but not attached; the optional addView below
    // attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.ls_rec_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LsRecItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // The root is cast only here, after both lookups, so a missing child is reported before any
      // ClassCastException for a non-LinearLayout root.
      return new LsRecItemLayoutBinding((LinearLayout) rootView, recImage, recTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_stock_ad_first layout, whose LinearLayout root must contain one ImageView with id
 * adview_image_image. inflate builds the view tree and hands it to bind. bind either returns a
 * binding holding both views or throws NullPointerException naming the missing id.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class ViewStockAdFirstBinding implements ViewBinding {
  /**
   * Set only by bind through a cast to LinearLayout, so a layout with a different root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView adviewImageImage;

  private ViewStockAdFirstBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView adviewImageImage) {
    this.rootView = rootView;
    this.adviewImageImage = adviewImageImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStockAdFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStockAdFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below, not by the inflater. A true value with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.view_stock_ad_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStockAdFirstBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The single lookup still records its id first, so the shared error path below can name it.
      id = R.id.adview_image_image;
      ImageView adviewImageImage = ViewBindings.findChildViewById(rootView, id);
      if (adviewImageImage == null) {
        break missingId;
      }

      return new ViewStockAdFirstBinding((LinearLayout) rootView, adviewImageImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

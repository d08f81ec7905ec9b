/*
 * Wraps the item_grid_way_to_earn layout, exposing its LinearLayout root plus a RoundedImageView
 * image and a TextView title. The inflate overloads create the tree and pass it to bind. bind
 * resolves the two children by id in order and constructs the holder, or throws naming the first
 * id it could not find.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemGridWayToEarnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView waysToEarnItemImage;

  @NonNull
  public final TextView waysToEarnItemTitle;

  private ItemGridWayToEarnBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView waysToEarnItemImage, @NonNull TextView waysToEarnItemTitle) {
    this.rootView = rootView;
    this.waysToEarnItemImage = waysToEarnItemImage;
    this.waysToEarnItemTitle = waysToEarnItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridWayToEarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridWayToEarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build layout params for the root. The view is
    // attached separately below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_grid_way_to_earn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridWayToEarnBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ways_to_earn_item_image;
      // The lookup's type comes from this assignment, so a view with this id that is not a
      // RoundedImageView fails with a ClassCastException rather than the missing-view error.
      RoundedImageView waysToEarnItemImage = ViewBindings.findChildViewById(rootView, id);
      if (waysToEarnItemImage == null) {
        break missingId;
      }

      id = R.id.ways_to_earn_item_title;
      TextView waysToEarnItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (waysToEarnItemTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, only after both children are found.
      return new ItemGridWayToEarnBinding((LinearLayout) rootView, waysToEarnItemImage,
          waysToEarnItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps layout_loyalty_earn_item, exposing a LinearLayout root and four children: description,
 * icon, loyalty and title. inflate builds the tree and hands it to bind. bind looks the four up by
 * id in that order and constructs the holder through the private constructor, or throws naming the
 * first id not found. It shares three ids with LayoutEarnItemBinding and adds earn_item_loyalty.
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

public final class LayoutLoyaltyEarnItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView earnItemDescription;

  @NonNull
  public final ImageView earnItemIcon;

  @NonNull
  public final TextView earnItemLoyalty;

  @NonNull
  public final TextView earnItemTitle;

  private LayoutLoyaltyEarnItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView earnItemDescription, @NonNull ImageView earnItemIcon,
      @NonNull TextView earnItemLoyalty, @NonNull TextView earnItemTitle) {
    this.rootView = rootView;
    this.earnItemDescription = earnItemDescription;
    this.earnItemIcon = earnItemIcon;
    this.earnItemLoyalty = earnItemLoyalty;
    this.earnItemTitle = earnItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoyaltyEarnItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoyaltyEarnItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only provides layout params. With attachToParent
    // true the root is added next, and parent must not be null.
    View root = inflater.inflate(R.layout.layout_loyalty_earn_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoyaltyEarnItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.earn_item_description;
      TextView earnItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (earnItemDescription == null) {
        break missingId;
      }

      id = R.id.earn_item_icon;
      ImageView earnItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (earnItemIcon == null) {
        break missingId;
      }

      id = R.id.earn_item_loyalty;
      // The loyalty view is looked up third, so if both it and the title are missing, the error
      // names earn_item_loyalty.
      TextView earnItemLoyalty = ViewBindings.findChildViewById(rootView, id);
      if (earnItemLoyalty == null) {
        break missingId;
      }

      id = R.id.earn_item_title;
      TextView earnItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (earnItemTitle == null) {
        break missingId;
      }

      return new LayoutLoyaltyEarnItemBinding((LinearLayout) rootView, earnItemDescription,
          earnItemIcon, earnItemLoyalty, earnItemTitle);
    }
    // Reached only through a break with id set to the failed lookup; getResourceName gives its
    // package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps layout_earn_item into a holder with a LinearLayout root and its description, icon and
 * title views. Either inflate overload inflates the layout and delegates to bind. bind checks each
 * child by id in the order description, icon, title. It returns the holder when all three exist
 * and otherwise throws a NullPointerException naming the first missing id.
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

public final class LayoutEarnItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView earnItemDescription;

  @NonNull
  public final ImageView earnItemIcon;

  @NonNull
  public final TextView earnItemTitle;

  private LayoutEarnItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView earnItemDescription, @NonNull ImageView earnItemIcon,
      @NonNull TextView earnItemTitle) {
    this.rootView = rootView;
    this.earnItemDescription = earnItemDescription;
    this.earnItemIcon = earnItemIcon;
    this.earnItemTitle = earnItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEarnItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEarnItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only gives the root its layout params. A true
    // attachToParent then adds the root and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_earn_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEarnItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks here with id left at that lookup, so later lookups are skipped and
    // only the first missing view is reported.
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

      id = R.id.earn_item_title;
      TextView earnItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (earnItemTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast is checked only after all three children are
      // found.
      return new LayoutEarnItemBinding((LinearLayout) rootView, earnItemDescription, earnItemIcon,
          earnItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

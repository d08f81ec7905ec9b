/*
 * Wraps the item_settings layout, whose root is a CardView exposed both as the root and as
 * accountChangeLockscreen, plus an icon and two TextViews. The inflate overloads build the tree
 * and hand it to bind. bind casts the root, finds the icon, subtitle and title by id in that
 * order, and either constructs the holder or throws naming the first missing id.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class ItemSettingsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView accountChangeLockscreen;

  @NonNull
  public final ImageView itemSettingsIcon;

  @NonNull
  public final TextView itemSettingsSubtitle;

  @NonNull
  public final TextView itemSettingsTitle;

  private ItemSettingsBinding(@NonNull CardView rootView,
      @NonNull CardView accountChangeLockscreen, @NonNull ImageView itemSettingsIcon,
      @NonNull TextView itemSettingsSubtitle, @NonNull TextView itemSettingsTitle) {
    this.rootView = rootView;
    this.accountChangeLockscreen = accountChangeLockscreen;
    this.itemSettingsIcon = itemSettingsIcon;
    this.itemSettingsSubtitle = itemSettingsSubtitle;
    this.itemSettingsTitle = itemSettingsTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the parent only shapes the layout params. When
    // attachToParent is true the root is added below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a CardView throws a
      // ClassCastException instead of the missing-view error.
      CardView accountChangeLockscreen = (CardView) rootView;

      id = R.id.item_settings_icon;
      ImageView itemSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingsIcon == null) {
        break missingId;
      }

      id = R.id.item_settings_subtitle;
      TextView itemSettingsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingsSubtitle == null) {
        break missingId;
      }

      id = R.id.item_settings_title;
      TextView itemSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingsTitle == null) {
        break missingId;
      }

      return new ItemSettingsBinding((CardView) rootView, accountChangeLockscreen, itemSettingsIcon,
          itemSettingsSubtitle, itemSettingsTitle);
    }
    // id holds the lookup that failed. If the icon and subtitle resolve but the title does not,
    // the message names item_settings_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

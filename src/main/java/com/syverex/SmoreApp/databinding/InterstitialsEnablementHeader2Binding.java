/*
 * Binds the interstitials_enablement_header_2 layout, whose LinearLayout root doubles as the
 * header field, together with an icon, a subtitle and a title found beneath it. inflate produces
 * the tree and passes it to bind. bind casts the root first, then checks the three child IDs in
 * order, and builds an instance only when all three are present.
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

/**
 * header and getRoot return the same LinearLayout object, so changes made through one are seen
 * through the other.
 */
public final class InterstitialsEnablementHeader2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final TextView headerTitle;

  private InterstitialsEnablementHeader2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout header, @NonNull ImageView headerIcon,
      @NonNull TextView headerSubtitle, @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.header = header;
    this.headerIcon = headerIcon;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterstitialsEnablementHeader2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that bind receives the layout's root; a true attachToParent
   * needs a non-null parent.
   */
  @NonNull
  public static InterstitialsEnablementHeader2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.interstitials_enablement_header_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast of rootView happens before any lookup, so a root that is not a LinearLayout throws
   * ClassCastException even when every child exists. Lookups cover descendants only, which is why
   * header is taken from the root rather than found by ID.
   */
  @NonNull
  public static InterstitialsEnablementHeader2Binding bind(@NonNull View rootView) {
    // The root view itself is the header.
    LinearLayout header = (LinearLayout) rootView;

    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Checked in the order icon, subtitle, title; if both header_icon and header_title are
      // absent, only header_icon is reported.
      id = R.id.header_icon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.header_subtitle;
      TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      return new InterstitialsEnablementHeader2Binding((LinearLayout) rootView, header, headerIcon,
          headerSubtitle, headerTitle);
    }
    // id holds the ID of the failed lookup, which getResourceName turns into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

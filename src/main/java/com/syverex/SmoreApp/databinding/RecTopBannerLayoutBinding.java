/*
 * Binds the rec_top_banner_layout layout, whose LinearLayout root holds a single TextView for the
 * banner text. bind makes only one lookup, so its failure path can only ever report
 * top_banner_text.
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

/**
 * A view binding class for the 'rec_top_banner_layout' layout.
 */
public final class RecTopBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView topBannerText;

  private RecTopBannerLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView topBannerText) {
    this.rootView = rootView;
    this.topBannerText = topBannerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecTopBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecTopBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without attaching it. When attachToParent is
    // true, the addView below attaches it and then requires a non-null parent.
    View root = inflater.inflate(R.layout.rec_top_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecTopBannerLayoutBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named.
    int id;
    missingId: {
      id = R.id.top_banner_text;
      TextView topBannerText = ViewBindings.findChildViewById(rootView, id);
      if (topBannerText == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a LinearLayout, even though the
      // banner text was found.
      return new RecTopBannerLayoutBinding((LinearLayout) rootView, topBannerText);
    }
    // id can only hold top_banner_text here, since that is the only lookup that can break out of
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

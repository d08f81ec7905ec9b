/*
 * Binds recommended_apps_status_layout, a LinearLayout that carries a ProgressBar named loading
 * and a TextView named status. Callers inflate through either overload or pass an existing root to
 * bind. On every path, bind checks both children and returns a binding only when both exist.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

/**
 * A view binding class for the 'recommended_apps_status_layout' layout.
 */
public final class RecommendedAppsStatusLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView status;

  private RecommendedAppsStatusLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar loading, @NonNull TextView status) {
    this.rootView = rootView;
    this.loading = loading;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendedAppsStatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendedAppsStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and false keeps the root unattached. Attaching
    // happens in the addView below, which fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recommended_apps_status_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendedAppsStatusLayoutBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named.
    int id;
    missingId: {
      // loading is checked first, so a layout missing both views reports loading and status is
      // never searched.
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new RecommendedAppsStatusLayoutBinding((LinearLayout) rootView, loading, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

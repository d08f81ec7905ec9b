/*
 * Binds the lockscreen_recommendations layout: inflate builds it, and bind checks four child ids
 * and reuses the LinearLayout root itself as lockscreenRecommendationLinearLayout before
 * constructing an instance with five non-null view fields. A missing id ends bind with a
 * NullPointerException naming it.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class LockscreenRecommendationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar loadingRecommendedApps;

  @NonNull
  public final LinearLayout lockscreenRecommendationLinearLayout;

  @NonNull
  public final TextView noRecommendations;

  @NonNull
  public final ImageView recommendationsClose;

  @NonNull
  public final RecyclerView recommendedGrid;

  private LockscreenRecommendationsBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar loadingRecommendedApps,
      @NonNull LinearLayout lockscreenRecommendationLinearLayout,
      @NonNull TextView noRecommendations, @NonNull ImageView recommendationsClose,
      @NonNull RecyclerView recommendedGrid) {
    this.rootView = rootView;
    this.loadingRecommendedApps = loadingRecommendedApps;
    this.lockscreenRecommendationLinearLayout = lockscreenRecommendationLinearLayout;
    this.noRecommendations = noRecommendations;
    this.recommendationsClose = recommendationsClose;
    this.recommendedGrid = recommendedGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockscreenRecommendationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockscreenRecommendationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only sets layout params here; attachment waits for the check below
    // so that bind always receives this layout's own root.
    View root = inflater.inflate(R.layout.lockscreen_recommendations, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockscreenRecommendationsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that, on break, it points at the missing view; the
    // block's normal exit is the return, so the lines after it run only on failure.
    missingId: {
      id = R.id.loading_recommended_apps;
      ProgressBar loadingRecommendedApps = ViewBindings.findChildViewById(rootView, id);
      if (loadingRecommendedApps == null) {
        break missingId;
      }

      // The root doubles as this field; a non-LinearLayout root throws ClassCastException here,
      // but only after loading_recommended_apps was found.
      LinearLayout lockscreenRecommendationLinearLayout = (LinearLayout) rootView;

      id = R.id.no_recommendations;
      TextView noRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (noRecommendations == null) {
        break missingId;
      }

      id = R.id.recommendations_close;
      ImageView recommendationsClose = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsClose == null) {
        break missingId;
      }

      id = R.id.recommended_grid;
      // recommended_grid must be a RecyclerView; a view of a different class with this id throws
      // ClassCastException at this assignment.
      RecyclerView recommendedGrid = ViewBindings.findChildViewById(rootView, id);
      if (recommendedGrid == null) {
        break missingId;
      }

      return new LockscreenRecommendationsBinding((LinearLayout) rootView, loadingRecommendedApps,
          lockscreenRecommendationLinearLayout, noRecommendations, recommendationsClose,
          recommendedGrid);
    }
    // Example: with recommendations_close missing, id equals R.id.recommendations_close and the
    // message ends in package:id/recommendations_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

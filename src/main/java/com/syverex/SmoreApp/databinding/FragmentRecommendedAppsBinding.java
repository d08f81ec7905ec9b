/*
 * Wraps the fragment_recommended_apps layout so callers get typed references to its
 * NestedScrollView root and four child views without calling findViewById themselves. Either
 * inflate overload inflates the layout and passes the resulting root to bind. bind looks up each
 * child by id in a fixed order and builds the object only when all four are present. The fields
 * are final and set once in the private constructor, so an instance always refers to the view tree
 * it was built from.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentRecommendedAppsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView fragmentRecommendedAppsText1;

  @NonNull
  public final ProgressBar loadingRecommendedApps;

  @NonNull
  public final TextView noRecommendations;

  @NonNull
  public final RecyclerView recommendedGrid;

  private FragmentRecommendedAppsBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView fragmentRecommendedAppsText1, @NonNull ProgressBar loadingRecommendedApps,
      @NonNull TextView noRecommendations, @NonNull RecyclerView recommendedGrid) {
    this.rootView = rootView;
    this.fragmentRecommendedAppsText1 = fragmentRecommendedAppsText1;
    this.loadingRecommendedApps = loadingRecommendedApps;
    this.noRecommendations = noRecommendations;
    this.recommendedGrid = recommendedGrid;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendedAppsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, so the caller must
    // attach it, for example by returning it as a fragment's view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendedAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that bind receives the layout's own root rather than
    // the parent. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_recommended_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendedAppsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the first missing
    // view. For example, if only no_recommendations is absent, the two earlier lookups succeed and
    // the exception names that id.
    missingId: {
      id = R.id.fragment_recommended_apps_text1;
      TextView fragmentRecommendedAppsText1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecommendedAppsText1 == null) {
        break missingId;
      }

      id = R.id.loading_recommended_apps;
      ProgressBar loadingRecommendedApps = ViewBindings.findChildViewById(rootView, id);
      if (loadingRecommendedApps == null) {
        break missingId;
      }

      id = R.id.no_recommendations;
      TextView noRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (noRecommendations == null) {
        break missingId;
      }

      id = R.id.recommended_grid;
      RecyclerView recommendedGrid = ViewBindings.findChildViewById(rootView, id);
      if (recommendedGrid == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a NestedScrollView.
      return new FragmentRecommendedAppsBinding((NestedScrollView) rootView,
          fragmentRecommendedAppsText1, loadingRecommendedApps, noRecommendations, recommendedGrid);
    }
    // getResourceName turns the int id into "package:id/name" form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

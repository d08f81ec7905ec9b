/*
 * Holds direct references to the search results screen's views: a back arrow, a results
 * RecyclerView, media controls, a progress bar, a title and a toolbar row, all under a
 * ConstraintLayout root. Inflation goes through the three-argument inflate to bind. Bind resolves
 * all six children in a fixed order before the binding can exist, so a built instance never has a
 * null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;
import com.pelnotra.UnusableMediaControls;

public final class SearchResultsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final RecyclerView fullSearchResultsRecyclerView;

  /**
   * Typed as UnusableMediaControls, so the view with id media_controls in the layout must be that
   * class or a subclass for the generic lookup to assign without a ClassCastException.
   */
  @NonNull
  public final UnusableMediaControls mediaControls;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView searchTitle;

  @NonNull
  public final LinearLayout toolbar2;

  private SearchResultsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backArrow, @NonNull RecyclerView fullSearchResultsRecyclerView,
      @NonNull UnusableMediaControls mediaControls, @NonNull ProgressBar progressBar,
      @NonNull TextView searchTitle, @NonNull LinearLayout toolbar2) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.fullSearchResultsRecyclerView = fullSearchResultsRecyclerView;
    this.mediaControls = mediaControls;
    this.progressBar = progressBar;
    this.searchTitle = searchTitle;
    this.toolbar2 = toolbar2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params and the root is never attached here. Attaching
    // happens once, through addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.search_results_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultsLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Lookups run back_arrow, full_search_results_recycler_view, media_controls, progress_bar,
    // search_title, toolbar2. If, say, both progress_bar and toolbar2 were absent, id still holds
    // progress_bar when the block exits, so only that one is reported.
    missingId: {
      id = R.id.back_arrow;
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.full_search_results_recycler_view;
      RecyclerView fullSearchResultsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fullSearchResultsRecyclerView == null) {
        break missingId;
      }

      id = R.id.media_controls;
      UnusableMediaControls mediaControls = ViewBindings.findChildViewById(rootView, id);
      if (mediaControls == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search_title;
      TextView searchTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchTitle == null) {
        break missingId;
      }

      id = R.id.toolbar2;
      LinearLayout toolbar2 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar2 == null) {
        break missingId;
      }

      return new SearchResultsLayoutBinding((ConstraintLayout) rootView, backArrow,
          fullSearchResultsRecyclerView, mediaControls, progressBar, searchTitle, toolbar2);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

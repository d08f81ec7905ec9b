/*
 * Gives typed access to the views of the fragment_tags layout: a RelativeLayout root with a
 * CompactControls, a ProgressBar, two TextViews and a RecyclerView. Inflation always ends in bind,
 * which finds each child by id and constructs the object only when all five exist. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;
import com.pelnotra.CompactControls;

public final class FragmentTagsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CompactControls mediaControls;

  @NonNull
  public final ProgressBar searchProgressIndicator;

  @NonNull
  public final TextView tagsEmptyError;

  @NonNull
  public final TextView tagsError;

  @NonNull
  public final RecyclerView tagsRecyclerView;

  private FragmentTagsBinding(@NonNull RelativeLayout rootView,
      @NonNull CompactControls mediaControls, @NonNull ProgressBar searchProgressIndicator,
      @NonNull TextView tagsEmptyError, @NonNull TextView tagsError,
      @NonNull RecyclerView tagsRecyclerView) {
    this.rootView = rootView;
    this.mediaControls = mediaControls;
    this.searchProgressIndicator = searchProgressIndicator;
    this.tagsEmptyError = tagsEmptyError;
    this.tagsError = tagsError;
    this.tagsRecyclerView = tagsRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that bind received, which is the inflated root when an inflate method
    // was used.
    return rootView;
  }

  @NonNull
  public static FragmentTagsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is unattached and gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tags, parent, false);
    if (attachToParent) {
      // The root is added here rather than by inflating with attach true. That keeps the value
      // handed to bind equal to the inflated view itself, since LayoutInflater returns the parent
      // instead when it attaches.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTagsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id already
    // set to the failing id. For example, it holds R.id.tags_error when the first three views were
    // found but that one was not.
    missingId: {
      id = R.id.media_controls;
      CompactControls mediaControls = ViewBindings.findChildViewById(rootView, id);
      if (mediaControls == null) {
        break missingId;
      }

      id = R.id.search_progress_indicator;
      ProgressBar searchProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (searchProgressIndicator == null) {
        break missingId;
      }

      id = R.id.tags_empty_error;
      TextView tagsEmptyError = ViewBindings.findChildViewById(rootView, id);
      if (tagsEmptyError == null) {
        break missingId;
      }

      id = R.id.tags_error;
      TextView tagsError = ViewBindings.findChildViewById(rootView, id);
      if (tagsError == null) {
        break missingId;
      }

      id = R.id.tags_recycler_view;
      RecyclerView tagsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tagsRecyclerView == null) {
        break missingId;
      }

      // This cast depends on the layout's root type; any other root type throws ClassCastException
      // instead of the missing-view error.
      return new FragmentTagsBinding((RelativeLayout) rootView, mediaControls,
          searchProgressIndicator, tagsEmptyError, tagsError, tagsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

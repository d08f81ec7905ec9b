/*
 * Gives typed access to the views of the fragment_swimlanes_items layout, whose root is a
 * RelativeLayout holding two TextViews, a CompactControls, a ProgressBar and a RecyclerView. Both
 * inflate overloads build the layout and then pass its root to bind. bind can also be called
 * directly on an existing view tree. bind reaches the private constructor only after every child
 * is found, so no public field is ever null on a built instance.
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

public final class FragmentSwimlanesItemsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fetchError;

  @NonNull
  public final CompactControls mediaControls;

  @NonNull
  public final TextView responseEmptyError;

  @NonNull
  public final ProgressBar searchProgressIndicator;

  @NonNull
  public final RecyclerView swimlaneItemsRecyclerView;

  private FragmentSwimlanesItemsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fetchError, @NonNull CompactControls mediaControls,
      @NonNull TextView responseEmptyError, @NonNull ProgressBar searchProgressIndicator,
      @NonNull RecyclerView swimlaneItemsRecyclerView) {
    this.rootView = rootView;
    this.fetchError = fetchError;
    this.mediaControls = mediaControls;
    this.responseEmptyError = responseEmptyError;
    this.searchProgressIndicator = searchProgressIndicator;
    this.swimlaneItemsRecyclerView = swimlaneItemsRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwimlanesItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root whose layout params come from no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwimlanesItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; it is done by hand below. Parent is still passed so
    // the root can get layout params suited to that container. If attachToParent is true, parent
    // must be non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_swimlanes_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwimlanesItemsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. A null result breaks out of this labeled block with id still
    // holding the missing view's id, which the message below then uses. Only the first missing
    // view in this order is reported.
    missingId: {
      id = R.id.fetch_error;
      TextView fetchError = ViewBindings.findChildViewById(rootView, id);
      if (fetchError == null) {
        break missingId;
      }

      id = R.id.media_controls;
      CompactControls mediaControls = ViewBindings.findChildViewById(rootView, id);
      if (mediaControls == null) {
        break missingId;
      }

      id = R.id.response_empty_error;
      TextView responseEmptyError = ViewBindings.findChildViewById(rootView, id);
      if (responseEmptyError == null) {
        break missingId;
      }

      id = R.id.search_progress_indicator;
      ProgressBar searchProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (searchProgressIndicator == null) {
        break missingId;
      }

      id = R.id.swimlane_items_recycler_view;
      RecyclerView swimlaneItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (swimlaneItemsRecyclerView == null) {
        break missingId;
      }

      return new FragmentSwimlanesItemsBinding((RelativeLayout) rootView, fetchError, mediaControls,
          responseEmptyError, searchProgressIndicator, swimlaneItemsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the name from getResourceName, in the form package:id/fetch_error when
    // fetch_error is the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

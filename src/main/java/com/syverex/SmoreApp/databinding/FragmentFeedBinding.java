/*
 * Binds the fragment_feed layout, a FrameLayout holding a RecyclerView, a SwipeRefreshLayout and a
 * floating action button, to typed fields. inflate creates the tree and calls bind on its root.
 * bind looks up the three children in order and either builds the binding or throws, naming the
 * first id it could not find.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syverex.SmoreApp.R;

public final class FragmentFeedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain RecyclerView, so this field exposes no behaviour beyond RecyclerView.
   */
  @NonNull
  public final RecyclerView emptyListRecyclerViewEmptySupport;

  @NonNull
  public final SwipeRefreshLayout emptyListSwipeRefreshLayout;

  @NonNull
  public final FloatingActionButton plusFab;

  private FragmentFeedBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView emptyListRecyclerViewEmptySupport,
      @NonNull SwipeRefreshLayout emptyListSwipeRefreshLayout,
      @NonNull FloatingActionButton plusFab) {
    this.rootView = rootView;
    this.emptyListRecyclerViewEmptySupport = emptyListRecyclerViewEmptySupport;
    this.emptyListSwipeRefreshLayout = emptyListSwipeRefreshLayout;
    this.plusFab = plusFab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller must add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the FrameLayout root that bind expects.
    // With true, the inflater would return parent. parent is only used for layout params.
    View root = inflater.inflate(R.layout.fragment_feed, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's id.
    int id;
    // Example: if emptyList_RecyclerViewEmptySupport is found but emptyList_SwipeRefreshLayout is
    // not, id holds the refresh layout's id when the block is left. plus_fab is never searched.
    missingId: {
      id = R.id.emptyList_RecyclerViewEmptySupport;
      RecyclerView emptyListRecyclerViewEmptySupport = ViewBindings.findChildViewById(rootView, id);
      if (emptyListRecyclerViewEmptySupport == null) {
        break missingId;
      }

      id = R.id.emptyList_SwipeRefreshLayout;
      SwipeRefreshLayout emptyListSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyListSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.plus_fab;
      FloatingActionButton plusFab = ViewBindings.findChildViewById(rootView, id);
      if (plusFab == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new FragmentFeedBinding((FrameLayout) rootView, emptyListRecyclerViewEmptySupport,
          emptyListSwipeRefreshLayout, plusFab);
    }
    // Reached only through a break, so id always holds the id whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

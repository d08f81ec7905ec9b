/*
 * Binds the fragment_news layout to typed references for its loading spinner, empty-list text and
 * recycler view. Views from either inflate overload, or inflated elsewhere, pass through bind,
 * which resolves the three ids in field order and returns a binding only when none is missing.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentNewsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to FrameLayout, so the layout root must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar newsLoading;

  @NonNull
  public final TextView newsNoItems;

  @NonNull
  public final RecyclerView newsRecyclerView;

  private FragmentNewsBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar newsLoading,
      @NonNull TextView newsNoItems, @NonNull RecyclerView newsRecyclerView) {
    this.rootView = rootView;
    this.newsLoading = newsLoading;
    this.newsNoItems = newsNoItems;
    this.newsRecyclerView = newsRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the call returns the inflated root rather than the parent; the
    // optional addView below performs the attach instead.
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.news_loading;
      ProgressBar newsLoading = ViewBindings.findChildViewById(rootView, id);
      if (newsLoading == null) {
        break missingId;
      }

      id = R.id.news_no_items;
      TextView newsNoItems = ViewBindings.findChildViewById(rootView, id);
      if (newsNoItems == null) {
        break missingId;
      }

      id = R.id.news_recycler_view;
      RecyclerView newsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (newsRecyclerView == null) {
        break missingId;
      }

      return new FragmentNewsBinding((FrameLayout) rootView, newsLoading, newsNoItems,
          newsRecyclerView);
    }
    // getResourceName yields the package:type/entry form, e.g. a missing list gives "Missing
    // required view with ID: com.syverex.SmoreApp:id/news_recycler_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

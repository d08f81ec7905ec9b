/*
 * Builds a holder for the search_set_header layout, a ConstraintLayout with a set image, a set
 * title and a view-all text. Callers either inflate a fresh copy, optionally attached to a parent,
 * or bind an existing root. Both routes end in bind, which checks each child before constructing
 * the binding and throws if one is absent.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class SearchSetHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView searchSetImage;

  @NonNull
  public final TextView searchSetTitle;

  @NonNull
  public final TextView viewAll;

  private SearchSetHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView searchSetImage, @NonNull TextView searchSetTitle,
      @NonNull TextView viewAll) {
    this.rootView = rootView;
    this.searchSetImage = searchSetImage;
    this.searchSetTitle = searchSetTitle;
    this.viewAll = viewAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSetHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSetHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so the inflater never adds the root itself. The later addView
    // keeps attaching under the caller's control and avoids adding the same view twice.
    View root = inflater.inflate(R.layout.search_set_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSetHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // With search_set_image found but search_set_title missing, the block is left at the second
    // check. The message then names search_set_title, and view_all is never looked up.
    missingId: {
      id = R.id.search_set_image;
      ImageView searchSetImage = ViewBindings.findChildViewById(rootView, id);
      if (searchSetImage == null) {
        break missingId;
      }

      id = R.id.search_set_title;
      TextView searchSetTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchSetTitle == null) {
        break missingId;
      }

      id = R.id.view_all;
      TextView viewAll = ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      return new SearchSetHeaderBinding((ConstraintLayout) rootView, searchSetImage,
          searchSetTitle, viewAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Looks up and holds the two children of the search_item_layout layout, an ImageView and an
 * AutoCompleteTextView, under a ConstraintLayout root. Both inflate overloads funnel into bind,
 * which checks the icon first and the text field second. The first one missing is named in a
 * NullPointerException, so a returned instance never holds a null view.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class SearchItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final AutoCompleteTextView searchInfoEditText;

  /**
   * Called only from bind, after both views are confirmed to exist.
   */
  private SearchItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView searchIcon, @NonNull AutoCompleteTextView searchInfoEditText) {
    this.rootView = rootView;
    this.searchIcon = searchIcon;
    this.searchInfoEditText = searchInfoEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout parameters for that parent
    // without adding the root to it. The add happens below only when attachToParent is true.
    View root = inflater.inflate(R.layout.search_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // If the icon lookup passed but this one fails, id now holds this field's id, so the error
      // names search_info_edit_text rather than the icon.
      id = R.id.search_info_edit_text;
      AutoCompleteTextView searchInfoEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchInfoEditText == null) {
        break missingId;
      }

      return new SearchItemLayoutBinding((ConstraintLayout) rootView, searchIcon, searchInfoEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

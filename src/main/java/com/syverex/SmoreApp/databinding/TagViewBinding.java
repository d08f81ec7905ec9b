/*
 * Binds the tag_view layout, exposing the dropdown icon, the tag name text and a LinearLayout for
 * sub-tags alongside the root. inflate creates the tree and defers to bind, which resolves the
 * three children in order and throws naming the first missing id.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class TagViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dropdownIcon;

  @NonNull
  public final LinearLayout subTagsListView;

  @NonNull
  public final TextView tagName;

  private TagViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView dropdownIcon,
      @NonNull LinearLayout subTagsListView, @NonNull TextView tagName) {
    this.rootView = rootView;
    this.dropdownIcon = dropdownIcon;
    this.subTagsListView = subTagsListView;
    this.tagName = tagName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is returned unattached, without LayoutParams from its layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.tag_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagViewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the failure path can name it: dropdown_icon is checked
    // first, then sub_tags_list_view, then tag_name.
    missingId: {
      id = R.id.dropdown_icon;
      ImageView dropdownIcon = ViewBindings.findChildViewById(rootView, id);
      if (dropdownIcon == null) {
        break missingId;
      }

      id = R.id.sub_tags_list_view;
      LinearLayout subTagsListView = ViewBindings.findChildViewById(rootView, id);
      if (subTagsListView == null) {
        break missingId;
      }

      id = R.id.tag_name;
      TextView tagName = ViewBindings.findChildViewById(rootView, id);
      if (tagName == null) {
        break missingId;
      }

      // subTagsListView is a child found by id and is distinct from the root, even though both are
      // LinearLayouts; the root itself must be a LinearLayout for this cast.
      return new TagViewBinding((LinearLayout) rootView, dropdownIcon, subTagsListView, tagName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the lockscreen_search_bar layout, whose FrameLayout root is exposed both through getRoot
 * and as lockscreenSearchBarFrameLayout, together with its close icon, text field and search icon.
 * inflate creates the layout and bind looks up the three children, throwing a NullPointerException
 * with the missing id's name if any is absent.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class LockscreenSearchBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout lockscreenSearchBarFrameLayout;

  @NonNull
  public final ImageView searchClose;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ImageView searchIcon;

  private LockscreenSearchBarBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout lockscreenSearchBarFrameLayout, @NonNull ImageView searchClose,
      @NonNull EditText searchEditText, @NonNull ImageView searchIcon) {
    this.rootView = rootView;
    this.lockscreenSearchBarFrameLayout = lockscreenSearchBarFrameLayout;
    this.searchClose = searchClose;
    this.searchEditText = searchEditText;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockscreenSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockscreenSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.lockscreen_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockscreenSearchBarBinding bind(@NonNull View rootView) {
    // This cast comes before any lookup, so a root that is not a FrameLayout fails with
    // ClassCastException before any child is checked.
    FrameLayout lockscreenSearchBarFrameLayout = (FrameLayout) rootView;

    int id;
    // Each id is set before its lookup, so a break leaves id on the first absent view among
    // search_close, search_edit_text and search_icon, in that order.
    missingId: {
      id = R.id.search_close;
      ImageView searchClose = ViewBindings.findChildViewById(rootView, id);
      if (searchClose == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      // A view with this id that is not an EditText throws ClassCastException here instead of
      // reaching the missing-id path.
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      return new LockscreenSearchBarBinding((FrameLayout) rootView,
          lockscreenSearchBarFrameLayout, searchClose, searchEditText, searchIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

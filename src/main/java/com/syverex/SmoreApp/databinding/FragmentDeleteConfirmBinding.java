/*
 * Holds the fragment_delete_confirm layout: a ScrollView root with an ImageView close control, a
 * delete button and a title text view. The inflate overloads create the tree and call bind. bind
 * finds the three children by id in order, returning a filled instance or throwing with the name
 * of the first one it cannot find.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentDeleteConfirmBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Looked up as an ImageView, so the layout's view with fragment_delete_account_close must be an
   * ImageView or a subclass; any other class fails with a ClassCastException during bind.
   */
  @NonNull
  public final ImageView fragmentDeleteAccountClose;

  @NonNull
  public final Button fragmentDeleteAccountDelete;

  @NonNull
  public final TextView fragmentDeleteAccountTitle;

  private FragmentDeleteConfirmBinding(@NonNull ScrollView rootView,
      @NonNull ImageView fragmentDeleteAccountClose,
      @NonNull Button fragmentDeleteAccountDelete,
      @NonNull TextView fragmentDeleteAccountTitle) {
    this.rootView = rootView;
    this.fragmentDeleteAccountClose = fragmentDeleteAccountClose;
    this.fragmentDeleteAccountDelete = fragmentDeleteAccountDelete;
    this.fragmentDeleteAccountTitle = fragmentDeleteAccountTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; when attachToParent is true, the root is added to it
    // afterwards, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_delete_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteConfirmBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Checks run close, delete, title. For example, a layout without the title still passes the
    // first two checks, then breaks with id set to fragment_delete_account_title.
    missingId: {
      id = R.id.fragment_delete_account_close;
      ImageView fragmentDeleteAccountClose = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDeleteAccountClose == null) {
        break missingId;
      }

      id = R.id.fragment_delete_account_delete;
      Button fragmentDeleteAccountDelete = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDeleteAccountDelete == null) {
        break missingId;
      }

      id = R.id.fragment_delete_account_title;
      TextView fragmentDeleteAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDeleteAccountTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ScrollView.
      return new FragmentDeleteConfirmBinding((ScrollView) rootView, fragmentDeleteAccountClose,
          fragmentDeleteAccountDelete, fragmentDeleteAccountTitle);
    }
    // The resource name makes the message readable, for example ending in
    // id/fragment_delete_account_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

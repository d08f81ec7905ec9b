/*
 * Holds the fragment_delete layout: a ScrollView root with one text view plus back and delete
 * buttons. inflate builds the tree and hands it to bind. bind checks the three ids in order, so a
 * returned instance always has every field set; the first missing view is reported by name
 * instead.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentDeleteBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Looked up by fragment_data_text, not by a fragment_delete id. The search runs only under this
   * root, so it finds the view inside this layout, not one in another screen's tree.
   */
  @NonNull
  public final TextView fragmentDataText;

  @NonNull
  public final Button fragmentDeleteBack;

  @NonNull
  public final Button fragmentDeleteDelete;

  private FragmentDeleteBinding(@NonNull ScrollView rootView, @NonNull TextView fragmentDataText,
      @NonNull Button fragmentDeleteBack, @NonNull Button fragmentDeleteDelete) {
    this.rootView = rootView;
    this.fragmentDataText = fragmentDataText;
    this.fragmentDeleteBack = fragmentDeleteBack;
    this.fragmentDeleteDelete = fragmentDeleteDelete;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind sees the same tree whether or not attaching is requested;
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The lookup order is text, back, delete. Whichever of these is first missing is the one named
    // in the exception.
    missingId: {
      id = R.id.fragment_data_text;
      TextView fragmentDataText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDataText == null) {
        break missingId;
      }

      id = R.id.fragment_delete_back;
      Button fragmentDeleteBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDeleteBack == null) {
        break missingId;
      }

      id = R.id.fragment_delete_delete;
      Button fragmentDeleteDelete = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDeleteDelete == null) {
        break missingId;
      }

      // Casts the root to ScrollView; a layout with a different root type fails here with
      // ClassCastException.
      return new FragmentDeleteBinding((ScrollView) rootView, fragmentDataText, fragmentDeleteBack,
          fragmentDeleteDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

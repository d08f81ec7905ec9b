/*
 * Holds typed references to the views of the fragment_data layout: a ScrollView root with back,
 * delete and close controls and three text views. The two inflate overloads build the view tree
 * and pass it to bind. bind looks up each child by id and either returns an instance with every
 * field set or throws, so callers never get an instance with a missing view. All fields are final
 * and are set once, in the private constructor.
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

public final class FragmentDataBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button fragmentDataBack;

  /**
   * The close control is stored as the XButton2Binding built from the found view, not as a plain
   * View.
   */
  @NonNull
  public final XButton2Binding fragmentDataClose;

  @NonNull
  public final Button fragmentDataDelete;

  @NonNull
  public final TextView fragmentDataP1;

  @NonNull
  public final TextView fragmentDataP2;

  @NonNull
  public final TextView fragmentDataP3;

  private FragmentDataBinding(@NonNull ScrollView rootView, @NonNull Button fragmentDataBack,
      @NonNull XButton2Binding fragmentDataClose, @NonNull Button fragmentDataDelete,
      @NonNull TextView fragmentDataP1, @NonNull TextView fragmentDataP2,
      @NonNull TextView fragmentDataP3) {
    this.rootView = rootView;
    this.fragmentDataBack = fragmentDataBack;
    this.fragmentDataClose = fragmentDataClose;
    this.fragmentDataDelete = fragmentDataDelete;
    this.fragmentDataP1 = fragmentDataP1;
    this.fragmentDataP2 = fragmentDataP2;
    this.fragmentDataP3 = fragmentDataP3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false keeps
    // the root detached. Attaching is done by hand next, so when attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.fragment_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is set before each lookup, so after a break it still holds the id that was not found. For
    // example, if fragment_data_close is absent, the lookups stop there, and the delete button and
    // the three text views are never checked.
    missingId: {
      id = R.id.fragment_data_back;
      Button fragmentDataBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDataBack == null) {
        break missingId;
      }

      id = R.id.fragment_data_close;
      View fragmentDataClose = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDataClose == null) {
        break missingId;
      }
      XButton2Binding binding_fragmentDataClose = XButton2Binding.bind(fragmentDataClose);

      id = R.id.fragment_data_delete;
      Button fragmentDataDelete = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDataDelete == null) {
        break missingId;
      }

      id = R.id.fragment_data_p_1;
      TextView fragmentDataP1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDataP1 == null) {
        break missingId;
      }

      id = R.id.fragment_data_p_2;
      TextView fragmentDataP2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDataP2 == null) {
        break missingId;
      }

      id = R.id.fragment_data_p_3;
      TextView fragmentDataP3 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDataP3 == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ScrollView; a root of any other type fails here
      // with a ClassCastException, even after every lookup has succeeded.
      return new FragmentDataBinding((ScrollView) rootView, fragmentDataBack,
          binding_fragmentDataClose, fragmentDataDelete, fragmentDataP1, fragmentDataP2,
          fragmentDataP3);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // in something like id/fragment_data_close rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

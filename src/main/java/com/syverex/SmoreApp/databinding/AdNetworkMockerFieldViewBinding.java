/*
 * Binds the ad_network_mocker_field_view layout: an EditText and a TextView under a
 * ConstraintLayout root. inflate creates the tree and bind resolves both children by id, throwing
 * with the resource name of the first one it cannot find. It uses the same ids as
 * AdNetworkMockerFieldCodeSnippetBinding, but its layout resource is separate.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

/**
 * Binding wrapper for ad_network_mocker_field_view.xml
 */
public final class AdNetworkMockerFieldViewBinding implements ViewBinding {
  /**
   * Root returned by getRoot. The cast in bind means the layout's root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText fieldInput;

  @NonNull
  public final TextView fieldName;

  private AdNetworkMockerFieldViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText fieldInput, @NonNull TextView fieldName) {
    this.rootView = rootView;
    this.fieldInput = fieldInput;
    this.fieldName = fieldName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is neither given a parent nor attached. The caller adds it.
   */
  @NonNull
  public static AdNetworkMockerFieldViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdNetworkMockerFieldViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and addView does it afterwards only when asked. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.ad_network_mocker_field_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdNetworkMockerFieldViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The two lookups stop at the first null. If field_input is absent, field_name is never
    // searched.
    missingId: {
      id = R.id.field_input;
      EditText fieldInput = ViewBindings.findChildViewById(rootView, id);
      if (fieldInput == null) {
        break missingId;
      }

      id = R.id.field_name;
      TextView fieldName = ViewBindings.findChildViewById(rootView, id);
      if (fieldName == null) {
        break missingId;
      }

      // Only reached when both children exist. The cast requires a ConstraintLayout root.
      return new AdNetworkMockerFieldViewBinding((ConstraintLayout) rootView, fieldInput,
          fieldName);
    }
    // id holds the id of the failed lookup, which is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

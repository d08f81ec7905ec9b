/*
 * Binds the ad_network_mocker_field_code_snippet layout: an input field and its name label under a
 * ConstraintLayout root. inflate creates the tree and bind resolves the two children by id,
 * failing with the absent id's resource name if either is not found. The ids and types match those
 * in AdNetworkMockerFieldViewBinding, but this class inflates a different layout resource.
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
 * Binding wrapper for ad_network_mocker_field_code_snippet.xml
 */
public final class AdNetworkMockerFieldCodeSnippetBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the passed view to ConstraintLayout, so the layout root
   * must have that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText fieldInput;

  @NonNull
  public final TextView fieldName;

  private AdNetworkMockerFieldCodeSnippetBinding(@NonNull ConstraintLayout rootView,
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
   * Leaves the new view detached, since no parent is given.
   */
  @NonNull
  public static AdNetworkMockerFieldCodeSnippetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdNetworkMockerFieldCodeSnippetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through the addView below, and only when attachToParent is true. A
    // true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.ad_network_mocker_field_code_snippet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdNetworkMockerFieldCodeSnippetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // field_input is looked up before field_name. If both are absent, the message names
    // field_input.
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

      // Built only after both lookups return views. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new AdNetworkMockerFieldCodeSnippetBinding((ConstraintLayout) rootView, fieldInput,
          fieldName);
    }
    // Turns the failing numeric id into its resource name, so the exception message reads as
    // package:type/name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_view_policy layout, whose LinearLayout root must contain one required button;
 * inflate builds the tree and bind checks for that button before constructing an instance.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

/**
 * Holds the root and the single button found by bind; both are fixed once the instance is built.
 */
public final class FragmentViewPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button fragmentViewPolicyButton;

  private FragmentViewPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull Button fragmentViewPolicyButton) {
    this.rootView = rootView;
    this.fragmentViewPolicyButton = fragmentViewPolicyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that bind sees the layout's own root; a true attachToParent
   * needs a non-null parent for addView.
   */
  @NonNull
  public static FragmentViewPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_view_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewPolicyBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fragment_view_policy_button;
      Button fragmentViewPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentViewPolicyButton == null) {
        break missingId;
      }

      // The cast runs only after the button is found, so a root that is not a LinearLayout throws
      // ClassCastException here rather than the missing-view error.
      return new FragmentViewPolicyBinding((LinearLayout) rootView, fragmentViewPolicyButton);
    }
    // Only fragment_view_policy_button can be the cause, since it is the single ID checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

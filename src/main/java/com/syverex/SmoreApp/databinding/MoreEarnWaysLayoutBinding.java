/*
 * Binds the more_earn_ways_layout layout, a LinearLayout root with one required TextView,
 * first_item. inflate creates the view, and bind returns the binding or, when first_item is
 * absent, throws a NullPointerException whose message ends in the resource name of first_item.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class MoreEarnWaysLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstItem;

  private MoreEarnWaysLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView firstItem) {
    this.rootView = rootView;
    this.firstItem = firstItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreEarnWaysLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreEarnWaysLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true adds the root afterwards and
    // throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.more_earn_ways_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreEarnWaysLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_item;
      // Returns null when no view below the root has first_item, which sends control to the throw;
      // a non-TextView with that id throws ClassCastException here.
      TextView firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      return new MoreEarnWaysLayoutBinding((LinearLayout) rootView, firstItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the x_button layout, a lone ImageButton root with no children. inflate builds it and bind
 * checks for null and casts it, so getRoot returns the button itself.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syverex.SmoreApp.R;

public final class XButtonBinding implements ViewBinding {
  @NonNull
  private final ImageButton rootView;

  private XButtonBinding(@NonNull ImageButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static XButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with parent for layout params only. addView attaches when asked, and it throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.x_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XButtonBinding bind(@NonNull View rootView) {
    // The null check runs at runtime because @NonNull is only an annotation and does not reject
    // null arguments.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageButton makes this cast throw ClassCastException.
    return new XButtonBinding((ImageButton) rootView);
  }
}

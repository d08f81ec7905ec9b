/*
 * Binds the x_button_white layout, whose only view is its ImageButton root. inflate creates the
 * button and passes it to bind, which checks for null and casts it, so the binding carries no
 * child fields.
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

public final class XButtonWhiteBinding implements ViewBinding {
  @NonNull
  private final ImageButton rootView;

  private XButtonWhiteBinding(@NonNull ImageButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static XButtonWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XButtonWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. Attaching is a separate addView
    // call, which throws NullPointerException when parent is null and attachToParent is true.
    View root = inflater.inflate(R.layout.x_button_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XButtonWhiteBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException with the message rootView, because the
    // @NonNull annotation does not stop null at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException unless the layout root is an ImageButton.
    return new XButtonWhiteBinding((ImageButton) rootView);
  }
}

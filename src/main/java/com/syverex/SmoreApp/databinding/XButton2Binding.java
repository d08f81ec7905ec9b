/*
 * Binds the x_button2 layout, whose root is itself an ImageButton with no child views to look up.
 * inflate creates the button and bind only checks for null and casts it.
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

public final class XButton2Binding implements ViewBinding {
  @NonNull
  private final ImageButton rootView;

  private XButton2Binding(@NonNull ImageButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static XButton2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XButton2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent gives layout params only. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.x_button2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XButton2Binding bind(@NonNull View rootView) {
    // Checks for null explicitly because the @NonNull annotation does not stop callers from
    // passing null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is any view other than an ImageButton.
    return new XButton2Binding((ImageButton) rootView);
  }
}

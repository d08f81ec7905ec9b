/*
 * Binds a layout whose root is itself a single RadioButton, so there are no child fields and
 * getRoot returns the whole view. Both inflate overloads end in bind, which only checks the
 * argument and casts it.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syverex.SmoreApp.R;

import java.util.Objects;

/**
 * A view binding class for the 'peanutlabs_radiobutton' layout.
 */
public final class PeanutlabsRadiobuttonBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private PeanutlabsRadiobuttonBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static PeanutlabsRadiobuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeanutlabsRadiobuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.peanutlabs_radiobutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeanutlabsRadiobuttonBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is rootView. A root that is
    // not a RadioButton fails on the cast below with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    return new PeanutlabsRadiobuttonBinding((RadioButton) rootView);
  }
}

/*
 * Wraps the lockscreen_media_controls layout, whose root is itself a LockscreenControls, so
 * binding needs no child lookups. inflate hands the root to bind, which casts it and stores it
 * twice: as rootView and as lockscreenMediaControls.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syverex.SmoreApp.R;
import com.pelnotra.LockscreenControls;

public final class LockscreenMediaControlsBinding implements ViewBinding {
  @NonNull
  private final LockscreenControls rootView;

  @NonNull
  public final LockscreenControls lockscreenMediaControls;

  private LockscreenMediaControlsBinding(@NonNull LockscreenControls rootView,
      @NonNull LockscreenControls lockscreenMediaControls) {
    this.rootView = rootView;
    this.lockscreenMediaControls = lockscreenMediaControls;
  }

  @Override
  @NonNull
  public LockscreenControls getRoot() {
    return rootView;
  }

  @NonNull
  public static LockscreenMediaControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockscreenMediaControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; if attachToParent is true and parent is null,
    // addView throws.
    View root = inflater.inflate(R.layout.lockscreen_media_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockscreenMediaControlsBinding bind(@NonNull View rootView) {
    // A null root is rejected here with a NullPointerException naming the parameter, before the
    // cast can run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException; both fields end up referencing this
    // same view.
    LockscreenControls lockscreenMediaControls = (LockscreenControls) rootView;

    return new LockscreenMediaControlsBinding((LockscreenControls) rootView,
        lockscreenMediaControls);
  }
}

package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syverex.SmoreApp.R;

/**
 * The root is a bare FrameLayout. feedNativeadList is the root itself, not a child, so both fields
 * hold the same view.
 */
public final class SwimlaneAdItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout feedNativeadList;

  private SwimlaneAdItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout feedNativeadList) {
    this.rootView = rootView;
    this.feedNativeadList = feedNativeadList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout without a parent and binds its views.
   *
   * @param inflater To inflate the root layout view.
   * @return The view binding corresponding to the inflated Android layout.
   */
  @NonNull
  public static SwimlaneAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it to the parent, and binds its views.
   *
   * @param inflater To inflate the root layout view.
   * @param parent Parent into which the layout is inflated.
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent.
   * @return The view binding corresponding to the inflated Android layout.
   */
  @NonNull
  public static SwimlaneAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the FrameLayout itself. If attachToParent is true, parent must be
    // non-null.
    View view = inflater.inflate(R.layout.swimlane_ad_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds the expected views to an already inflated root layout view.
   *
   * @param rootView Inflated root layout view to bind to its views.
   * @return The view binding corresponding to the inflated Android layout.
   */
  @NonNull
  public static SwimlaneAdItemBinding bind(@NonNull View rootView) {
    // The check is explicit because @NonNull is not enforced at run time. A null root fails here
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup. A root of any class other than FrameLayout throws
    // ClassCastException.
    FrameLayout view = (FrameLayout) rootView;
    return new SwimlaneAdItemBinding((FrameLayout) rootView, view);
  }
}

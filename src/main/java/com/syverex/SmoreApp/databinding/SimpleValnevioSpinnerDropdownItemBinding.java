package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syverex.SmoreApp.R;

/**
 * The layout is a single CheckedTextView, so the root and text1 are the same view object.
 */
public final class SimpleValnevioSpinnerDropdownItemBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text1;

  private SimpleValnevioSpinnerDropdownItemBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout without a parent and binds its views.
   *
   * @param inflater To inflate the root layout view.
   * @return The view binding corresponding to the inflated Android layout.
   */
  @NonNull
  public static SimpleValnevioSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static SimpleValnevioSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the CheckedTextView itself. If attachToParent is true,
    // parent must be non-null.
    View view = inflater.inflate(R.layout.simple_valnevio_spinner_dropdown_item, parent, false);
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
  public static SimpleValnevioSpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // The check is explicit because @NonNull is not enforced at run time. A null root fails here
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup: the root is text1. A root of any other class throws
    // ClassCastException.
    CheckedTextView view = (CheckedTextView) rootView;
    return new SimpleValnevioSpinnerDropdownItemBinding((CheckedTextView) rootView, view);
  }
}

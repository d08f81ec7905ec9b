/*
 * Gives typed access to one inflated peanutlabs_freetext tree: a question label, an input layout
 * and the edit box inside it. Both inflate overloads end in bind, or callers can pass an already
 * inflated root straight to bind. The only constructor is private and is reached only after all
 * three lookups succeed, so a returned instance never holds a null field.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.syverex.SmoreApp.R;

/**
 * A view binding class for the 'peanutlabs_freetext' layout.
 */
public final class PeanutlabsFreetextBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that type, and getRoot returns it
   * unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  /** The text box where some text can be input. */
  @NonNull
  public final TextInputEditText peanutlabsEdit;

  @NonNull
  public final TextInputLayout peanutlabsInputlayout;

  @NonNull
  public final TextView peanutlabsQuestion;

  private PeanutlabsFreetextBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputEditText peanutlabsEdit, @NonNull TextInputLayout peanutlabsInputlayout,
      @NonNull TextView peanutlabsQuestion) {
    this.rootView = rootView;
    this.peanutlabsEdit = peanutlabsEdit;
    this.peanutlabsInputlayout = peanutlabsInputlayout;
    this.peanutlabsQuestion = peanutlabsQuestion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeanutlabsFreetextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeanutlabsFreetextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build the root's layout params; false keeps the
    // root detached, and attaching happens explicitly below. With attachToParent true, a null
    // parent fails in addView with a NullPointerException.
    View root = inflater.inflate(R.layout.peanutlabs_freetext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeanutlabsFreetextBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named.
    int id;
    missingId: {
      id = R.id.peanutlabs_edit;
      TextInputEditText peanutlabsEdit = ViewBindings.findChildViewById(rootView, id);
      if (peanutlabsEdit == null) {
        break missingId;
      }

      id = R.id.peanutlabs_inputlayout;
      TextInputLayout peanutlabsInputlayout = ViewBindings.findChildViewById(rootView, id);
      if (peanutlabsInputlayout == null) {
        break missingId;
      }

      id = R.id.peanutlabs_question;
      TextView peanutlabsQuestion = ViewBindings.findChildViewById(rootView, id);
      if (peanutlabsQuestion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, even when all three
      // children were found.
      return new PeanutlabsFreetextBinding((FrameLayout) rootView, peanutlabsEdit,
          peanutlabsInputlayout, peanutlabsQuestion);
    }
    // Only the first missing view is reported: if peanutlabs_edit is found but
    // peanutlabs_inputlayout is not, id still holds the input layout's ID and peanutlabs_question
    // is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

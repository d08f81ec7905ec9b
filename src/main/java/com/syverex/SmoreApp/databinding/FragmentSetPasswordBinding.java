/*
 * Binds the fragment_set_password layout: a submit button, two edit texts each with its
 * TextInputLayout, and an included cancel layout exposed as its own nested binding. inflate
 * creates the view tree and delegates to bind. bind looks up the six ids in alphabetical order and
 * stops at the first miss, throwing with that id's resource name. When every lookup succeeds, it
 * wraps the LinearLayout root and the found views in an immutable holder whose fields callers read
 * directly.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.syverex.SmoreApp.R;

public final class FragmentSetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button fragmentSetPassword;

  /**
   * Holds the binding built from the included layout rather than the bare view, so the included
   * layout's own children are reached through this object.
   */
  @NonNull
  public final XButtonBinding fragmentSetPasswordCancel;

  @NonNull
  public final EditText fragmentSetPasswordNew;

  /**
   * The input layouts are bound separately from their edit texts because each is a distinct id;
   * the code does not assume either one sits inside the other.
   */
  @NonNull
  public final TextInputLayout fragmentSetPasswordNewLayout;

  @NonNull
  public final EditText fragmentSetPasswordRepeat;

  @NonNull
  public final TextInputLayout fragmentSetPasswordRepeatLayout;

  private FragmentSetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button fragmentSetPassword, @NonNull XButtonBinding fragmentSetPasswordCancel,
      @NonNull EditText fragmentSetPasswordNew,
      @NonNull TextInputLayout fragmentSetPasswordNewLayout,
      @NonNull EditText fragmentSetPasswordRepeat,
      @NonNull TextInputLayout fragmentSetPasswordRepeatLayout) {
    this.rootView = rootView;
    this.fragmentSetPassword = fragmentSetPassword;
    this.fragmentSetPasswordCancel = fragmentSetPasswordCancel;
    this.fragmentSetPasswordNew = fragmentSetPasswordNew;
    this.fragmentSetPasswordNewLayout = fragmentSetPasswordNewLayout;
    this.fragmentSetPasswordRepeat = fragmentSetPasswordRepeat;
    this.fragmentSetPasswordRepeatLayout = fragmentSetPasswordRepeatLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; when attachToParent is true, the addView call below does the
    // attaching and fails if parent is null.
    View root = inflater.inflate(R.layout.fragment_set_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetPasswordBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Lookups stop at the first miss, so if both the new and the repeat fields were absent, only
    // fragment_set_password_new would be reported.
    missingId: {
      id = R.id.fragment_set_password;
      Button fragmentSetPassword = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSetPassword == null) {
        break missingId;
      }

      id = R.id.fragment_set_password_cancel;
      View fragmentSetPasswordCancel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSetPasswordCancel == null) {
        break missingId;
      }
      // The nested bind is called only after the include's root has been found here, so a missing
      // include is reported by this class under fragment_set_password_cancel rather than inside
      // XButtonBinding.
      XButtonBinding binding_fragmentSetPasswordCancel = XButtonBinding.bind(fragmentSetPasswordCancel);

      id = R.id.fragment_set_password_new;
      EditText fragmentSetPasswordNew = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSetPasswordNew == null) {
        break missingId;
      }

      id = R.id.fragment_set_password_new_layout;
      TextInputLayout fragmentSetPasswordNewLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSetPasswordNewLayout == null) {
        break missingId;
      }

      id = R.id.fragment_set_password_repeat;
      EditText fragmentSetPasswordRepeat = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSetPasswordRepeat == null) {
        break missingId;
      }

      id = R.id.fragment_set_password_repeat_layout;
      TextInputLayout fragmentSetPasswordRepeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSetPasswordRepeatLayout == null) {
        break missingId;
      }

      // The cast makes bind require a LinearLayout root; it is evaluated only after all six
      // lookups have passed.
      return new FragmentSetPasswordBinding((LinearLayout) rootView, fragmentSetPassword,
          binding_fragmentSetPasswordCancel, fragmentSetPasswordNew, fragmentSetPasswordNewLayout,
          fragmentSetPasswordRepeat, fragmentSetPasswordRepeatLayout);
    }
    // getResourceName gives the package:type/entry form, so the message names the id as written in
    // the layout, e.g. ending in id/fragment_set_password_repeat_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

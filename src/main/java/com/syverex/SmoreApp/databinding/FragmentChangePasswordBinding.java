/*
 * Wraps the views of the change-password layout so callers reach them as typed, non-null fields
 * instead of looking each one up. Either inflate overload builds the view tree and hands it to
 * bind. bind looks up the eight required child views by id in a fixed order, wraps the cancel view
 * in XButtonBinding, and only then calls the private constructor. bind can also run on a tree
 * inflated elsewhere, and it throws as soon as a required id is absent, so a returned instance has
 * every field set.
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

public final class FragmentChangePasswordBinding implements ViewBinding {
  /**
   * The root of the inflated layout, kept private and exposed only through getRoot. bind casts the
   * view it receives to LinearLayout, so a tree with any other root type fails with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button changePassword;

  /**
   * Not a plain view but a nested binding built from the view found under change_password_cancel,
   * so the views inside that include are reached through this field.
   */
  @NonNull
  public final XButtonBinding changePasswordCancel;

  @NonNull
  public final EditText changePasswordNew;

  @NonNull
  public final TextInputLayout changePasswordNewLayout;

  @NonNull
  public final EditText changePasswordOld;

  @NonNull
  public final TextInputLayout changePasswordOldLayout;

  @NonNull
  public final EditText changePasswordRepeat;

  @NonNull
  public final TextInputLayout changePasswordRepeatLayout;

  /**
   * Private, so instances come only from bind, which passes each argument only after its lookup
   * returned non-null.
   */
  private FragmentChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button changePassword, @NonNull XButtonBinding changePasswordCancel,
      @NonNull EditText changePasswordNew, @NonNull TextInputLayout changePasswordNewLayout,
      @NonNull EditText changePasswordOld, @NonNull TextInputLayout changePasswordOldLayout,
      @NonNull EditText changePasswordRepeat,
      @NonNull TextInputLayout changePasswordRepeatLayout) {
    this.rootView = rootView;
    this.changePassword = changePassword;
    this.changePasswordCancel = changePasswordCancel;
    this.changePasswordNew = changePasswordNew;
    this.changePasswordNewLayout = changePasswordNewLayout;
    this.changePasswordOld = changePasswordOld;
    this.changePasswordOldLayout = changePasswordOldLayout;
    this.changePasswordRepeat = changePasswordRepeat;
    this.changePasswordRepeatLayout = changePasswordRepeatLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters. Attaching
    // happens on the next lines instead, and bind then runs on the same root. With attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before its lookup, so a break out of this block leaves id holding
    // exactly the id that was not found. Because the order is fixed, only the first missing view
    // is reported.
    missingId: {
      id = R.id.change_password;
      Button changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.change_password_cancel;
      View changePasswordCancel = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordCancel == null) {
        break missingId;
      }
      XButtonBinding binding_changePasswordCancel = XButtonBinding.bind(changePasswordCancel);

      id = R.id.change_password_new;
      EditText changePasswordNew = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordNew == null) {
        break missingId;
      }

      id = R.id.change_password_new_layout;
      TextInputLayout changePasswordNewLayout = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordNewLayout == null) {
        break missingId;
      }

      id = R.id.change_password_old;
      EditText changePasswordOld = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordOld == null) {
        break missingId;
      }

      id = R.id.change_password_old_layout;
      TextInputLayout changePasswordOldLayout = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordOldLayout == null) {
        break missingId;
      }

      id = R.id.change_password_repeat;
      EditText changePasswordRepeat = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordRepeat == null) {
        break missingId;
      }

      id = R.id.change_password_repeat_layout;
      TextInputLayout changePasswordRepeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordRepeatLayout == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all eight lookups succeed, so a wrong root type
      // shows up as ClassCastException, not as a missing view.
      return new FragmentChangePasswordBinding((LinearLayout) rootView, changePassword,
          binding_changePasswordCancel, changePasswordNew, changePasswordNewLayout,
          changePasswordOld, changePasswordOldLayout, changePasswordRepeat,
          changePasswordRepeatLayout);
    }
    // Example: if the layout lacks change_password_old, the four lookups before it succeed, and id
    // equals R.id.change_password_old at the break. getResourceName turns that id into its
    // package:type/entry name, which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

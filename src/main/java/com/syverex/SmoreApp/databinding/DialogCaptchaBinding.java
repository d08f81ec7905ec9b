/*
 * Binds the dialog_captcha layout to an input field, a CaptchaView picture and a submit button
 * under a LinearLayout root. Both inflate overloads inflate the layout detached and then call
 * bind, which finds the three children in order. bind returns a binding only when all three are
 * present. Otherwise it throws a NullPointerException naming the first id it could not find.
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

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.views.CaptchaView;

public final class DialogCaptchaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText dialogCaptchaInput;

  /**
   * This is the app's own view type. It is found like the platform widgets, and the generic lookup
   * casts the result to CaptchaView.
   */
  @NonNull
  public final CaptchaView dialogCaptchaPicture;

  @NonNull
  public final Button dialogCaptchaSubmit;

  private DialogCaptchaBinding(@NonNull LinearLayout rootView,
      @NonNull EditText dialogCaptchaInput, @NonNull CaptchaView dialogCaptchaPicture,
      @NonNull Button dialogCaptchaSubmit) {
    this.rootView = rootView;
    this.dialogCaptchaInput = dialogCaptchaInput;
    this.dialogCaptchaPicture = dialogCaptchaPicture;
    this.dialogCaptchaSubmit = dialogCaptchaSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params. The flag stays false here, and attachment is
    // left to the addView below.
    View root = inflater.inflate(R.layout.dialog_captcha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCaptchaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If the input is missing, the picture and submit button are not searched, and the error names
    // dialog_captcha_input.
    missingId: {
      id = R.id.dialog_captcha_input;
      EditText dialogCaptchaInput = ViewBindings.findChildViewById(rootView, id);
      if (dialogCaptchaInput == null) {
        break missingId;
      }

      id = R.id.dialog_captcha_picture;
      CaptchaView dialogCaptchaPicture = ViewBindings.findChildViewById(rootView, id);
      if (dialogCaptchaPicture == null) {
        break missingId;
      }

      id = R.id.dialog_captcha_submit;
      Button dialogCaptchaSubmit = ViewBindings.findChildViewById(rootView, id);
      if (dialogCaptchaSubmit == null) {
        break missingId;
      }

      // The constructor runs only after all three lookups pass, and only if rootView is a
      // LinearLayout.
      return new DialogCaptchaBinding((LinearLayout) rootView, dialogCaptchaInput,
          dialogCaptchaPicture, dialogCaptchaSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

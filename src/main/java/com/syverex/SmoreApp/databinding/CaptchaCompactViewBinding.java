/*
 * Binds a LinearLayout-rooted layout holding an EditText and a CaptchaView, both found under the
 * root by id. The inflate methods inflate the layout and pass its root to bind, which checks both
 * children before building the binding and otherwise throws with the name of the first missing id.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.views.CaptchaView;

public final class CaptchaCompactViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText dialogCaptchaInput;

  @NonNull
  public final CaptchaView dialogCaptchaPicture;

  /**
   * Only bind calls this, once both lookups have succeeded.
   */
  private CaptchaCompactViewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText dialogCaptchaInput, @NonNull CaptchaView dialogCaptchaPicture) {
    this.rootView = rootView;
    this.dialogCaptchaInput = dialogCaptchaInput;
    this.dialogCaptchaPicture = dialogCaptchaPicture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptchaCompactViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptchaCompactViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never given to the inflater; parent only supplies layout params, and the
    // addView below needs it non-null.
    View root = inflater.inflate(R.layout.captcha_compact_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptchaCompactViewBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // Success returns from inside the block, so the code after it runs only when a lookup broke
    // out.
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

      return new CaptchaCompactViewBinding((LinearLayout) rootView, dialogCaptchaInput,
          dialogCaptchaPicture);
    }
    // With dialog_captcha_input found but dialog_captcha_picture absent, id here is the picture's
    // id and the message names that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

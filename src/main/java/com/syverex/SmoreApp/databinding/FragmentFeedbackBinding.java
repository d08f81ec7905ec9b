/*
 * Binds the fragment_feedback layout, a ScrollView holding text inputs, a captcha view and
 * buttons, to typed fields. inflate builds the tree and passes its root to bind. bind resolves
 * each required child by id in a set order and passes them to the private constructor. If any
 * child is absent, binding stops at the first gap and throws with that view's resource name, so a
 * binding never has a null field.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.views.CaptchaViewCompact;

public final class FragmentFeedbackBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final IconButton button;

  /**
   * CaptchaViewCompact is a view class of this app; bind only locates it and does not configure
   * it.
   */
  @NonNull
  public final CaptchaViewCompact captcha;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final Button feedbackCancel;

  @NonNull
  public final TextView feedbackTextview;

  @NonNull
  public final TextView feedbackTitle;

  /**
   * TextInputLayout and TextInputEditText are separate fields. Code that sets an error or reads
   * text must pick the right one of each pair.
   */
  @NonNull
  public final TextInputLayout textInputLayoutError;

  @NonNull
  public final TextInputEditText userEmailEditText;

  @NonNull
  public final TextInputLayout userEmailTextInputLayout;

  private FragmentFeedbackBinding(@NonNull ScrollView rootView, @NonNull IconButton button,
      @NonNull CaptchaViewCompact captcha, @NonNull TextInputEditText editText,
      @NonNull Button feedbackCancel, @NonNull TextView feedbackTextview,
      @NonNull TextView feedbackTitle, @NonNull TextInputLayout textInputLayoutError,
      @NonNull TextInputEditText userEmailEditText,
      @NonNull TextInputLayout userEmailTextInputLayout) {
    this.rootView = rootView;
    this.button = button;
    this.captcha = captcha;
    this.editText = editText;
    this.feedbackCancel = feedbackCancel;
    this.feedbackTextview = feedbackTextview;
    this.feedbackTitle = feedbackTitle;
    this.textInputLayoutError = textInputLayoutError;
    this.userEmailEditText = userEmailEditText;
    this.userEmailTextInputLayout = userEmailTextInputLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the ScrollView root bind needs, not parent. Passing
    // parent only shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's id.
    int id;
    // Example: if button, captcha and editText are found but feedback_cancel is missing, id is
    // R.id.feedback_cancel at the break. The text views and input fields after it are not
    // searched.
    missingId: {
      id = R.id.button;
      IconButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.captcha;
      // findChildViewById is generic, so its result is cast to CaptchaViewCompact at this
      // assignment. A view of another class under this id throws ClassCastException here instead
      // of reaching the null check.
      CaptchaViewCompact captcha = ViewBindings.findChildViewById(rootView, id);
      if (captcha == null) {
        break missingId;
      }

      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.feedback_cancel;
      Button feedbackCancel = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCancel == null) {
        break missingId;
      }

      id = R.id.feedback_textview;
      TextView feedbackTextview = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTextview == null) {
        break missingId;
      }

      id = R.id.feedback_title;
      TextView feedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitle == null) {
        break missingId;
      }

      id = R.id.textInputLayoutError;
      TextInputLayout textInputLayoutError = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutError == null) {
        break missingId;
      }

      id = R.id.user_email_edit_text;
      TextInputEditText userEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (userEmailEditText == null) {
        break missingId;
      }

      id = R.id.user_email_text_input_layout;
      TextInputLayout userEmailTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (userEmailTextInputLayout == null) {
        break missingId;
      }

      // Fails with ClassCastException if rootView is not a ScrollView.
      return new FragmentFeedbackBinding((ScrollView) rootView, button, captcha, editText,
          feedbackCancel, feedbackTextview, feedbackTitle, textInputLayoutError, userEmailEditText,
          userEmailTextInputLayout);
    }
    // The resource name replaces the raw integer id in the message, so the failing view can be
    // found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

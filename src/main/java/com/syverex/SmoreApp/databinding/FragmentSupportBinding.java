/*
 * Binds the fragment_support layout, exposing fourteen views under a ScrollView root as typed
 * fields. These are text inputs with their layouts, a spinner, a date row, a custom
 * CaptchaViewCompact, submit and cancel buttons, and the containers that hold some of them. Either
 * inflate overload builds the tree and calls bind. bind checks every id in alphabetical order and
 * stops at the first one not found, throwing with its resource name. Only when all fourteen are
 * present does it build the immutable holder that callers read.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.views.CaptchaViewCompact;

public final class FragmentSupportBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as AppCompatEditText, unlike the two TextInputEditText fields, so it is not tied to one
   * of the TextInputLayout fields.
   */
  @NonNull
  public final AppCompatEditText activitySupportEditText;

  @NonNull
  public final Button cancelButton;

  /**
   * Bound as the app's own CaptchaViewCompact type, so the layout must declare that class under
   * the captcha id.
   */
  @NonNull
  public final CaptchaViewCompact captcha;

  @NonNull
  public final TextView editDateOfSupport;

  /**
   * The two container layouts are bound as views in their own right, besides the children that may
   * sit inside them, so callers can change them as a whole.
   */
  @NonNull
  public final RelativeLayout layoutActivitySupport;

  /**
   * The date row is exposed as a ConstraintLayout separately from editDateOfSupport, which is
   * looked up on its own id.
   */
  @NonNull
  public final ConstraintLayout layoutDate;

  @NonNull
  public final AppCompatSpinner spinnerTypeOfInquiry;

  @NonNull
  public final IconButton submitButton;

  @NonNull
  public final TextView supportDescription;

  @NonNull
  public final TextInputEditText supportEditText;

  @NonNull
  public final TextInputLayout supportTextInputLayout;

  @NonNull
  public final TextView supportTitle;

  @NonNull
  public final TextInputEditText userEmailEditText;

  @NonNull
  public final TextInputLayout userEmailTextInputLayout;

  private FragmentSupportBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatEditText activitySupportEditText, @NonNull Button cancelButton,
      @NonNull CaptchaViewCompact captcha, @NonNull TextView editDateOfSupport,
      @NonNull RelativeLayout layoutActivitySupport, @NonNull ConstraintLayout layoutDate,
      @NonNull AppCompatSpinner spinnerTypeOfInquiry, @NonNull IconButton submitButton,
      @NonNull TextView supportDescription, @NonNull TextInputEditText supportEditText,
      @NonNull TextInputLayout supportTextInputLayout, @NonNull TextView supportTitle,
      @NonNull TextInputEditText userEmailEditText,
      @NonNull TextInputLayout userEmailTextInputLayout) {
    this.rootView = rootView;
    this.activitySupportEditText = activitySupportEditText;
    this.cancelButton = cancelButton;
    this.captcha = captcha;
    this.editDateOfSupport = editDateOfSupport;
    this.layoutActivitySupport = layoutActivitySupport;
    this.layoutDate = layoutDate;
    this.spinnerTypeOfInquiry = spinnerTypeOfInquiry;
    this.submitButton = submitButton;
    this.supportDescription = supportDescription;
    this.supportEditText = supportEditText;
    this.supportTextInputLayout = supportTextInputLayout;
    this.supportTitle = supportTitle;
    this.userEmailEditText = userEmailEditText;
    this.userEmailTextInputLayout = userEmailTextInputLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; a true attachToParent then calls addView on parent, which must
    // be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // The alphabetical order of the checks decides what is reported when several views are absent,
    // e.g. missing captcha and submit_button reports captcha only.
    missingId: {
      id = R.id.activity_support_edit_text;
      AppCompatEditText activitySupportEditText = ViewBindings.findChildViewById(rootView, id);
      if (activitySupportEditText == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Every lookup searches below the root for the id, so this works wherever the view sits
      // inside the nested containers.
      id = R.id.captcha;
      CaptchaViewCompact captcha = ViewBindings.findChildViewById(rootView, id);
      if (captcha == null) {
        break missingId;
      }

      id = R.id.edit_date_of_support;
      TextView editDateOfSupport = ViewBindings.findChildViewById(rootView, id);
      if (editDateOfSupport == null) {
        break missingId;
      }

      id = R.id.layout_activity_support;
      RelativeLayout layoutActivitySupport = ViewBindings.findChildViewById(rootView, id);
      if (layoutActivitySupport == null) {
        break missingId;
      }

      id = R.id.layout_date;
      ConstraintLayout layoutDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDate == null) {
        break missingId;
      }

      id = R.id.spinner_type_of_inquiry;
      AppCompatSpinner spinnerTypeOfInquiry = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTypeOfInquiry == null) {
        break missingId;
      }

      id = R.id.submit_button;
      // The submit button is an IconButton while the cancel button is a plain Button, so each id
      // must map to a view of the matching class.
      IconButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.support_description;
      TextView supportDescription = ViewBindings.findChildViewById(rootView, id);
      if (supportDescription == null) {
        break missingId;
      }

      id = R.id.support_edit_text;
      TextInputEditText supportEditText = ViewBindings.findChildViewById(rootView, id);
      if (supportEditText == null) {
        break missingId;
      }

      id = R.id.support_text_input_layout;
      TextInputLayout supportTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (supportTextInputLayout == null) {
        break missingId;
      }

      id = R.id.support_title;
      TextView supportTitle = ViewBindings.findChildViewById(rootView, id);
      if (supportTitle == null) {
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

      // Requires a ScrollView root; this cast runs only after all fourteen lookups have found
      // their views.
      return new FragmentSupportBinding((ScrollView) rootView, activitySupportEditText, cancelButton,
          captcha, editDateOfSupport, layoutActivitySupport, layoutDate, spinnerTypeOfInquiry,
          submitButton, supportDescription, supportEditText, supportTextInputLayout, supportTitle,
          userEmailEditText, userEmailTextInputLayout);
    }
    // Only reached through a break, because the success path returns inside the block; a missing
    // email field would give a message ending in id/user_email_edit_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

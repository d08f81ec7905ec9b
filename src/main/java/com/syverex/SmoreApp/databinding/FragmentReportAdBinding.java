/*
 * Binds the fragment_report_ad layout, a RelativeLayout root holding eight required views, to
 * typed final fields. The inflate overloads build the tree and hand it to bind, which looks up
 * each id in name order and only constructs the object once all are present. The first missing id
 * is named in a NullPointerException and nothing partial is returned. Some fields use Material
 * text-input types and an Iconify IconButton, so the layout must declare those classes for their
 * ids.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class FragmentReportAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton cancelReportAdButton;

  @NonNull
  public final IconButton reportAdButton;

  /**
   * Declared as a TextInputLayout, so the element with report_ad_error must be that class or a
   * subclass.
   */
  @NonNull
  public final TextInputLayout reportAdError;

  @NonNull
  public final RadioGroup reportAdGroup;

  @NonNull
  public final EditText reportAdUserMessage;

  @NonNull
  public final ScrollView scrollview;

  /**
   * The edit text and its TextInputLayout wrapper are bound as two separate fields, looked up
   * independently.
   */
  @NonNull
  public final TextInputEditText userEmailEditText;

  @NonNull
  public final TextInputLayout userEmailTextInputLayout;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private FragmentReportAdBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton cancelReportAdButton, @NonNull IconButton reportAdButton,
      @NonNull TextInputLayout reportAdError, @NonNull RadioGroup reportAdGroup,
      @NonNull EditText reportAdUserMessage, @NonNull ScrollView scrollview,
      @NonNull TextInputEditText userEmailEditText,
      @NonNull TextInputLayout userEmailTextInputLayout) {
    this.rootView = rootView;
    this.cancelReportAdButton = cancelReportAdButton;
    this.reportAdButton = reportAdButton;
    this.reportAdError = reportAdError;
    this.reportAdGroup = reportAdGroup;
    this.reportAdUserMessage = reportAdUserMessage;
    this.scrollview = scrollview;
    this.userEmailEditText = userEmailEditText;
    this.userEmailTextInputLayout = userEmailTextInputLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached with parent lending layout params; the addView call attaches, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_report_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportAdBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // A break from any check skips the return and lands on the error below, with id naming the
    // lookup that failed.
    missingId: {
      id = R.id.cancel_report_ad_button;
      ImageButton cancelReportAdButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelReportAdButton == null) {
        break missingId;
      }

      id = R.id.report_ad_button;
      // The generic lookup is cast to IconButton on assignment, so a view of another class under
      // this id throws ClassCastException, not the missing-view error.
      IconButton reportAdButton = ViewBindings.findChildViewById(rootView, id);
      if (reportAdButton == null) {
        break missingId;
      }

      id = R.id.report_ad_error;
      TextInputLayout reportAdError = ViewBindings.findChildViewById(rootView, id);
      if (reportAdError == null) {
        break missingId;
      }

      id = R.id.report_ad_group;
      RadioGroup reportAdGroup = ViewBindings.findChildViewById(rootView, id);
      if (reportAdGroup == null) {
        break missingId;
      }

      id = R.id.report_ad_user_message;
      EditText reportAdUserMessage = ViewBindings.findChildViewById(rootView, id);
      if (reportAdUserMessage == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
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

      // The layout root must be a RelativeLayout for this cast to succeed.
      return new FragmentReportAdBinding((RelativeLayout) rootView, cancelReportAdButton,
          reportAdButton, reportAdError, reportAdGroup, reportAdUserMessage, scrollview,
          userEmailEditText, userEmailTextInputLayout);
    }
    // Only the first missing id is reported: with report_ad_group and scrollview both absent, the
    // break happens at report_ad_group and that name is used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

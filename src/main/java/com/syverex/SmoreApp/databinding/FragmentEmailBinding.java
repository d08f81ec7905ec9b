/*
 * Holds the fragment_email layout: a LinearLayout root with description and subtitle text, a
 * material TextInputLayout and TextInputEditText, an IconButton submit control and a close
 * control. inflate builds the tree and calls bind. bind looks up six ids in order and wraps the
 * last one, the close view, in an XButton2Binding. It returns a filled instance, or throws with
 * the name of the first missing id.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class FragmentEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emailDialogDescriptionTextview;

  /**
   * The input layout and the edit text are found separately, each by its own id. The edit text is
   * taken from a search of the whole tree, not reached through this layout field.
   */
  @NonNull
  public final TextInputLayout emailDialogEmailInputLayout;

  @NonNull
  public final TextInputEditText emailDialogEmailText;

  /**
   * Typed as the iconify library's IconButton, so the submit view in the layout must be that class
   * or a subclass, or the lookup fails with a ClassCastException.
   */
  @NonNull
  public final IconButton emailDialogSubmitButton;

  @NonNull
  public final TextView emailDialogSubtitleTextview;

  /**
   * Stored as an XButton2Binding built from the found close view, not as a plain View.
   */
  @NonNull
  public final XButton2Binding fragmentEmailClose;

  private FragmentEmailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emailDialogDescriptionTextview,
      @NonNull TextInputLayout emailDialogEmailInputLayout,
      @NonNull TextInputEditText emailDialogEmailText,
      @NonNull IconButton emailDialogSubmitButton,
      @NonNull TextView emailDialogSubtitleTextview,
      @NonNull XButton2Binding fragmentEmailClose) {
    this.rootView = rootView;
    this.emailDialogDescriptionTextview = emailDialogDescriptionTextview;
    this.emailDialogEmailInputLayout = emailDialogEmailInputLayout;
    this.emailDialogEmailText = emailDialogEmailText;
    this.emailDialogSubmitButton = emailDialogSubmitButton;
    this.emailDialogSubtitleTextview = emailDialogSubtitleTextview;
    this.fragmentEmailClose = fragmentEmailClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is added below just when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookup order: description, input layout, edit text, submit, subtitle, close. For example, if
    // email_dialog_submit_button is missing, id holds it when the break runs, and the subtitle and
    // close views are never checked.
    missingId: {
      id = R.id.email_dialog_description_textview;
      TextView emailDialogDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (emailDialogDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.email_dialog_email_input_layout;
      TextInputLayout emailDialogEmailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailDialogEmailInputLayout == null) {
        break missingId;
      }

      id = R.id.email_dialog_email_text;
      TextInputEditText emailDialogEmailText = ViewBindings.findChildViewById(rootView, id);
      if (emailDialogEmailText == null) {
        break missingId;
      }

      id = R.id.email_dialog_submit_button;
      IconButton emailDialogSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (emailDialogSubmitButton == null) {
        break missingId;
      }

      id = R.id.email_dialog_subtitle_textview;
      TextView emailDialogSubtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (emailDialogSubtitleTextview == null) {
        break missingId;
      }

      id = R.id.fragment_email_close;
      // Found as a plain View because it is only passed on to XButton2Binding.bind. This check
      // comes last, so that binding is built only after the other five views are found.
      View fragmentEmailClose = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmailClose == null) {
        break missingId;
      }
      XButton2Binding binding_fragmentEmailClose = XButton2Binding.bind(fragmentEmailClose);

      // The root must be a LinearLayout for this cast.
      return new FragmentEmailBinding((LinearLayout) rootView, emailDialogDescriptionTextview,
          emailDialogEmailInputLayout, emailDialogEmailText, emailDialogSubmitButton,
          emailDialogSubtitleTextview, binding_fragmentEmailClose);
    }
    // The message carries the full resource name of the missing id, for example one ending in
    // id/email_dialog_submit_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

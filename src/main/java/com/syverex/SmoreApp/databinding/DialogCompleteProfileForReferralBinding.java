/*
 * Binds the dialog_complete_profile_for_referral layout, made of a continue button, a heading, a
 * message and a cancel button under a LinearLayout root, to typed fields. Both inflate paths
 * inflate without attaching and finish in bind. bind looks up the four children in order, so a
 * binding exists only when all of them do. A missing child produces a NullPointerException naming
 * its id instead of a binding with null fields.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class DialogCompleteProfileForReferralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final TextView completeProfileHeading;

  @NonNull
  public final TextView completeProfileMessage;

  @NonNull
  public final Button dialogCancel;

  private DialogCompleteProfileForReferralBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonContinue, @NonNull TextView completeProfileHeading,
      @NonNull TextView completeProfileMessage, @NonNull Button dialogCancel) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.completeProfileHeading = completeProfileHeading;
    this.completeProfileMessage = completeProfileMessage;
    this.dialogCancel = dialogCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCompleteProfileForReferralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompleteProfileForReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching. The root is added to parent below only
    // when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_complete_profile_for_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompleteProfileForReferralBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Order matters for the error. The lookups go continue, heading, message, cancel, and a break
    // on any of them leaves id at that view. For example, a layout lacking both the message and
    // the cancel button reports complete_profile_message.
    missingId: {
      id = R.id.button_continue;
      Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.complete_profile_heading;
      TextView completeProfileHeading = ViewBindings.findChildViewById(rootView, id);
      if (completeProfileHeading == null) {
        break missingId;
      }

      id = R.id.complete_profile_message;
      TextView completeProfileMessage = ViewBindings.findChildViewById(rootView, id);
      if (completeProfileMessage == null) {
        break missingId;
      }

      id = R.id.dialog_cancel;
      Button dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      // This line is reached only if all four children were found, and the cast fails unless the
      // root is a LinearLayout.
      return new DialogCompleteProfileForReferralBinding((LinearLayout) rootView, buttonContinue,
          completeProfileHeading, completeProfileMessage, dialogCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the missing id, e.g. "Missing required view with ID:
    // com.syverex.SmoreApp:id/dialog_cancel".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

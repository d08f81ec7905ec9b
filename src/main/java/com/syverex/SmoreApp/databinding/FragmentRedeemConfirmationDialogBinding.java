/*
 * Binds the fragment_redeem_confirmation_dialog layout: a ScrollView root holding a cancel Button,
 * a confirm IconButton from the Iconify library and a message TextView. inflate hands the inflated
 * root to bind. bind looks up the three ids in order, builds the instance only when all are found
 * and otherwise throws NullPointerException naming the first missing id.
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

import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class FragmentRedeemConfirmationDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button confirmCancelButton;

  /**
   * Typed as IconButton, so a layout with a plain Button at this id makes the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final IconButton confirmRedeemButton;

  @NonNull
  public final TextView confirmationMessage;

  private FragmentRedeemConfirmationDialogBinding(@NonNull ScrollView rootView,
      @NonNull Button confirmCancelButton, @NonNull IconButton confirmRedeemButton,
      @NonNull TextView confirmationMessage) {
    this.rootView = rootView;
    this.confirmCancelButton = confirmCancelButton;
    this.confirmRedeemButton = confirmRedeemButton;
    this.confirmationMessage = confirmationMessage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRedeemConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRedeemConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the ScrollView root; parent, when given, only
    // provides layout params unless attachToParent adds it below.
    View root = inflater.inflate(R.layout.fragment_redeem_confirmation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRedeemConfirmationDialogBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its id first, so after a break id names the missing view. If the cancel
    // button is found but confirm_redeem_button is not, the message names confirm_redeem_button.
    missingId: {
      id = R.id.confirm_cancel_button;
      Button confirmCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmCancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_redeem_button;
      IconButton confirmRedeemButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmRedeemButton == null) {
        break missingId;
      }

      id = R.id.confirmation_message;
      TextView confirmationMessage = ViewBindings.findChildViewById(rootView, id);
      if (confirmationMessage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView.
      return new FragmentRedeemConfirmationDialogBinding((ScrollView) rootView, confirmCancelButton,
          confirmRedeemButton, confirmationMessage);
    }
    // getResourceName yields the "package:id/name" form used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_share_on_facebook layout under a LinearLayout root. The layout holds a cancel
 * button, a heading, a ConstraintLayout with a Guideline, two image views, and two text views, one
 * of them used as the share control. inflate creates the tree and passes it to bind. bind looks up
 * all eight ids in field order and constructs the binding only when each is found. It throws on
 * the first one missing, so a returned instance never has a null field.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class DialogShareOnFacebookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogCancel;

  @NonNull
  public final TextView dialogFaceDetectionHeading;

  /**
   * Exposed as the container around the share control, so callers can attach handlers or change
   * visibility on the whole area.
   */
  @NonNull
  public final ConstraintLayout facebookButtonLayout;

  @NonNull
  public final ImageView giftCardImageRedemption;

  /**
   * A Guideline is a View, so it is found and checked like the other children even though it draws
   * nothing.
   */
  @NonNull
  public final Guideline giftCardStart;

  @NonNull
  public final ImageView imageView;

  /**
   * Typed as TextView, not Button, so any click behaviour has to be set on it by the caller.
   */
  @NonNull
  public final TextView shareOnFacebookButton;

  @NonNull
  public final TextView textView;

  /**
   * Private; only bind builds instances, after all eight lookups have passed.
   */
  private DialogShareOnFacebookBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogCancel, @NonNull TextView dialogFaceDetectionHeading,
      @NonNull ConstraintLayout facebookButtonLayout, @NonNull ImageView giftCardImageRedemption,
      @NonNull Guideline giftCardStart, @NonNull ImageView imageView,
      @NonNull TextView shareOnFacebookButton, @NonNull TextView textView) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogFaceDetectionHeading = dialogFaceDetectionHeading;
    this.facebookButtonLayout = facebookButtonLayout;
    this.giftCardImageRedemption = giftCardImageRedemption;
    this.giftCardStart = giftCardStart;
    this.imageView = imageView;
    this.shareOnFacebookButton = shareOnFacebookButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareOnFacebookBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the three-argument overload never dereferences one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareOnFacebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater attaching, and the parent only shapes layout params. attachToParent
    // true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_share_on_facebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareOnFacebookBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id set for the error message.
    int id;
    // Eight sequential checks, each reassigning id first. For example, if the first five are found
    // but imageView is not, id equals R.id.imageView at the break.
    missingId: {
      // Same id constant as the overlay permission dialog's cancel button. The search is limited
      // to this root, so it resolves to this layout's view.
      id = R.id.dialog_cancel;
      // Searches below rootView's direct children only. A view with this id but another class
      // throws ClassCastException at this assignment.
      Button dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_face_detection_heading;
      TextView dialogFaceDetectionHeading = ViewBindings.findChildViewById(rootView, id);
      if (dialogFaceDetectionHeading == null) {
        break missingId;
      }

      id = R.id.facebook_button_layout;
      ConstraintLayout facebookButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (facebookButtonLayout == null) {
        break missingId;
      }

      id = R.id.gift_card_image_redemption;
      ImageView giftCardImageRedemption = ViewBindings.findChildViewById(rootView, id);
      if (giftCardImageRedemption == null) {
        break missingId;
      }

      id = R.id.gift_card_start;
      Guideline giftCardStart = ViewBindings.findChildViewById(rootView, id);
      if (giftCardStart == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.share_on_facebook_button;
      TextView shareOnFacebookButton = ViewBindings.findChildViewById(rootView, id);
      if (shareOnFacebookButton == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DialogShareOnFacebookBinding((LinearLayout) rootView, dialogCancel,
          dialogFaceDetectionHeading, facebookButtonLayout, giftCardImageRedemption, giftCardStart,
          imageView, shareOnFacebookButton, textView);
    }
    // Reached only by a break, so id names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

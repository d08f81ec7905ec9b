/*
 * Gives typed access to the views of the fragment_verification_contact_support layout, whose root
 * is a LinearLayout. Four children are held as plain widgets. The view under the cancel icon id is
 * held as an XButtonBinding built from the view found there. bind finds the five children in order
 * and returns a new instance only when all are present; otherwise it throws a NullPointerException
 * naming the first missing id.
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

public final class FragmentVerificationContactSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mdnContactSupportCancelAction;

  /**
   * A binding object rather than a view, made by XButtonBinding.bind from the view found with this
   * id.
   */
  @NonNull
  public final XButtonBinding mdnContactSupportCancelIcon;

  @NonNull
  public final Button mdnContactSupportEmailSupportAction;

  @NonNull
  public final TextView mdnContactSupportText;

  @NonNull
  public final TextView mdnContactSupportTitle;

  private FragmentVerificationContactSupportBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mdnContactSupportCancelAction,
      @NonNull XButtonBinding mdnContactSupportCancelIcon,
      @NonNull Button mdnContactSupportEmailSupportAction, @NonNull TextView mdnContactSupportText,
      @NonNull TextView mdnContactSupportTitle) {
    this.rootView = rootView;
    this.mdnContactSupportCancelAction = mdnContactSupportCancelAction;
    this.mdnContactSupportCancelIcon = mdnContactSupportCancelIcon;
    this.mdnContactSupportEmailSupportAction = mdnContactSupportEmailSupportAction;
    this.mdnContactSupportText = mdnContactSupportText;
    this.mdnContactSupportTitle = mdnContactSupportTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerificationContactSupportBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerificationContactSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. If attachToParent is true, parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.fragment_verification_contact_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerificationContactSupportBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out of this block carries the failing id to the error
    // message below.
    missingId: {
      id = R.id.mdn_contact_support_cancel_action;
      TextView mdnContactSupportCancelAction = ViewBindings.findChildViewById(rootView, id);
      if (mdnContactSupportCancelAction == null) {
        break missingId;
      }

      id = R.id.mdn_contact_support_cancel_icon;
      // Typed as View because only XButtonBinding.bind uses it. The null check runs first, so a
      // missing view is reported with this id rather than passed on to that call.
      View mdnContactSupportCancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (mdnContactSupportCancelIcon == null) {
        break missingId;
      }
      XButtonBinding binding_mdnContactSupportCancelIcon = XButtonBinding.bind(mdnContactSupportCancelIcon);

      id = R.id.mdn_contact_support_email_support_action;
      Button mdnContactSupportEmailSupportAction = ViewBindings.findChildViewById(rootView, id);
      if (mdnContactSupportEmailSupportAction == null) {
        break missingId;
      }

      id = R.id.mdn_contact_support_text;
      TextView mdnContactSupportText = ViewBindings.findChildViewById(rootView, id);
      if (mdnContactSupportText == null) {
        break missingId;
      }

      id = R.id.mdn_contact_support_title;
      TextView mdnContactSupportTitle = ViewBindings.findChildViewById(rootView, id);
      if (mdnContactSupportTitle == null) {
        break missingId;
      }

      // The LinearLayout cast needs the layout root to be a LinearLayout; otherwise
      // ClassCastException is thrown instead of the missing-view error.
      return new FragmentVerificationContactSupportBinding((LinearLayout) rootView,
          mdnContactSupportCancelAction, binding_mdnContactSupportCancelIcon,
          mdnContactSupportEmailSupportAction, mdnContactSupportText, mdnContactSupportTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated dialog_alert_a tree and holds typed references to its five child views, so
 * callers use the fields instead of looking views up. Both inflate overloads end in bind, which
 * does every lookup once. If a view is missing, bind fails with the id of the first one not found.
 * The fields are final and set only by the private constructor, so a binding is never half-filled.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

/**
 * Binds dialog_alert_a (title, text, checkbox, OK and cancel buttons).
 */
public final class DialogAlertABinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; the other fields are views inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogAlertCancel;

  @NonNull
  public final CheckBox dialogAlertCheckbox;

  @NonNull
  public final Button dialogAlertOk;

  @NonNull
  public final TextView dialogAlertText;

  @NonNull
  public final TextView dialogAlertTitle;

  private DialogAlertABinding(@NonNull LinearLayout rootView, @NonNull Button dialogAlertCancel,
      @NonNull CheckBox dialogAlertCheckbox, @NonNull Button dialogAlertOk,
      @NonNull TextView dialogAlertText, @NonNull TextView dialogAlertTitle) {
    this.rootView = rootView;
    this.dialogAlertCancel = dialogAlertCancel;
    this.dialogAlertCheckbox = dialogAlertCheckbox;
    this.dialogAlertOk = dialogAlertOk;
    this.dialogAlertText = dialogAlertText;
    this.dialogAlertTitle = dialogAlertTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertABinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: no parent, not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching the view; the parent, if given, only
    // supplies layout params. With attachToParent true, parent must be non-null, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.dialog_alert_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertABinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each lookup breaks out of this labelled block on null. The lookup order is cancel, checkbox,
    // OK, text, title. Example: if the checkbox is missing, id is R.id.dialog_alert_checkbox when
    // the block exits, and the message carries that id's full resource name in package:type/entry
    // form.
    missingId: {
      id = R.id.dialog_alert_cancel;
      Button dialogAlertCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogAlertCancel == null) {
        break missingId;
      }

      id = R.id.dialog_alert_checkbox;
      CheckBox dialogAlertCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (dialogAlertCheckbox == null) {
        break missingId;
      }

      id = R.id.dialog_alert_ok;
      Button dialogAlertOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogAlertOk == null) {
        break missingId;
      }

      id = R.id.dialog_alert_text;
      TextView dialogAlertText = ViewBindings.findChildViewById(rootView, id);
      if (dialogAlertText == null) {
        break missingId;
      }

      id = R.id.dialog_alert_title;
      TextView dialogAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogAlertTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root cast throws if the layout root is
      // not a LinearLayout.
      return new DialogAlertABinding((LinearLayout) rootView, dialogAlertCancel,
          dialogAlertCheckbox, dialogAlertOk, dialogAlertText, dialogAlertTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching other exceptions will not handle a
    // layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

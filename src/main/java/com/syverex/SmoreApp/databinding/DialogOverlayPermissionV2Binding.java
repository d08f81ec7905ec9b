/*
 * Binds the views of the dialog_overlay_permission_v2 layout to typed final fields under a
 * LinearLayout root. Both inflate overloads end in bind. bind looks up the four required children
 * by id and builds an instance only when every one is found. If any is missing, it throws with the
 * resource name of the first one absent. Callers then reach the buttons and texts through the
 * public fields and the root through getRoot.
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

public final class DialogOverlayPermissionV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogCancel;

  @NonNull
  public final Button dialogOverlayButton;

  @NonNull
  public final TextView dialogOverlayHeading;

  @NonNull
  public final TextView overlayPermissionDesc;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private DialogOverlayPermissionV2Binding(@NonNull LinearLayout rootView,
      @NonNull Button dialogCancel, @NonNull Button dialogOverlayButton,
      @NonNull TextView dialogOverlayHeading, @NonNull TextView overlayPermissionDesc) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogOverlayButton = dialogOverlayButton;
    this.dialogOverlayHeading = dialogOverlayHeading;
    this.overlayPermissionDesc = overlayPermissionDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOverlayPermissionV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the three-argument overload never touches the
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOverlayPermissionV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so the parent only supplies layout params and the
    // attach happens just below. attachToParent true with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_overlay_permission_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOverlayPermissionV2Binding bind(@NonNull View rootView) {
    // On a missing view, break out with its id set for the error message.
    int id;
    // Lookups run in field order, and id keeps the one that failed. For example, if dialog_cancel
    // is found but dialog_overlay_button is not, the message names dialog_overlay_button.
    missingId: {
      id = R.id.dialog_cancel;
      // ViewBindings.findChildViewById searches under each direct child of rootView, never
      // rootView itself. The generic result is cast at this assignment, so a view with this id but
      // another class throws ClassCastException here.
      Button dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_overlay_button;
      Button dialogOverlayButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogOverlayButton == null) {
        break missingId;
      }

      id = R.id.dialog_overlay_heading;
      TextView dialogOverlayHeading = ViewBindings.findChildViewById(rootView, id);
      if (dialogOverlayHeading == null) {
        break missingId;
      }

      id = R.id.overlay_permission_desc;
      TextView overlayPermissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (overlayPermissionDesc == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new DialogOverlayPermissionV2Binding((LinearLayout) rootView, dialogCancel,
          dialogOverlayButton, dialogOverlayHeading, overlayPermissionDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

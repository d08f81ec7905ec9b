/*
 * Binds the dialog_bg_location_permission layout, whose LinearLayout root holds cancel and confirm
 * buttons plus a heading and subtitle, to typed fields. Both inflate methods inflate without
 * attaching and then call bind. bind resolves the four children in order. It returns a binding
 * only if all are present, and otherwise throws a NullPointerException that names the first
 * missing id.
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

public final class DialogBgLocationPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView dialogOverlayHeading;

  @NonNull
  public final TextView dialogOverlaySubtitle;

  private DialogBgLocationPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnConfirm,
      @NonNull TextView dialogOverlayHeading, @NonNull TextView dialogOverlaySubtitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.dialogOverlayHeading = dialogOverlayHeading;
    this.dialogOverlaySubtitle = dialogOverlaySubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBgLocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBgLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag means the inflater never attaches the root itself. Attachment happens below
    // only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_bg_location_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBgLocationPermissionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run cancel, confirm, heading, subtitle. Whichever is missing first stops the
    // sequence, and its id is the one left in id for the error message.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_overlay_heading;
      TextView dialogOverlayHeading = ViewBindings.findChildViewById(rootView, id);
      if (dialogOverlayHeading == null) {
        break missingId;
      }

      id = R.id.dialog_overlay_subtitle;
      TextView dialogOverlaySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogOverlaySubtitle == null) {
        break missingId;
      }

      // The cast requires the passed root to be a LinearLayout.
      return new DialogBgLocationPermissionBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          dialogOverlayHeading, dialogOverlaySubtitle);
    }
    // This line is only reached after a break. The resource name turns the numeric id into a
    // readable entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_apps_card layout, a FrameLayout holding a check button, an image and a label,
 * to typed fields. Both inflate overloads inflate detached and then delegate to bind. bind looks
 * up each child in a fixed order and builds the instance only when all three exist. Otherwise it
 * throws a NullPointerException naming the first id it could not find.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class DialogAppsCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton dialogAppsCardCheck;

  @NonNull
  public final ImageView dialogAppsCardImage;

  @NonNull
  public final TextView dialogAppsCardText;

  private DialogAppsCardBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton dialogAppsCardCheck, @NonNull ImageView dialogAppsCardImage,
      @NonNull TextView dialogAppsCardText) {
    this.rootView = rootView;
    this.dialogAppsCardCheck = dialogAppsCardCheck;
    this.dialogAppsCardImage = dialogAppsCardImage;
    this.dialogAppsCardText = dialogAppsCardText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root for that container, while false keeps it
    // detached until the optional addView.
    View root = inflater.inflate(R.layout.dialog_apps_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppsCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The break skips the constructor call and lands on the throw below. For example, a missing
    // image view leaves id at dialog_apps_card_image, even though the check button was already
    // found.
    missingId: {
      id = R.id.dialog_apps_card_check;
      ImageButton dialogAppsCardCheck = ViewBindings.findChildViewById(rootView, id);
      if (dialogAppsCardCheck == null) {
        break missingId;
      }

      id = R.id.dialog_apps_card_image;
      ImageView dialogAppsCardImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogAppsCardImage == null) {
        break missingId;
      }

      id = R.id.dialog_apps_card_text;
      TextView dialogAppsCardText = ViewBindings.findChildViewById(rootView, id);
      if (dialogAppsCardText == null) {
        break missingId;
      }

      // The root must be a FrameLayout here, or the cast fails.
      return new DialogAppsCardBinding((FrameLayout) rootView, dialogAppsCardCheck,
          dialogAppsCardImage, dialogAppsCardText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

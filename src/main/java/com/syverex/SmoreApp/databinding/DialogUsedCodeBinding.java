/*
 * Binds the dialog_used_code layout under a LinearLayout root: a close control wrapped in a nested
 * XButtonBinding, a header, an ImageButton and a body text. inflate creates the layout and passes
 * it to bind. bind checks the four ids in order, wraps the close view, and returns an instance
 * only when all are found. Otherwise it throws with the first missing id's resource name.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class DialogUsedCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses XButtonBinding, a different nested binding type from the XButton2Binding used in the
   * phone and rewarded-video dialogs.
   */
  @NonNull
  public final XButtonBinding dialogUsedCodeClose;

  @NonNull
  public final TextView dialogUsedCodeHeader;

  /**
   * An ImageButton, so it shows an image, not text, and is exposed for callers to wire.
   */
  @NonNull
  public final ImageButton dialogUsedCodeOk;

  @NonNull
  public final TextView dialogUsedCodeText;

  private DialogUsedCodeBinding(@NonNull LinearLayout rootView,
      @NonNull XButtonBinding dialogUsedCodeClose, @NonNull TextView dialogUsedCodeHeader,
      @NonNull ImageButton dialogUsedCodeOk, @NonNull TextView dialogUsedCodeText) {
    this.rootView = rootView;
    this.dialogUsedCodeClose = dialogUsedCodeClose;
    this.dialogUsedCodeHeader = dialogUsedCodeHeader;
    this.dialogUsedCodeOk = dialogUsedCodeOk;
    this.dialogUsedCodeText = dialogUsedCodeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUsedCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent to dereference.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUsedCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. A null parent with attachToParent true throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_used_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUsedCodeBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id set for the error message.
    int id;
    // id tracks the current lookup. For example, a missing dialog_used_code_header leaves id equal
    // to that id at the break, and the error message names it.
    missingId: {
      id = R.id.dialog_used_code_close;
      // Plain View here because it is only passed on to the nested bind.
      View dialogUsedCodeClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogUsedCodeClose == null) {
        break missingId;
      }
      // Runs after the null check and before the later lookups, so the nested bind receives a
      // found view.
      XButtonBinding binding_dialogUsedCodeClose = XButtonBinding.bind(dialogUsedCodeClose);

      id = R.id.dialog_used_code_header;
      TextView dialogUsedCodeHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogUsedCodeHeader == null) {
        break missingId;
      }

      id = R.id.dialog_used_code_ok;
      ImageButton dialogUsedCodeOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogUsedCodeOk == null) {
        break missingId;
      }

      id = R.id.dialog_used_code_text;
      TextView dialogUsedCodeText = ViewBindings.findChildViewById(rootView, id);
      if (dialogUsedCodeText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new DialogUsedCodeBinding((LinearLayout) rootView, binding_dialogUsedCodeClose,
          dialogUsedCodeHeader, dialogUsedCodeOk, dialogUsedCodeText);
    }
    // Reached only via a break from the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

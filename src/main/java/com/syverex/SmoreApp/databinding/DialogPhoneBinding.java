/*
 * Binds the dialog_phone layout: a close control wrapped in its own nested binding, a Material
 * TextInputLayout, an Iconify IconButton and two text views, all under a LinearLayout root.
 * inflate inflates the layout and hands it to bind. bind resolves each id in turn and builds the
 * instance only once all five are present. Otherwise it throws, naming the first missing resource,
 * and no partial binding is ever returned.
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

import com.google.android.material.textfield.TextInputLayout;
import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class DialogPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding instead of a raw view, so the close control's inner views are reached
   * through this object.
   */
  @NonNull
  public final XButton2Binding dialogPhoneClose;

  @NonNull
  public final TextInputLayout dialogPhoneInputLayout;

  @NonNull
  public final IconButton dialogPhoneSubmitButton;

  @NonNull
  public final TextView dialogPhoneSubtitle;

  @NonNull
  public final TextView dialogPhoneText;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private DialogPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull XButton2Binding dialogPhoneClose,
      @NonNull TextInputLayout dialogPhoneInputLayout,
      @NonNull IconButton dialogPhoneSubmitButton, @NonNull TextView dialogPhoneSubtitle,
      @NonNull TextView dialogPhoneText) {
    this.rootView = rootView;
    this.dialogPhoneClose = dialogPhoneClose;
    this.dialogPhoneInputLayout = dialogPhoneInputLayout;
    this.dialogPhoneSubmitButton = dialogPhoneSubmitButton;
    this.dialogPhoneSubtitle = dialogPhoneSubtitle;
    this.dialogPhoneText = dialogPhoneText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. When attachToParent is true, the parent must be
    // non-null, or addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhoneBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id set for the error message.
    int id;
    // Checks follow field order, and id is reassigned before each lookup, so after a break it
    // holds exactly the id that failed.
    missingId: {
      id = R.id.dialog_phone_close;
      // Typed as plain View because it is wrapped by XButton2Binding.bind below, not used
      // directly.
      View dialogPhoneClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogPhoneClose == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it always receives a found view. It is
      // called before the remaining lookups run.
      XButton2Binding binding_dialogPhoneClose = XButton2Binding.bind(dialogPhoneClose);

      id = R.id.dialog_phone_input_layout;
      // The lookup's generic result is cast on assignment. A view with this id that is not a
      // TextInputLayout throws ClassCastException rather than breaking out.
      TextInputLayout dialogPhoneInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogPhoneInputLayout == null) {
        break missingId;
      }

      id = R.id.dialog_phone_submit_button;
      IconButton dialogPhoneSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogPhoneSubmitButton == null) {
        break missingId;
      }

      id = R.id.dialog_phone_subtitle;
      TextView dialogPhoneSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogPhoneSubtitle == null) {
        break missingId;
      }

      id = R.id.dialog_phone_text;
      TextView dialogPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (dialogPhoneText == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout.
      return new DialogPhoneBinding((LinearLayout) rootView, binding_dialogPhoneClose,
          dialogPhoneInputLayout, dialogPhoneSubmitButton, dialogPhoneSubtitle, dialogPhoneText);
    }
    // Reached only through a break, when id names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

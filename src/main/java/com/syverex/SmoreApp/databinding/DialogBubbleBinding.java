/*
 * Binds the dialog_bubble layout to typed fields for two arrow images, a card background, an inner
 * LinearLayout, a next button and a text view. inflate inflates the layout detached, attaches it
 * only on request, and then hands the root to bind. bind checks the six children one by one and
 * builds the instance only when all are found. On the first missing child it throws a
 * NullPointerException naming that id. getRoot returns the outer LinearLayout, which is a
 * different view from dialogBubbleLinearlayout.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class DialogBubbleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dialogBubbleArrowDown;

  @NonNull
  public final ImageView dialogBubbleArrowUp;

  @NonNull
  public final CardView dialogBubbleBackground;

  /**
   * This is a nested LinearLayout found by its own id, separate from rootView, which getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout dialogBubbleLinearlayout;

  @NonNull
  public final Button dialogBubbleNext;

  @NonNull
  public final TextView dialogBubbleText;

  private DialogBubbleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dialogBubbleArrowDown, @NonNull ImageView dialogBubbleArrowUp,
      @NonNull CardView dialogBubbleBackground, @NonNull LinearLayout dialogBubbleLinearlayout,
      @NonNull Button dialogBubbleNext, @NonNull TextView dialogBubbleText) {
    this.rootView = rootView;
    this.dialogBubbleArrowDown = dialogBubbleArrowDown;
    this.dialogBubbleArrowUp = dialogBubbleArrowUp;
    this.dialogBubbleBackground = dialogBubbleBackground;
    this.dialogBubbleLinearlayout = dialogBubbleLinearlayout;
    this.dialogBubbleNext = dialogBubbleNext;
    this.dialogBubbleText = dialogBubbleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself, so a true attachToParent with a null parent fails
    // at addView rather than here.
    View root = inflater.inflate(R.layout.dialog_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBubbleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Six lookups run in declaration order. The first null one breaks out with its id kept, so
    // later views are not looked up. For example, if the up arrow is missing, the background and
    // text are never searched.
    missingId: {
      id = R.id.dialog_bubble_arrow_down;
      ImageView dialogBubbleArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (dialogBubbleArrowDown == null) {
        break missingId;
      }

      id = R.id.dialog_bubble_arrow_up;
      ImageView dialogBubbleArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (dialogBubbleArrowUp == null) {
        break missingId;
      }

      id = R.id.dialog_bubble_background;
      // The assignment casts the found view to CardView, so a view of another type under this id
      // throws ClassCastException.
      CardView dialogBubbleBackground = ViewBindings.findChildViewById(rootView, id);
      if (dialogBubbleBackground == null) {
        break missingId;
      }

      id = R.id.dialog_bubble_linearlayout;
      LinearLayout dialogBubbleLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogBubbleLinearlayout == null) {
        break missingId;
      }

      id = R.id.dialog_bubble_next;
      Button dialogBubbleNext = ViewBindings.findChildViewById(rootView, id);
      if (dialogBubbleNext == null) {
        break missingId;
      }

      id = R.id.dialog_bubble_text;
      TextView dialogBubbleText = ViewBindings.findChildViewById(rootView, id);
      if (dialogBubbleText == null) {
        break missingId;
      }

      // This point is reached only when every lookup succeeded, and the root must be a
      // LinearLayout for the cast.
      return new DialogBubbleBinding((LinearLayout) rootView, dialogBubbleArrowDown,
          dialogBubbleArrowUp, dialogBubbleBackground, dialogBubbleLinearlayout, dialogBubbleNext,
          dialogBubbleText);
    }
    // Resolves the last id tried, which is the missing one, into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

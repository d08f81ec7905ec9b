/*
 * Binds the dialog_rate_us layout: a RatingBar, a heading, a FlexboxLayout and a button under a
 * LinearLayout root. inflate creates the view tree and passes it to bind. bind fetches all four
 * children by id, and it constructs the binding only if none is missing. Otherwise it throws,
 * naming the first absent id.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.syverex.SmoreApp.R;

public final class DialogRateUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatingBar appRating;

  @NonNull
  public final TextView dialogOverlayHeading;

  /**
   * A FlexboxLayout from the Google flexbox library, exposed so callers can add or read its
   * children.
   */
  @NonNull
  public final FlexboxLayout flexBox;

  @NonNull
  public final Button rateUsButton;

  private DialogRateUsBinding(@NonNull LinearLayout rootView, @NonNull RatingBar appRating,
      @NonNull TextView dialogOverlayHeading, @NonNull FlexboxLayout flexBox,
      @NonNull Button rateUsButton) {
    this.rootView = rootView;
    this.appRating = appRating;
    this.dialogOverlayHeading = dialogOverlayHeading;
    this.flexBox = flexBox;
    this.rateUsButton = rateUsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the branch below. attachToParent true needs a non-null parent, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_rate_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateUsBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id set for the error message.
    int id;
    // Order of lookups matches field order. For example, if app_rating is present but flex_box is
    // absent, id equals R.id.flex_box at the break, and the message names it.
    missingId: {
      id = R.id.app_rating;
      // Searches only below rootView's direct children. A view with this id but another class
      // fails with ClassCastException at this assignment.
      RatingBar appRating = ViewBindings.findChildViewById(rootView, id);
      if (appRating == null) {
        break missingId;
      }

      // The same id constant is used by the overlay permission layout. The lookup is scoped to
      // this root, so the two do not clash.
      id = R.id.dialog_overlay_heading;
      TextView dialogOverlayHeading = ViewBindings.findChildViewById(rootView, id);
      if (dialogOverlayHeading == null) {
        break missingId;
      }

      id = R.id.flex_box;
      FlexboxLayout flexBox = ViewBindings.findChildViewById(rootView, id);
      if (flexBox == null) {
        break missingId;
      }

      id = R.id.rate_us_button;
      Button rateUsButton = ViewBindings.findChildViewById(rootView, id);
      if (rateUsButton == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout, or the cast throws.
      return new DialogRateUsBinding((LinearLayout) rootView, appRating, dialogOverlayHeading,
          flexBox, rateUsButton);
    }
    // Only reached after a break, so id always names a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

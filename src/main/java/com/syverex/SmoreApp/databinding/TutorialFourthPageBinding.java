/*
 * Binds tutorial_fourth_page, whose ConstraintLayout root carries the same five required children
 * as the first tutorial page: close button, image, title, second title and description. Creation
 * goes through inflate to bind, and bind returns a complete binding or throws for the first child
 * it cannot find.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class TutorialFourthPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeXButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final TextView secondTitle;

  @NonNull
  public final TextView title;

  private TutorialFourthPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeXButton, @NonNull TextView description,
      @NonNull AppCompatImageView imageView2, @NonNull TextView secondTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.closeXButton = closeXButton;
    this.description = description;
    this.imageView2 = imageView2;
    this.secondTitle = secondTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialFourthPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, which leaves the root unattached and its layout
    // attributes unused.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialFourthPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from adding the view, so the explicit add below is the only
    // attach, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.tutorial_fourth_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialFourthPageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run close_x_button, description, imageView2, second_title, then title; a null at any
    // step breaks out with id still set to that step, so only the first missing view is reported.
    missingId: {
      id = R.id.close_x_button;
      AppCompatImageView closeXButton = ViewBindings.findChildViewById(rootView, id);
      if (closeXButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.imageView2;
      AppCompatImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.second_title;
      TextView secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Every child has been found by this point; the cast needs a ConstraintLayout root or throws
      // ClassCastException.
      return new TutorialFourthPageBinding((ConstraintLayout) rootView, closeXButton, description,
          imageView2, secondTitle, title);
    }
    // getResourceName turns the int id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

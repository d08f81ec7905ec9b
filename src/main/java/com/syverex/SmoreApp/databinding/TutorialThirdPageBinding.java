/*
 * Wraps the tutorial_third_page layout the same way the second page binding wraps its layout: it
 * looks up the same five ids under a ConstraintLayout root. Inflation and binding share one path
 * through bind, so a binding exists only when all five views were found. A missing view is
 * reported by its resource name through a NullPointerException.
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

public final class TutorialThirdPageBinding implements ViewBinding {
  /**
   * bind fills this by casting the given view, so the layout root must be a ConstraintLayout or
   * the cast throws ClassCastException.
   */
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

  private TutorialThirdPageBinding(@NonNull ConstraintLayout rootView,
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
  public static TutorialThirdPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, which leaves the returned root detached and
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialThirdPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only builds layout params from parent here. Attaching is done by addView when
    // asked, which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.tutorial_third_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialThirdPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Each lookup stores its id first, so the break carries out the id that failed. Only the
      // first missing view in this order is reported, even if later ones are absent too.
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

      return new TutorialThirdPageBinding((ConstraintLayout) rootView, closeXButton, description,
          imageView2, secondTitle, title);
    }
    // The numeric id is turned into its resource name so the message is readable. An id unknown to
    // these resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

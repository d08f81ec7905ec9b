/*
 * Binds tutorial_next_button_layout, a LinearLayout holding an arrow image and a next text view.
 * It works alone through inflate, or on an existing tree through bind, which is how
 * TutorialActivityLayoutBinding wraps its included button.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class TutorialNextButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView nextBtn;

  private TutorialNextButtonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowImage, @NonNull TextView nextBtn) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.nextBtn = nextBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialNextButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialNextButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for LayoutParams only; attaching is left to the check below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.tutorial_next_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialNextButtonLayoutBinding bind(@NonNull View rootView) {
    int id;
    // arrow_image is checked before next_btn, so when both are absent the message names
    // arrow_image.
    missingId: {
      id = R.id.arrow_image;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.next_btn;
      TextView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout; when this binds the included view of the tutorial
      // activity, that included root is what gets cast.
      return new TutorialNextButtonLayoutBinding((LinearLayout) rootView, arrowImage, nextBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

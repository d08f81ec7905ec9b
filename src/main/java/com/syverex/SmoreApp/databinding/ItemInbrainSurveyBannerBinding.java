/*
 * Wraps the item_inbrain_survey_banner layout, giving typed access to its ConstraintLayout root, a
 * duration TextView, a points TextView and a Button. inflate produces the tree and calls bind;
 * bind can also be used alone on an already inflated view. Lookups run in a fixed order (duration,
 * points, button) and stop at the first miss.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class ItemInbrainSurveyBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView surveyDuration;

  @NonNull
  public final TextView surveyPoints;

  @NonNull
  public final Button takeSurveyButton;

  private ItemInbrainSurveyBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView surveyDuration, @NonNull TextView surveyPoints,
      @NonNull Button takeSurveyButton) {
    this.rootView = rootView;
    this.surveyDuration = surveyDuration;
    this.surveyPoints = surveyPoints;
    this.takeSurveyButton = takeSurveyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInbrainSurveyBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInbrainSurveyBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params. A true attachToParent
    // adds the root afterwards and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_inbrain_survey_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInbrainSurveyBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this labelled block skips the return and lands on the error path with id set
    // to the failed lookup. For example, if duration and points are found but the button is not,
    // the thrown message names take_survey_button.
    missingId: {
      id = R.id.survey_duration;
      TextView surveyDuration = ViewBindings.findChildViewById(rootView, id);
      if (surveyDuration == null) {
        break missingId;
      }

      id = R.id.survey_points;
      TextView surveyPoints = ViewBindings.findChildViewById(rootView, id);
      if (surveyPoints == null) {
        break missingId;
      }

      id = R.id.take_survey_button;
      Button takeSurveyButton = ViewBindings.findChildViewById(rootView, id);
      if (takeSurveyButton == null) {
        break missingId;
      }

      // Reached only when all three views were found; the ConstraintLayout cast on the root
      // happens last.
      return new ItemInbrainSurveyBannerBinding((ConstraintLayout) rootView, surveyDuration,
          surveyPoints, takeSurveyButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

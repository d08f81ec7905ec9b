/*
 * Binds earn_top_score_layout, whose root is a LinearLayout holding two text views and an inner
 * LinearLayout. inflate creates the tree and delegates to bind. bind finds earn_total_points,
 * earn_total_points_text and wrapper in that order, then casts the root and builds the binding.
 * Unlike the card layouts above, getRoot here returns a LinearLayout. A missing child raises a
 * NullPointerException carrying its resource name.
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

import com.syverex.SmoreApp.R;

public final class EarnTopScoreLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView earnTotalPoints;

  @NonNull
  public final TextView earnTotalPointsText;

  /**
   * Looked up among the root's children rather than taken from the root, so it is a different view
   * from rootView even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout wrapper;

  private EarnTopScoreLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView earnTotalPoints, @NonNull TextView earnTotalPointsText,
      @NonNull LinearLayout wrapper) {
    this.rootView = rootView;
    this.earnTotalPoints = earnTotalPoints;
    this.earnTotalPointsText = earnTotalPointsText;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EarnTopScoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EarnTopScoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is the view bind expects to receive.
    View root = inflater.inflate(R.layout.earn_top_score_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EarnTopScoreLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.earn_total_points;
      TextView earnTotalPoints = ViewBindings.findChildViewById(rootView, id);
      if (earnTotalPoints == null) {
        break missingId;
      }

      id = R.id.earn_total_points_text;
      TextView earnTotalPointsText = ViewBindings.findChildViewById(rootView, id);
      if (earnTotalPointsText == null) {
        break missingId;
      }

      id = R.id.wrapper;
      LinearLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      return new EarnTopScoreLayoutBinding((LinearLayout) rootView, earnTotalPoints,
          earnTotalPointsText, wrapper);
    }
    // Reached only through one of the break statements, with id naming the failed lookup. For
    // example, id is R.id.wrapper when both text views exist but wrapper does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

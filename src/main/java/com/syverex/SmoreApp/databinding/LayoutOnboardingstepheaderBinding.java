/*
 * Wraps an inflated layout_onboardingstepheader tree and keeps typed references to two step-dot
 * images and the points counter. Both inflate overloads inflate without attaching, optionally add
 * the view to a parent, and then call bind. bind does the lookups in one pass and builds the
 * binding only when all three views are found. Otherwise it throws, naming the missing id.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.views.AnimatedNumberView;

public final class LayoutOnboardingstepheaderBinding implements ViewBinding {
  /**
   * Layout root; getRoot returns it, and the three views below live inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewStepdot2;

  @NonNull
  public final ImageView imageviewStepdot4;

  /**
   * Points counter view from the app's own views package, looked up like the images.
   */
  @NonNull
  public final AnimatedNumberView layoutOnboardingstepheaderPoints;

  private LayoutOnboardingstepheaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewStepdot2, @NonNull ImageView imageviewStepdot4,
      @NonNull AnimatedNumberView layoutOnboardingstepheaderPoints) {
    this.rootView = rootView;
    this.imageviewStepdot2 = imageviewStepdot2;
    this.imageviewStepdot4 = imageviewStepdot4;
    this.layoutOnboardingstepheaderPoints = layoutOnboardingstepheaderPoints;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOnboardingstepheaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a tree with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOnboardingstepheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the parent only supplies layout params; with attachToParent true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_onboardingstepheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOnboardingstepheaderBinding bind(@NonNull View rootView) {
    // The id of the current lookup, kept outside the block so the error after it can name the view
    // that was missing.
    int id;
    // The lookups run in order stepdot2, stepdot4, points, and the first null breaks out. Example:
    // if stepdot2 exists but stepdot4 does not, id is R.id.imageview_stepdot4 at exit, and the
    // exception names it.
    missingId: {
      id = R.id.imageview_stepdot2;
      ImageView imageviewStepdot2 = ViewBindings.findChildViewById(rootView, id);
      if (imageviewStepdot2 == null) {
        break missingId;
      }

      id = R.id.imageview_stepdot4;
      ImageView imageviewStepdot4 = ViewBindings.findChildViewById(rootView, id);
      if (imageviewStepdot4 == null) {
        break missingId;
      }

      id = R.id.layout_onboardingstepheader_points;
      AnimatedNumberView layoutOnboardingstepheaderPoints = ViewBindings.findChildViewById(rootView, id);
      if (layoutOnboardingstepheaderPoints == null) {
        break missingId;
      }

      // The root cast fails if the layout root is not a LinearLayout.
      return new LayoutOnboardingstepheaderBinding((LinearLayout) rootView, imageviewStepdot2,
          imageviewStepdot4, layoutOnboardingstepheaderPoints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

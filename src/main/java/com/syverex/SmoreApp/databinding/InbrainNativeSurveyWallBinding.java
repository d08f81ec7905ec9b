/*
 * Binds the inbrain_native_survey_wall layout, which needs a LinearLayout with the ID
 * banners_container below a LinearLayout root; inflate produces the tree and bind checks and wraps
 * it.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

/**
 * Instances exist only through bind, since the constructor is private, and always carry a non-null
 * bannersContainer.
 */
public final class InbrainNativeSurveyWallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bannersContainer;

  private InbrainNativeSurveyWallBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bannersContainer) {
    this.rootView = rootView;
    this.bannersContainer = bannersContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InbrainNativeSurveyWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false whatever the flag says, so bind gets the layout's own root;
   * when attachToParent is true, parent must be non-null for addView.
   */
  @NonNull
  public static InbrainNativeSurveyWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inbrain_native_survey_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InbrainNativeSurveyWallBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // banners_container is searched among the descendants only, so the root cannot stand in for it
    // even though both are LinearLayouts.
    missingId: {
      id = R.id.banners_container;
      LinearLayout bannersContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannersContainer == null) {
        break missingId;
      }

      return new InbrainNativeSurveyWallBinding((LinearLayout) rootView, bannersContainer);
    }
    // Can only name banners_container, the sole ID checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the fragment_overlay_onboarding_2 layout in an object with one typed field per required
 * view. The one-argument inflate delegates to the three-argument one, which inflates the layout
 * and hands its root to bind. bind can also be called directly on a root inflated elsewhere. bind
 * looks up each child id in a fixed order and either builds the binding or throws at the first
 * missing one, so a returned instance never holds a null field.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

/**
 * The root is kept private behind getRoot, while the ten child views are public final fields that
 * callers read directly once bind has found them.
 */
public final class FragmentOverlayOnboarding2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView appName;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView onboardingDescription;

  @NonNull
  public final ImageView onboardingScreenImage;

  @NonNull
  public final ImageView onboardingScreenImage2;

  @NonNull
  public final TextView onboardingStep;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final AppCompatTextView status;

  /**
   * view6 is typed as a plain View, so callers get only the base View methods on it unless they
   * cast.
   */
  @NonNull
  public final View view6;

  private FragmentOverlayOnboarding2Binding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView appName, @NonNull Guideline endGuideline, @NonNull ImageView icon,
      @NonNull TextView onboardingDescription, @NonNull ImageView onboardingScreenImage,
      @NonNull ImageView onboardingScreenImage2, @NonNull TextView onboardingStep,
      @NonNull Guideline startGuideline, @NonNull AppCompatTextView status, @NonNull View view6) {
    this.rootView = rootView;
    this.appName = appName;
    this.endGuideline = endGuideline;
    this.icon = icon;
    this.onboardingDescription = onboardingDescription;
    this.onboardingScreenImage = onboardingScreenImage;
    this.onboardingScreenImage2 = onboardingScreenImage2;
    this.onboardingStep = onboardingStep;
    this.startGuideline = startGuideline;
    this.status = status;
    this.view6 = view6;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOverlayOnboarding2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build LayoutParams from, so the layout_
    // attributes on the layout's root element are not applied until the view is added to some
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOverlayOnboarding2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in this call, so the inflater returns the inflated root itself
    // rather than the parent. Passing the parent still lets it build matching LayoutParams, and
    // the addView below does any attaching.
    View root = inflater.inflate(R.layout.fragment_overlay_onboarding_2, parent, false);
    // A true attachToParent requires a non-null parent, because parent.addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOverlayOnboarding2Binding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still holds the id of the first
    // view that was not found.
    int id;
    // Lookups run in a fixed order from app_name to view6. A null at any step leaves this block,
    // skipping the later lookups and the constructor, and falls through to the throw below.
    missingId: {
      id = R.id.app_name;
      AppCompatTextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.onboarding_description;
      TextView onboardingDescription = ViewBindings.findChildViewById(rootView, id);
      if (onboardingDescription == null) {
        break missingId;
      }

      id = R.id.onboardingScreenImage;
      ImageView onboardingScreenImage = ViewBindings.findChildViewById(rootView, id);
      if (onboardingScreenImage == null) {
        break missingId;
      }

      id = R.id.onboardingScreenImage2;
      ImageView onboardingScreenImage2 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingScreenImage2 == null) {
        break missingId;
      }

      id = R.id.onboarding_step;
      TextView onboardingStep = ViewBindings.findChildViewById(rootView, id);
      if (onboardingStep == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.status;
      AppCompatTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      // The cast assumes rootView is a RelativeLayout; a root of any other type throws
      // ClassCastException here even after every child was found.
      return new FragmentOverlayOnboarding2Binding((RelativeLayout) rootView, appName, endGuideline,
          icon, onboardingDescription, onboardingScreenImage, onboardingScreenImage2,
          onboardingStep, startGuideline, status, view6);
    }
    // getResourceName gives "package:type/entry". For example, a missing app_name yields "Missing
    // required view with ID: com.syverex.SmoreApp:id/app_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

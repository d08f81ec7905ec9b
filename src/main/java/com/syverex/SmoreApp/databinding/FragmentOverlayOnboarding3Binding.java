/*
 * Wraps the fragment_overlay_onboarding_3 layout, rooted in a RelativeLayout, in an object with
 * thirteen typed child fields. Ten of these are Guidelines and three are an image, a text view and
 * an AppCompatTextView. The inflate overloads inflate the layout and pass its root to bind. bind
 * may also be called directly, and it returns a fully populated binding or throws at the first
 * required id missing from the tree.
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
 * Guidelines are treated like any other required view: a layout lacking one of the ten fails bind
 * just as a missing text view would.
 */
public final class FragmentOverlayOnboarding3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Guideline appNameBottom;

  @NonNull
  public final Guideline appNameTop;

  @NonNull
  public final Guideline appVersionBottom;

  @NonNull
  public final AppCompatTextView appVersionName;

  @NonNull
  public final Guideline appVersionTop;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline logoBottom;

  @NonNull
  public final Guideline logoEnd;

  @NonNull
  public final Guideline logoStart;

  @NonNull
  public final Guideline logoTop;

  @NonNull
  public final ImageView onboardingScreenImage;

  @NonNull
  public final TextView onboardingStep;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Takes every view already found by bind, in the same order bind looks them up. The constructor
   * is private so no instance can be built with unchecked views.
   */
  private FragmentOverlayOnboarding3Binding(@NonNull RelativeLayout rootView,
      @NonNull Guideline appNameBottom, @NonNull Guideline appNameTop,
      @NonNull Guideline appVersionBottom, @NonNull AppCompatTextView appVersionName,
      @NonNull Guideline appVersionTop, @NonNull Guideline endGuideline,
      @NonNull Guideline logoBottom, @NonNull Guideline logoEnd, @NonNull Guideline logoStart,
      @NonNull Guideline logoTop, @NonNull ImageView onboardingScreenImage,
      @NonNull TextView onboardingStep, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.appNameBottom = appNameBottom;
    this.appNameTop = appNameTop;
    this.appVersionBottom = appVersionBottom;
    this.appVersionName = appVersionName;
    this.appVersionTop = appVersionTop;
    this.endGuideline = endGuideline;
    this.logoBottom = logoBottom;
    this.logoEnd = logoEnd;
    this.logoStart = logoStart;
    this.logoTop = logoTop;
    this.onboardingScreenImage = onboardingScreenImage;
    this.onboardingStep = onboardingStep;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOverlayOnboarding3Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root element's layout_ attributes are not turned into
    // LayoutParams until the caller attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOverlayOnboarding3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, which keeps the return value the layout's own root. A
    // non-null parent is passed only for its LayoutParams, and the addView below does any
    // attaching.
    View root = inflater.inflate(R.layout.fragment_overlay_onboarding_3, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOverlayOnboarding3Binding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the message after the block can name exactly the view
    // that stopped bind.
    int id;
    // The thirteen lookups run in a fixed order, from app_name_bottom through start_guideline. The
    // first null leaves this block at once, so the constructor runs only if all thirteen are
    // found.
    missingId: {
      id = R.id.app_name_bottom;
      Guideline appNameBottom = ViewBindings.findChildViewById(rootView, id);
      if (appNameBottom == null) {
        break missingId;
      }

      id = R.id.app_name_top;
      Guideline appNameTop = ViewBindings.findChildViewById(rootView, id);
      if (appNameTop == null) {
        break missingId;
      }

      id = R.id.app_version_bottom;
      Guideline appVersionBottom = ViewBindings.findChildViewById(rootView, id);
      if (appVersionBottom == null) {
        break missingId;
      }

      id = R.id.app_version_name;
      AppCompatTextView appVersionName = ViewBindings.findChildViewById(rootView, id);
      if (appVersionName == null) {
        break missingId;
      }

      id = R.id.app_version_top;
      Guideline appVersionTop = ViewBindings.findChildViewById(rootView, id);
      if (appVersionTop == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.logo_bottom;
      Guideline logoBottom = ViewBindings.findChildViewById(rootView, id);
      if (logoBottom == null) {
        break missingId;
      }

      id = R.id.logo_end;
      Guideline logoEnd = ViewBindings.findChildViewById(rootView, id);
      if (logoEnd == null) {
        break missingId;
      }

      id = R.id.logo_start;
      Guideline logoStart = ViewBindings.findChildViewById(rootView, id);
      if (logoStart == null) {
        break missingId;
      }

      id = R.id.logo_top;
      Guideline logoTop = ViewBindings.findChildViewById(rootView, id);
      if (logoTop == null) {
        break missingId;
      }

      id = R.id.onboardingScreenImage;
      ImageView onboardingScreenImage = ViewBindings.findChildViewById(rootView, id);
      if (onboardingScreenImage == null) {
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

      // The root must be a RelativeLayout for this cast to succeed; another root type throws
      // ClassCastException even though every child view was located.
      return new FragmentOverlayOnboarding3Binding((RelativeLayout) rootView, appNameBottom,
          appNameTop, appVersionBottom, appVersionName, appVersionTop, endGuideline, logoBottom,
          logoEnd, logoStart, logoTop, onboardingScreenImage, onboardingStep, startGuideline);
    }
    // For example, a missing logo_top yields "Missing required view with ID:
    // com.syverex.SmoreApp:id/logo_top". The views after it in the order are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the fragment_overlay_onboarding_3_new layout, rooted in a ConstraintLayout, in an object
 * with sixteen typed child fields. These include ten Guidelines, a nested ConstraintLayout, two
 * images, two text views and a SwitchCompat. Both inflate overloads inflate the layout and pass
 * the root to bind, which callers may also use directly on an inflated root. bind checks every
 * required id in a fixed order and either returns a binding with all views set or throws naming
 * the first absent id.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

/**
 * Every public field is final and non-null once bind returns, because the private constructor is
 * reached only after all sixteen lookups succeed.
 */
public final class FragmentOverlayOnboarding3NewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  /**
   * constraintLayout is a second ConstraintLayout found under the root by its own id. It is held
   * apart from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView imageView3;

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
   * switchButton is typed as SwitchCompat, so its checked state is readable and settable through
   * this field without a cast.
   */
  @NonNull
  public final SwitchCompat switchButton;

  private FragmentOverlayOnboarding3NewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline appNameBottom, @NonNull Guideline appNameTop,
      @NonNull Guideline appVersionBottom, @NonNull AppCompatTextView appVersionName,
      @NonNull Guideline appVersionTop, @NonNull ConstraintLayout constraintLayout,
      @NonNull Guideline endGuideline, @NonNull ImageView imageView3,
      @NonNull Guideline logoBottom, @NonNull Guideline logoEnd, @NonNull Guideline logoStart,
      @NonNull Guideline logoTop, @NonNull ImageView onboardingScreenImage,
      @NonNull TextView onboardingStep, @NonNull Guideline startGuideline,
      @NonNull SwitchCompat switchButton) {
    this.rootView = rootView;
    this.appNameBottom = appNameBottom;
    this.appNameTop = appNameTop;
    this.appVersionBottom = appVersionBottom;
    this.appVersionName = appVersionName;
    this.appVersionTop = appVersionTop;
    this.constraintLayout = constraintLayout;
    this.endGuideline = endGuideline;
    this.imageView3 = imageView3;
    this.logoBottom = logoBottom;
    this.logoEnd = logoEnd;
    this.logoStart = logoStart;
    this.logoTop = logoTop;
    this.onboardingScreenImage = onboardingScreenImage;
    this.onboardingStep = onboardingStep;
    this.startGuideline = startGuideline;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOverlayOnboarding3NewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater builds no LayoutParams for the root, so the root's layout_
    // attributes apply only after the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOverlayOnboarding3NewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root instead of the parent. The
    // parent, when given, only shapes the root's LayoutParams, and the addView below handles
    // attachment.
    View root = inflater.inflate(R.layout.fragment_overlay_onboarding_3_new, parent, false);
    // With attachToParent set, a null parent fails at addView, so callers asking for attachment
    // must supply one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOverlayOnboarding3NewBinding bind(@NonNull View rootView) {
    // id is overwritten before every lookup, so after a break it identifies the view that was
    // missing rather than the last one found.
    int id;
    // The sixteen lookups run from app_name_bottom to switch_button. A null at any step jumps past
    // the constructor to the throw, so when two views are missing only the earlier one in this
    // order is reported.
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

      // The lookup uses the ConstraintLayout type and the constraintLayout id. A view with that id
      // but another type would fail with a ClassCastException at the assignment, not with the
      // missing-view message.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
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

      id = R.id.switch_button;
      SwitchCompat switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; a different root type throws
      // ClassCastException here despite every child lookup having passed.
      return new FragmentOverlayOnboarding3NewBinding((ConstraintLayout) rootView, appNameBottom,
          appNameTop, appVersionBottom, appVersionName, appVersionTop, constraintLayout,
          endGuideline, imageView3, logoBottom, logoEnd, logoStart, logoTop, onboardingScreenImage,
          onboardingStep, startGuideline, switchButton);
    }
    // For example, a missing imageView3 yields "Missing required view with ID:
    // com.syverex.SmoreApp:id/imageView3". Later ids such as switch_button are not checked on that
    // call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

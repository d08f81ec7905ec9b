/*
 * Binds the views of the fragment_enable_overlay_root layout, whose root is a ConstraintLayout, to
 * typed fields. The inflate overloads create the tree and pass its root to bind. bind finds each
 * required child by id in turn and hands them to the private constructor, and the first child not
 * found ends binding with an exception naming its id.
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
import androidx.viewpager2.widget.ViewPager2;

import com.syverex.SmoreApp.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class FragmentEnableOverlayRootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * DotsIndicator comes from an external indicator library; bind treats it like any platform view.
   */
  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final Button enableLockscreenButton;

  @NonNull
  public final TextView onboardingSubtitle;

  @NonNull
  public final TextView onboardingTitle;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TextView troubleLockscreen;

  /**
   * The pager is only looked up here. No adapter is set and dotsIndicator is not linked to it by
   * this class.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private FragmentEnableOverlayRootBinding(@NonNull ConstraintLayout rootView,
      @NonNull DotsIndicator dotsIndicator, @NonNull Button enableLockscreenButton,
      @NonNull TextView onboardingSubtitle, @NonNull TextView onboardingTitle,
      @NonNull TextView skip, @NonNull TextView troubleLockscreen, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.dotsIndicator = dotsIndicator;
    this.enableLockscreenButton = enableLockscreenButton;
    this.onboardingSubtitle = onboardingSubtitle;
    this.onboardingTitle = onboardingTitle;
    this.skip = skip;
    this.troubleLockscreen = troubleLockscreen;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnableOverlayRootBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the caller places
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnableOverlayRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached whatever attachToParent is, so bind always receives the layout's own root
    // rather than parent. The layout params still come from parent when one is given.
    View root = inflater.inflate(R.layout.fragment_enable_overlay_root, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnableOverlayRootBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's id.
    int id;
    // Example: if dots_indicator and enableLockscreenButton are present but onboarding_subtitle is
    // absent, id is R.id.onboarding_subtitle at the break. The remaining views are never searched.
    missingId: {
      id = R.id.dots_indicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.enableLockscreenButton;
      Button enableLockscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (enableLockscreenButton == null) {
        break missingId;
      }

      id = R.id.onboarding_subtitle;
      TextView onboardingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSubtitle == null) {
        break missingId;
      }

      id = R.id.onboarding_title;
      TextView onboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTitle == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.troubleLockscreen;
      TextView troubleLockscreen = ViewBindings.findChildViewById(rootView, id);
      if (troubleLockscreen == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new FragmentEnableOverlayRootBinding((ConstraintLayout) rootView, dotsIndicator,
          enableLockscreenButton, onboardingSubtitle, onboardingTitle, skip, troubleLockscreen,
          viewPager);
    }
    // The numeric id is converted to its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

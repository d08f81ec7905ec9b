/*
 * Binds the views of the fragment_enable_display_over_other_apps layout to typed fields so callers
 * can reach them without their own lookups. Either inflate overload builds the view tree and hands
 * its root to bind. bind looks up each required child by id in a fixed order and passes them all
 * to the private constructor, and it can also be called directly on a tree inflated elsewhere. The
 * resulting object keeps the root and its children as final references set once, and getRoot
 * returns that root.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class FragmentEnableDisplayOverOtherAppsBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is kept private and exposed through getRoot, typed as
   * RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Guideline fields are ConstraintLayout positioning helpers that draw nothing, but bind still
   * requires each one to be present, just like the visible views.
   */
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
  public final Button enableLockscreenButton;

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
  public final TextView onboardingDescription;

  @NonNull
  public final TextView onboardingMainTitle;

  @NonNull
  public final ImageView onboardingScreenImage;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Private, so an instance only comes from bind, which has already checked every argument for
   * null. The constructor itself only stores the references.
   */
  private FragmentEnableDisplayOverOtherAppsBinding(@NonNull RelativeLayout rootView,
      @NonNull Guideline appNameBottom, @NonNull Guideline appNameTop,
      @NonNull Guideline appVersionBottom, @NonNull AppCompatTextView appVersionName,
      @NonNull Guideline appVersionTop, @NonNull Button enableLockscreenButton,
      @NonNull Guideline endGuideline, @NonNull Guideline logoBottom, @NonNull Guideline logoEnd,
      @NonNull Guideline logoStart, @NonNull Guideline logoTop, @NonNull TextView onboardingDescription,
      @NonNull TextView onboardingMainTitle, @NonNull ImageView onboardingScreenImage,
      @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.appNameBottom = appNameBottom;
    this.appNameTop = appNameTop;
    this.appVersionBottom = appVersionBottom;
    this.appVersionName = appVersionName;
    this.appVersionTop = appVersionTop;
    this.enableLockscreenButton = enableLockscreenButton;
    this.endGuideline = endGuideline;
    this.logoBottom = logoBottom;
    this.logoEnd = logoEnd;
    this.logoStart = logoStart;
    this.logoTop = logoTop;
    this.onboardingDescription = onboardingDescription;
    this.onboardingMainTitle = onboardingMainTitle;
    this.onboardingScreenImage = onboardingScreenImage;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is attached
   * nowhere. The caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentEnableDisplayOverOtherAppsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnableDisplayOverOtherAppsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, the inflater would return parent instead of
    // the layout's own root, and bind would search and cast the wrong view. Passing parent still
    // lets the inflater create layout params that fit it.
    View root = inflater.inflate(R.layout.fragment_enable_display_over_other_apps, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly. With false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout or a tree with the same ids. Each lookup searches the
   * descendants of rootView, not rootView itself.
   */
  @NonNull
  public static FragmentEnableDisplayOverOtherAppsBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's id.
    int id;
    // Example: if app_name_bottom and app_name_top are found but app_version_bottom is not, id
    // still holds R.id.app_version_bottom when the break leaves the block. No later ids are looked
    // up, and the exception names that resource.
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

      id = R.id.enableLockscreenButton;
      Button enableLockscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (enableLockscreenButton == null) {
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

      id = R.id.onboardingDescription;
      TextView onboardingDescription = ViewBindings.findChildViewById(rootView, id);
      if (onboardingDescription == null) {
        break missingId;
      }

      id = R.id.onboardingMainTitle;
      TextView onboardingMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingMainTitle == null) {
        break missingId;
      }

      id = R.id.onboardingScreenImage;
      ImageView onboardingScreenImage = ViewBindings.findChildViewById(rootView, id);
      if (onboardingScreenImage == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, for instance when
      // bind gets a tree whose root is another layout type.
      return new FragmentEnableDisplayOverOtherAppsBinding((RelativeLayout) rootView, appNameBottom,
          appNameTop, appVersionBottom, appVersionName, appVersionTop, enableLockscreenButton,
          endGuideline, logoBottom, logoEnd, logoStart, logoTop, onboardingDescription,
          onboardingMainTitle, onboardingScreenImage, startGuideline);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends binding with an exception instead of a binding with a null field, which
    // keeps every public field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

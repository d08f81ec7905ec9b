/*
 * Wraps the fragment_overlay_onboarding_2_new layout, whose root is a ConstraintLayout, in an
 * object with nine typed child-view fields, including a SwitchCompat. Both inflate overloads end
 * in bind, which a caller may also use on an already inflated root. bind checks each required id
 * in turn and either constructs the binding with every view present or throws naming the first id
 * it could not find.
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
 * Instances exist only through bind, since the constructor is private, so every public field has
 * been null-checked before callers see it.
 */
public final class FragmentOverlayOnboarding2NewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
  public final TextView onboardingStep;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final AppCompatTextView status;

  @NonNull
  public final SwitchCompat switchButton;

  private FragmentOverlayOnboarding2NewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appName, @NonNull Guideline endGuideline, @NonNull ImageView icon,
      @NonNull TextView onboardingDescription, @NonNull ImageView onboardingScreenImage,
      @NonNull TextView onboardingStep, @NonNull Guideline startGuideline,
      @NonNull AppCompatTextView status, @NonNull SwitchCompat switchButton) {
    this.rootView = rootView;
    this.appName = appName;
    this.endGuideline = endGuideline;
    this.icon = icon;
    this.onboardingDescription = onboardingDescription;
    this.onboardingScreenImage = onboardingScreenImage;
    this.onboardingStep = onboardingStep;
    this.startGuideline = startGuideline;
    this.status = status;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOverlayOnboarding2NewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_ attributes take effect only
    // once the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOverlayOnboarding2NewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the layout's own root. The optional parent only
    // supplies LayoutParams, and attaching is left to the addView below.
    View root = inflater.inflate(R.layout.fragment_overlay_onboarding_2_new, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOverlayOnboarding2NewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view just
    // tried. For example, if status and switch_button are both absent, the loop stops at status,
    // and switch_button is never looked up.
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

      id = R.id.switch_button;
      // switch_button is the last lookup, so it is reached only when the eight views before it are
      // present.
      SwitchCompat switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other root type fails here with
      // ClassCastException after the lookups succeed.
      return new FragmentOverlayOnboarding2NewBinding((ConstraintLayout) rootView, appName,
          endGuideline, icon, onboardingDescription, onboardingScreenImage, onboardingStep,
          startGuideline, status, switchButton);
    }
    // For example, a missing switch_button yields "Missing required view with ID:
    // com.syverex.SmoreApp:id/switch_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

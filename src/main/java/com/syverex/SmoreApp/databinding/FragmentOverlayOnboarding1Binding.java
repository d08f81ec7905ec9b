/*
 * Binds the fragment_overlay_onboarding_1 layout: a card, a nested
 * DialogOverlayPermissionV2Binding for the included dialog_screen_grab view, start and end
 * guidelines, and step and description text views. Callers use an inflate overload or pass their
 * own inflated view to bind; either way bind looks up the six ids in field order, builds the
 * nested binding as soon as its view is found, and returns a binding only when every lookup
 * succeeds. The cast in bind requires a RelativeLayout root.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentOverlayOnboarding1Binding implements ViewBinding {
  /**
   * getRoot returns this; the cast to RelativeLayout in bind happens only after all six lookups
   * pass.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView card;

  /**
   * Nested binding produced by DialogOverlayPermissionV2Binding.bind from the view found under
   * dialog_screen_grab, not that view itself.
   */
  @NonNull
  public final DialogOverlayPermissionV2Binding dialogScreenGrab;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView onboardingDescription;

  @NonNull
  public final TextView onboardingStep;

  @NonNull
  public final Guideline startGuideline;

  private FragmentOverlayOnboarding1Binding(@NonNull RelativeLayout rootView, @NonNull CardView card,
      @NonNull DialogOverlayPermissionV2Binding dialogScreenGrab, @NonNull Guideline endGuideline,
      @NonNull TextView onboardingDescription, @NonNull TextView onboardingStep,
      @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.card = card;
    this.dialogScreenGrab = dialogScreenGrab;
    this.endGuideline = endGuideline;
    this.onboardingDescription = onboardingDescription;
    this.onboardingStep = onboardingStep;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOverlayOnboarding1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root keeps no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOverlayOnboarding1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the new root instead of parent; a true
    // attachToParent then calls addView, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_overlay_onboarding_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOverlayOnboarding1Binding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.dialog_screen_grab;
      // Found as a plain View, then wrapped; if the nested bind throws, this method ends before
      // the guidelines and text views are checked.
      View dialogScreenGrab = ViewBindings.findChildViewById(rootView, id);
      if (dialogScreenGrab == null) {
        break missingId;
      }
      DialogOverlayPermissionV2Binding binding_dialogScreenGrab = DialogOverlayPermissionV2Binding.bind(dialogScreenGrab);

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.onboarding_description;
      TextView onboardingDescription = ViewBindings.findChildViewById(rootView, id);
      if (onboardingDescription == null) {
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

      return new FragmentOverlayOnboarding1Binding((RelativeLayout) rootView, card,
          binding_dialogScreenGrab, endGuideline, onboardingDescription, onboardingStep,
          startGuideline);
    }
    // E.g. a missing card gives "Missing required view with ID: com.syverex.SmoreApp:id/card"; only
    // the first missing id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

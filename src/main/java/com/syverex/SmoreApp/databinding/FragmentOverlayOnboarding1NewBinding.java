/*
 * Binds the fragment_overlay_onboarding_1_new layout to typed references: a card, two guidelines,
 * step and description text, and a nested DialogOverlayPermissionV2Binding built from the included
 * dialog_screen_grab view. The inflate overloads create the hierarchy and hand it to bind, which
 * resolves the six ids one after another and gives up at the first absent view. Only a successful
 * run of bind constructs an instance, and the fields never change afterwards.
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

public final class FragmentOverlayOnboarding1NewBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout once every child is found, so the layout root must
   * have that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView card;

  /**
   * Stores the nested binding that DialogOverlayPermissionV2Binding.bind made from the
   * dialog_screen_grab view.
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

  /**
   * Private so every instance comes from bind after all null checks pass.
   */
  private FragmentOverlayOnboarding1NewBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView card, @NonNull DialogOverlayPermissionV2Binding dialogScreenGrab,
      @NonNull Guideline endGuideline, @NonNull TextView onboardingDescription,
      @NonNull TextView onboardingStep, @NonNull Guideline startGuideline) {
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
  public static FragmentOverlayOnboarding1NewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOverlayOnboarding1NewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false for attach so that it returns the inflated root and not the parent;
    // parent, if any, still provides layout parameters.
    View root = inflater.inflate(R.layout.fragment_overlay_onboarding_1_new, parent, false);
    // addView is called on parent here, so a true attachToParent with a null parent is not
    // allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOverlayOnboarding1NewBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.dialog_screen_grab;
      // Looked up as a plain View and wrapped by DialogOverlayPermissionV2Binding.bind straight
      // away, before the guideline lookups.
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

      return new FragmentOverlayOnboarding1NewBinding((RelativeLayout) rootView, card,
          binding_dialogScreenGrab, endGuideline, onboardingDescription, onboardingStep,
          startGuideline);
    }
    // The message names only the first missing id in lookup order, e.g. "Missing required view
    // with ID: com.syverex.SmoreApp:id/onboarding_step".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_onboarding_referral layout: a text field and its TextInputLayout, a cancel
 * control backed by a nested XButton2Binding, a save button and a text view. bind resolves the
 * five ids in a fixed order and stops at the first one missing; the cancel view is turned into its
 * own binding before the remaining lookups run. Both inflate overloads create the view and then
 * defer to bind, so the presence of every child is checked in one place.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class FragmentOnboardingReferralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText fragmentOnboardingReferralEdit;

  @NonNull
  public final TextInputLayout fragmentOnboardingReferralEditTextinput;

  /**
   * Holds the nested binding built by XButton2Binding.bind from the view found under
   * onboarding_referral_cancel, not that view itself.
   */
  @NonNull
  public final XButton2Binding onboardingReferralCancel;

  @NonNull
  public final IconButton onboardingReferralSaveButton;

  @NonNull
  public final TextView onboardingReferralTextview;

  /**
   * Private, so instances exist only after bind has found every required view.
   */
  private FragmentOnboardingReferralBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText fragmentOnboardingReferralEdit,
      @NonNull TextInputLayout fragmentOnboardingReferralEditTextinput,
      @NonNull XButton2Binding onboardingReferralCancel,
      @NonNull IconButton onboardingReferralSaveButton,
      @NonNull TextView onboardingReferralTextview) {
    this.rootView = rootView;
    this.fragmentOnboardingReferralEdit = fragmentOnboardingReferralEdit;
    this.fragmentOnboardingReferralEditTextinput = fragmentOnboardingReferralEditTextinput;
    this.onboardingReferralCancel = onboardingReferralCancel;
    this.onboardingReferralSaveButton = onboardingReferralSaveButton;
    this.onboardingReferralTextview = onboardingReferralTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingReferralBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attach, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here so the returned view is the inflated root that bind expects; attaching,
    // when asked for, is done by addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_onboarding_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingReferralBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.fragment_onboarding_referral_edit;
      TextInputEditText fragmentOnboardingReferralEdit = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOnboardingReferralEdit == null) {
        break missingId;
      }

      id = R.id.fragment_onboarding_referral_edit_textinput;
      TextInputLayout fragmentOnboardingReferralEditTextinput = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOnboardingReferralEditTextinput == null) {
        break missingId;
      }

      id = R.id.onboarding_referral_cancel;
      // Fetched as a plain View and handed to XButton2Binding.bind, which builds the nested
      // binding stored in the field.
      View onboardingReferralCancel = ViewBindings.findChildViewById(rootView, id);
      if (onboardingReferralCancel == null) {
        break missingId;
      }
      // Runs before the save button and text view are looked up, so if this call throws, those ids
      // are never checked.
      XButton2Binding binding_onboardingReferralCancel = XButton2Binding.bind(onboardingReferralCancel);

      id = R.id.onboarding_referral_save_button;
      IconButton onboardingReferralSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardingReferralSaveButton == null) {
        break missingId;
      }

      id = R.id.onboarding_referral_textview;
      TextView onboardingReferralTextview = ViewBindings.findChildViewById(rootView, id);
      if (onboardingReferralTextview == null) {
        break missingId;
      }

      return new FragmentOnboardingReferralBinding((LinearLayout) rootView,
          fragmentOnboardingReferralEdit, fragmentOnboardingReferralEditTextinput,
          binding_onboardingReferralCancel, onboardingReferralSaveButton, onboardingReferralTextview);
    }
    // Only the first missing id in lookup order is reported, e.g. "Missing required view with ID:
    // com.syverex.SmoreApp:id/onboarding_referral_cancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the consolidated onboarding layout, a ConstraintLayout root with one accept Button, six
 * TextViews and a bottom LinearLayout, and exposes each as a non-null public field. Both inflate
 * overloads build the tree and pass it to bind. bind looks up all eight views by id in a fixed
 * order and calls the private constructor only when every lookup succeeded; otherwise it throws,
 * naming the first id it could not find. Every field here is a plain view, so no nested bind calls
 * take place.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentConsolidatedOnboardingBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind sets it by casting the view it receives, so a root of another type
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreeTermsText;

  @NonNull
  public final Button consolidatedAccept;

  @NonNull
  public final TextView consolidatedConditionsPrivacy;

  @NonNull
  public final TextView consolidatedSubtitle1;

  @NonNull
  public final TextView consolidatedSubtitle2;

  @NonNull
  public final TextView consolidatedText4;

  @NonNull
  public final TextView consolidatedTitle;

  @NonNull
  public final LinearLayout onboardingBottomParent;

  /**
   * Private, so bind is the only way to build an instance, and it does so only after all eight
   * views were found.
   */
  private FragmentConsolidatedOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreeTermsText, @NonNull Button consolidatedAccept,
      @NonNull TextView consolidatedConditionsPrivacy, @NonNull TextView consolidatedSubtitle1,
      @NonNull TextView consolidatedSubtitle2, @NonNull TextView consolidatedText4,
      @NonNull TextView consolidatedTitle, @NonNull LinearLayout onboardingBottomParent) {
    this.rootView = rootView;
    this.agreeTermsText = agreeTermsText;
    this.consolidatedAccept = consolidatedAccept;
    this.consolidatedConditionsPrivacy = consolidatedConditionsPrivacy;
    this.consolidatedSubtitle1 = consolidatedSubtitle1;
    this.consolidatedSubtitle2 = consolidatedSubtitle2;
    this.consolidatedText4 = consolidatedText4;
    this.consolidatedTitle = consolidatedTitle;
    this.onboardingBottomParent = onboardingBottomParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsolidatedOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller must place getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsolidatedOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout parameters. Attaching is
    // done on the next lines, which require a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_consolidated_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsolidatedOnboardingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its id, so a break leaves id naming the view that was missing. The
    // order of the lookups decides which id is reported when several are absent.
    missingId: {
      id = R.id.agree_terms_text;
      TextView agreeTermsText = ViewBindings.findChildViewById(rootView, id);
      if (agreeTermsText == null) {
        break missingId;
      }

      id = R.id.consolidated_accept;
      Button consolidatedAccept = ViewBindings.findChildViewById(rootView, id);
      if (consolidatedAccept == null) {
        break missingId;
      }

      id = R.id.consolidated_conditions_privacy;
      TextView consolidatedConditionsPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (consolidatedConditionsPrivacy == null) {
        break missingId;
      }

      id = R.id.consolidated_subtitle_1;
      TextView consolidatedSubtitle1 = ViewBindings.findChildViewById(rootView, id);
      if (consolidatedSubtitle1 == null) {
        break missingId;
      }

      id = R.id.consolidated_subtitle_2;
      TextView consolidatedSubtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (consolidatedSubtitle2 == null) {
        break missingId;
      }

      id = R.id.consolidated_text_4;
      TextView consolidatedText4 = ViewBindings.findChildViewById(rootView, id);
      if (consolidatedText4 == null) {
        break missingId;
      }

      id = R.id.consolidated_title;
      TextView consolidatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (consolidatedTitle == null) {
        break missingId;
      }

      id = R.id.onboarding_bottom_parent;
      LinearLayout onboardingBottomParent = ViewBindings.findChildViewById(rootView, id);
      if (onboardingBottomParent == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups, so a wrong root type is reported as
      // ClassCastException rather than as a missing view.
      return new FragmentConsolidatedOnboardingBinding((ConstraintLayout) rootView, agreeTermsText,
          consolidatedAccept, consolidatedConditionsPrivacy, consolidatedSubtitle1,
          consolidatedSubtitle2, consolidatedText4, consolidatedTitle, onboardingBottomParent);
    }
    // Example: if consolidated_subtitle_2 is absent, the three lookups before it succeed and id
    // holds R.id.consolidated_subtitle_2. Its package:type/entry name from getResourceName ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

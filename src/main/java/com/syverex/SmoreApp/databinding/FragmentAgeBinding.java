/*
 * Wraps the fragment_age layout, whose root is a RelativeLayout, in a holder with final fields for
 * an age text field and its TextInputLayout, an IconButton, a referral TextView, two prompt texts
 * and a nested onboarding step header. inflate builds the tree from the layout resource and passes
 * it to bind, which can also be used on an existing tree. bind finds each child by id in a fixed
 * order, wraps the header view through LayoutOnboardingstepheaderBinding.bind, and constructs the
 * holder only when all six ids were found. The first missing id ends the lookups in an exception
 * naming that id.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class FragmentAgeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The edit text and its TextInputLayout are separate fields, each found on its own by id
   * anywhere below the root, because findChildViewById calls findViewById on each child, which
   * searches that child's whole subtree.
   */
  @NonNull
  public final TextInputEditText edittextAge;

  @NonNull
  public final IconButton fragmentAgeButtonAge;

  /**
   * Holds a nested binding rather than a View, so the header's own children are reached through
   * this object.
   */
  @NonNull
  public final LayoutOnboardingstepheaderBinding onboardingstepheader;

  /**
   * Typed and cast as TextView, so callers get TextView methods here, not Button ones.
   */
  @NonNull
  public final TextView referralCodeButton;

  @NonNull
  public final TextInputLayout textinputlayoutAge;

  @NonNull
  public final TextView textviewAgePromptdescription;

  @NonNull
  public final TextView textviewBirthYearPrompt;

  /**
   * Private: only bind creates instances, after every argument has been found.
   */
  private FragmentAgeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText edittextAge, @NonNull IconButton fragmentAgeButtonAge,
      @NonNull LayoutOnboardingstepheaderBinding onboardingstepheader,
      @NonNull TextView referralCodeButton, @NonNull TextInputLayout textinputlayoutAge,
      @NonNull TextView textviewAgePromptdescription, @NonNull TextView textviewBirthYearPrompt) {
    this.rootView = rootView;
    this.edittextAge = edittextAge;
    this.fragmentAgeButtonAge = fragmentAgeButtonAge;
    this.onboardingstepheader = onboardingstepheader;
    this.referralCodeButton = referralCodeButton;
    this.textinputlayoutAge = textinputlayoutAge;
    this.textviewAgePromptdescription = textviewAgePromptdescription;
    this.textviewBirthYearPrompt = textviewBirthYearPrompt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; the caller must add getRoot() to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done by the addView below so the root
    // handed to bind is the RelativeLayout, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_age, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgeBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the exception below can name the id that failed.
    int id;
    missingId: {
      id = R.id.edittext_age;
      TextInputEditText edittextAge = ViewBindings.findChildViewById(rootView, id);
      if (edittextAge == null) {
        break missingId;
      }

      id = R.id.fragment_age_button_age;
      IconButton fragmentAgeButtonAge = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAgeButtonAge == null) {
        break missingId;
      }

      id = R.id.onboardingstepheader;
      // Looked up as a plain View first so a missing header is caught by the same null check as
      // the other children before it is wrapped.
      View onboardingstepheader = ViewBindings.findChildViewById(rootView, id);
      if (onboardingstepheader == null) {
        break missingId;
      }
      // The header view is handed to its own binding class, which finds the header's children.
      LayoutOnboardingstepheaderBinding binding_onboardingstepheader = LayoutOnboardingstepheaderBinding.bind(onboardingstepheader);

      id = R.id.referral_code_button;
      TextView referralCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (referralCodeButton == null) {
        break missingId;
      }

      id = R.id.textinputlayout_age;
      TextInputLayout textinputlayoutAge = ViewBindings.findChildViewById(rootView, id);
      if (textinputlayoutAge == null) {
        break missingId;
      }

      id = R.id.textview_age_promptdescription;
      TextView textviewAgePromptdescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewAgePromptdescription == null) {
        break missingId;
      }

      id = R.id.textview_birth_year_prompt;
      TextView textviewBirthYearPrompt = ViewBindings.findChildViewById(rootView, id);
      if (textviewBirthYearPrompt == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a RelativeLayout.
      return new FragmentAgeBinding((RelativeLayout) rootView, edittextAge, fragmentAgeButtonAge,
          binding_onboardingstepheader, referralCodeButton, textinputlayoutAge,
          textviewAgePromptdescription, textviewBirthYearPrompt);
    }
    // Reached only through a break; with both the header and the referral button missing, the
    // header's id is reported, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

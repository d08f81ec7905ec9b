/*
 * Binds the fragment_signup_number layout: a phone-number input with its TextInputLayout, an
 * IconButton, two plain buttons, two prompt text views and an included header layout exposed as a
 * nested binding. inflate creates the tree and delegates to bind. bind checks eight ids in
 * alphabetical order, throwing with the first missing id's resource name. Only when all eight are
 * found does it wrap them with the RelativeLayout root in an immutable holder. Callers then read
 * the public fields and install getRoot as the fragment's view.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class FragmentSignupNumberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the Iconify IconButton, so the view under button_signupnumber must be that class or a
   * subclass for the lookup result to be usable here.
   */
  @NonNull
  public final IconButton buttonSignupnumber;

  @NonNull
  public final TextInputEditText edittextPhonenumber;

  @NonNull
  public final Button fragmentSignupNumberSkip;

  @NonNull
  public final Button fragmentSignupNumberTrouble;

  /**
   * A binding for the included header layout, not a view, so the header's children are reached
   * through this object's own fields.
   */
  @NonNull
  public final LayoutOnboardingstepheaderBinding onboardingstepheader;

  @NonNull
  public final TextInputLayout textinputlayoutPhonenumber;

  @NonNull
  public final TextView textviewSignupnumberPromptdescription;

  @NonNull
  public final TextView textviewSignupnumberYournumberprompt;

  private FragmentSignupNumberBinding(@NonNull RelativeLayout rootView,
      @NonNull IconButton buttonSignupnumber, @NonNull TextInputEditText edittextPhonenumber,
      @NonNull Button fragmentSignupNumberSkip, @NonNull Button fragmentSignupNumberTrouble,
      @NonNull LayoutOnboardingstepheaderBinding onboardingstepheader,
      @NonNull TextInputLayout textinputlayoutPhonenumber,
      @NonNull TextView textviewSignupnumberPromptdescription,
      @NonNull TextView textviewSignupnumberYournumberprompt) {
    this.rootView = rootView;
    this.buttonSignupnumber = buttonSignupnumber;
    this.edittextPhonenumber = edittextPhonenumber;
    this.fragmentSignupNumberSkip = fragmentSignupNumberSkip;
    this.fragmentSignupNumberTrouble = fragmentSignupNumberTrouble;
    this.onboardingstepheader = onboardingstepheader;
    this.textinputlayoutPhonenumber = textinputlayoutPhonenumber;
    this.textviewSignupnumberPromptdescription = textviewSignupnumberPromptdescription;
    this.textviewSignupnumberYournumberprompt = textviewSignupnumberYournumberprompt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the inflater only takes layout params from parent; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_signup_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupNumberBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Because the checks run alphabetically, a layout missing both the skip button and the header
    // reports fragment_signup_number_skip, the earlier of the two.
    missingId: {
      id = R.id.button_signupnumber;
      IconButton buttonSignupnumber = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignupnumber == null) {
        break missingId;
      }

      id = R.id.edittext_phonenumber;
      TextInputEditText edittextPhonenumber = ViewBindings.findChildViewById(rootView, id);
      if (edittextPhonenumber == null) {
        break missingId;
      }

      id = R.id.fragment_signup_number_skip;
      Button fragmentSignupNumberSkip = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignupNumberSkip == null) {
        break missingId;
      }

      id = R.id.fragment_signup_number_trouble;
      Button fragmentSignupNumberTrouble = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignupNumberTrouble == null) {
        break missingId;
      }

      id = R.id.onboardingstepheader;
      View onboardingstepheader = ViewBindings.findChildViewById(rootView, id);
      if (onboardingstepheader == null) {
        break missingId;
      }
      // The header's binding is built only after its root has been found under
      // onboardingstepheader, so a missing include is reported by this class with that id.
      LayoutOnboardingstepheaderBinding binding_onboardingstepheader = LayoutOnboardingstepheaderBinding.bind(onboardingstepheader);

      id = R.id.textinputlayout_phonenumber;
      TextInputLayout textinputlayoutPhonenumber = ViewBindings.findChildViewById(rootView, id);
      if (textinputlayoutPhonenumber == null) {
        break missingId;
      }

      id = R.id.textview_signupnumber_promptdescription;
      TextView textviewSignupnumberPromptdescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewSignupnumberPromptdescription == null) {
        break missingId;
      }

      id = R.id.textview_signupnumber_yournumberprompt;
      TextView textviewSignupnumberYournumberprompt = ViewBindings.findChildViewById(rootView, id);
      if (textviewSignupnumberYournumberprompt == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; it runs only after all eight lookups and the
      // nested bind have passed.
      return new FragmentSignupNumberBinding((RelativeLayout) rootView, buttonSignupnumber,
          edittextPhonenumber, fragmentSignupNumberSkip, fragmentSignupNumberTrouble,
          binding_onboardingstepheader, textinputlayoutPhonenumber,
          textviewSignupnumberPromptdescription, textviewSignupnumberYournumberprompt);
    }
    // getResourceName yields the package:type/entry form, so a missing prompt view would give a
    // message ending in id/textview_signupnumber_yournumberprompt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

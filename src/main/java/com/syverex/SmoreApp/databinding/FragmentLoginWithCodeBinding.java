/*
 * Gives typed access to the fragment_login_with_code layout, whose root is a
 * KeyboardSensitiveConstraintLayout holding TextViews, a text input with its TextInputLayout, a
 * button and a bottom LinearLayout. The inflate overloads build the tree and pass its root to
 * bind, which finds each child by id in a fixed order. bind throws a NullPointerException naming
 * the first child that is missing. The root is exposed twice, through getRoot and through
 * loginKeyboardRelativeLayout, and both return the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.views.KeyboardSensitiveConstraintLayout;

public final class FragmentLoginWithCodeBinding implements ViewBinding {
  @NonNull
  private final KeyboardSensitiveConstraintLayout rootView;

  @NonNull
  public final TextView agreeTermsText;

  @NonNull
  public final Button buttonLoginwithcode;

  @NonNull
  public final TextView consolidatedTitle;

  @NonNull
  public final TextInputEditText edittextCodeloginphonenumber;

  /**
   * Same object as rootView; bind fills it from the root itself rather than by an id lookup.
   */
  @NonNull
  public final KeyboardSensitiveConstraintLayout loginKeyboardRelativeLayout;

  @NonNull
  public final LinearLayout onboardingBottomParent;

  @NonNull
  public final TextInputLayout textiputlayoutCodeloginerror;

  @NonNull
  public final TextView textviewLoginwithcodenumberprompt;

  @NonNull
  public final TextView textviewLoginwithcodenumberpromptdescription;

  /**
   * Only bind calls this, after every lookup has succeeded; rootView and
   * loginKeyboardRelativeLayout receive the same view.
   */
  private FragmentLoginWithCodeBinding(@NonNull KeyboardSensitiveConstraintLayout rootView,
      @NonNull TextView agreeTermsText, @NonNull Button buttonLoginwithcode,
      @NonNull TextView consolidatedTitle, @NonNull TextInputEditText edittextCodeloginphonenumber,
      @NonNull KeyboardSensitiveConstraintLayout loginKeyboardRelativeLayout,
      @NonNull LinearLayout onboardingBottomParent,
      @NonNull TextInputLayout textiputlayoutCodeloginerror,
      @NonNull TextView textviewLoginwithcodenumberprompt,
      @NonNull TextView textviewLoginwithcodenumberpromptdescription) {
    this.rootView = rootView;
    this.agreeTermsText = agreeTermsText;
    this.buttonLoginwithcode = buttonLoginwithcode;
    this.consolidatedTitle = consolidatedTitle;
    this.edittextCodeloginphonenumber = edittextCodeloginphonenumber;
    this.loginKeyboardRelativeLayout = loginKeyboardRelativeLayout;
    this.onboardingBottomParent = onboardingBottomParent;
    this.textiputlayoutCodeloginerror = textiputlayoutCodeloginerror;
    this.textviewLoginwithcodenumberprompt = textviewLoginwithcodenumberprompt;
    this.textviewLoginwithcodenumberpromptdescription = textviewLoginwithcodenumberpromptdescription;
  }

  @Override
  @NonNull
  public KeyboardSensitiveConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginWithCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginWithCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here and attaching happens through addView, so
    // attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_login_with_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginWithCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Every failed lookup breaks to the throw below with id still naming that view. If
    // consolidated_title is the only missing view, the first two lookups pass and the message
    // reports consolidated_title.
    missingId: {
      id = R.id.agree_terms_text;
      TextView agreeTermsText = ViewBindings.findChildViewById(rootView, id);
      if (agreeTermsText == null) {
        break missingId;
      }

      id = R.id.button_loginwithcode;
      Button buttonLoginwithcode = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginwithcode == null) {
        break missingId;
      }

      id = R.id.consolidated_title;
      TextView consolidatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (consolidatedTitle == null) {
        break missingId;
      }

      id = R.id.edittext_codeloginphonenumber;
      TextInputEditText edittextCodeloginphonenumber = ViewBindings.findChildViewById(rootView, id);
      if (edittextCodeloginphonenumber == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById searches only the root's
      // children and their descendants, never the root itself. If the layout root is another type,
      // this cast throws ClassCastException, and any missing view after this point goes
      // unreported.
      KeyboardSensitiveConstraintLayout loginKeyboardRelativeLayout = (KeyboardSensitiveConstraintLayout) rootView;

      id = R.id.onboarding_bottom_parent;
      LinearLayout onboardingBottomParent = ViewBindings.findChildViewById(rootView, id);
      if (onboardingBottomParent == null) {
        break missingId;
      }

      id = R.id.textiputlayout_codeloginerror;
      TextInputLayout textiputlayoutCodeloginerror = ViewBindings.findChildViewById(rootView, id);
      if (textiputlayoutCodeloginerror == null) {
        break missingId;
      }

      id = R.id.textview_loginwithcodenumberprompt;
      TextView textviewLoginwithcodenumberprompt = ViewBindings.findChildViewById(rootView, id);
      if (textviewLoginwithcodenumberprompt == null) {
        break missingId;
      }

      id = R.id.textview_loginwithcodenumberpromptdescription;
      TextView textviewLoginwithcodenumberpromptdescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewLoginwithcodenumberpromptdescription == null) {
        break missingId;
      }

      // This cast repeats the one that already succeeded above, so it cannot fail here.
      return new FragmentLoginWithCodeBinding((KeyboardSensitiveConstraintLayout) rootView,
          agreeTermsText, buttonLoginwithcode, consolidatedTitle, edittextCodeloginphonenumber,
          loginKeyboardRelativeLayout, onboardingBottomParent, textiputlayoutCodeloginerror,
          textviewLoginwithcodenumberprompt, textviewLoginwithcodenumberpromptdescription);
    }
    // getResourceName gives a name of the form package:id/entry; for example, the message ends in
    // :id/agree_terms_text when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

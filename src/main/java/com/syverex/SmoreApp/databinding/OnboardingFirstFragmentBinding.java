/*
 * Gives typed access to the onboarding first screen: its title and preface texts, disclosure and
 * terms texts, login and sign buttons, an IntroView and a ComposeView, all inside a
 * ConstraintLayout root. Callers obtain a binding through inflate, which inflates the layout and
 * hands its root to bind, or through bind on a view already inflated. bind looks up thirteen
 * children one by one in a fixed order and throws on the first one absent, so a partly built
 * binding is never returned.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.views.IntroView;

public final class OnboardingFirstFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreeTerms;

  @NonNull
  public final TextView appInfoDisclosure1;

  @NonNull
  public final TextView appInfoDisclosure2;

  @NonNull
  public final TextView consolidatedConditionsPrivacy;

  /**
   * Typed as the app's own IntroView, so the view with ID intro must be that class or a subclass;
   * a view of another class under that ID fails with ClassCastException at its lookup in bind.
   */
  @NonNull
  public final IntroView intro;

  @NonNull
  public final Button loginButton;

  /**
   * Being a ComposeView, this view lets Compose content be placed inside the otherwise view-based
   * layout.
   */
  @NonNull
  public final ComposeView myComposable;

  @NonNull
  public final TextView onboardingPreface1;

  @NonNull
  public final TextView onboardingPreface2;

  @NonNull
  public final TextView onboardingTitle;

  @NonNull
  public final TextView onboardingTitleInfo;

  @NonNull
  public final Button signButton;

  @NonNull
  public final TextView textView2;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so each field is non-null
   * once a binding exists.
   */
  private OnboardingFirstFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreeTerms, @NonNull TextView appInfoDisclosure1,
      @NonNull TextView appInfoDisclosure2, @NonNull TextView consolidatedConditionsPrivacy,
      @NonNull IntroView intro, @NonNull Button loginButton, @NonNull ComposeView myComposable,
      @NonNull TextView onboardingPreface1, @NonNull TextView onboardingPreface2,
      @NonNull TextView onboardingTitle, @NonNull TextView onboardingTitleInfo,
      @NonNull Button signButton, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.agreeTerms = agreeTerms;
    this.appInfoDisclosure1 = appInfoDisclosure1;
    this.appInfoDisclosure2 = appInfoDisclosure2;
    this.consolidatedConditionsPrivacy = consolidatedConditionsPrivacy;
    this.intro = intro;
    this.loginButton = loginButton;
    this.myComposable = myComposable;
    this.onboardingPreface1 = onboardingPreface1;
    this.onboardingPreface2 = onboardingPreface2;
    this.onboardingTitle = onboardingTitle;
    this.onboardingTitleInfo = onboardingTitleInfo;
    this.signButton = signButton;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingFirstFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingFirstFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root; the parent, when
    // given, only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.onboarding_first_fragment, parent, false);
    if (attachToParent) {
      // With attachToParent true, the parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingFirstFragmentBinding bind(@NonNull View rootView) {
    // The ID of each required view is kept so that a missing one can be reported.
    int id;
    // Lookups follow the order agree_terms, app_info_disclosure1, app_info_disclosure2,
    // consolidated_conditions_privacy, intro, login_button, my_composable, onboarding_preface_1,
    // onboarding_preface_2, onboarding_title, onboarding_title_info, sign_button, textView2; each
    // found view is held in a local until the constructor call.
    missingId: {
      id = R.id.agree_terms;
      TextView agreeTerms = ViewBindings.findChildViewById(rootView, id);
      if (agreeTerms == null) {
        break missingId;
      }

      id = R.id.app_info_disclosure1;
      TextView appInfoDisclosure1 = ViewBindings.findChildViewById(rootView, id);
      if (appInfoDisclosure1 == null) {
        break missingId;
      }

      id = R.id.app_info_disclosure2;
      TextView appInfoDisclosure2 = ViewBindings.findChildViewById(rootView, id);
      if (appInfoDisclosure2 == null) {
        break missingId;
      }

      id = R.id.consolidated_conditions_privacy;
      TextView consolidatedConditionsPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (consolidatedConditionsPrivacy == null) {
        break missingId;
      }

      id = R.id.intro;
      IntroView intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.my_composable;
      ComposeView myComposable = ViewBindings.findChildViewById(rootView, id);
      if (myComposable == null) {
        break missingId;
      }

      id = R.id.onboarding_preface_1;
      TextView onboardingPreface1 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPreface1 == null) {
        break missingId;
      }

      id = R.id.onboarding_preface_2;
      TextView onboardingPreface2 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPreface2 == null) {
        break missingId;
      }

      id = R.id.onboarding_title;
      TextView onboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTitle == null) {
        break missingId;
      }

      id = R.id.onboarding_title_info;
      TextView onboardingTitleInfo = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTitleInfo == null) {
        break missingId;
      }

      id = R.id.sign_button;
      Button signButton = ViewBindings.findChildViewById(rootView, id);
      if (signButton == null) {
        break missingId;
      }

      // textView2 is the last lookup, so getting past it means all thirteen IDs resolved.
      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only now, so a root of another type passes every
      // lookup and then fails here with ClassCastException.
      return new OnboardingFirstFragmentBinding((ConstraintLayout) rootView, agreeTerms,
          appInfoDisclosure1, appInfoDisclosure2, consolidatedConditionsPrivacy, intro, loginButton,
          myComposable, onboardingPreface1, onboardingPreface2, onboardingTitle,
          onboardingTitleInfo, signButton, textView2);
    }
    // id still names the first lookup that returned null; e.g. if both login_button and
    // sign_button are absent, the search stops at login_button and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

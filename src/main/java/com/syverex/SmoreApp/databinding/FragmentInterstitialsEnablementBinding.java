/*
 * Binds the fragment_interstitials_enablement layout to typed fields. It is a ConstraintLayout
 * with a top section, header and banner frames, a feature switch, info and conversion text, and a
 * scroll view. Both inflate overloads build the tree and pass its root to bind, which may also be
 * given an existing tree. bind looks up ten required ids in a fixed order and throws at the first
 * one it cannot find, naming that id, so a returned instance has every field filled.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentInterstitialsEnablementBinding implements ViewBinding {
  /**
   * Returned by getRoot. The view given to bind is cast to ConstraintLayout, so a tree with
   * another root type fails at the end of bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adsToPointsConversionTv;

  @NonNull
  public final FrameLayout bonusAdBanner;

  /**
   * A SwitchCompat found by id. This class attaches no listener, so its state reaches other code
   * only through what the caller wires to it.
   */
  @NonNull
  public final SwitchCompat featureToggle;

  @NonNull
  public final LinearLayout featureToggleContainer;

  @NonNull
  public final LinearLayout flowsTogglesContainer;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final LinearLayout textContainer;

  /**
   * A second ConstraintLayout, found under the root and distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout topSection;

  /**
   * Private, and only bind calls it. Some adjacent parameters share a type, such as the two
   * LinearLayout containers, so the argument order at that call must match this list.
   */
  private FragmentInterstitialsEnablementBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView adsToPointsConversionTv, @NonNull FrameLayout bonusAdBanner,
      @NonNull SwitchCompat featureToggle, @NonNull LinearLayout featureToggleContainer,
      @NonNull LinearLayout flowsTogglesContainer, @NonNull FrameLayout headerContainer,
      @NonNull TextView infoTextView, @NonNull ScrollView scrollView2,
      @NonNull LinearLayout textContainer, @NonNull ConstraintLayout topSection) {
    this.rootView = rootView;
    this.adsToPointsConversionTv = adsToPointsConversionTv;
    this.bonusAdBanner = bonusAdBanner;
    this.featureToggle = featureToggle;
    this.featureToggleContainer = featureToggleContainer;
    this.flowsTogglesContainer = flowsTogglesContainer;
    this.headerContainer = headerContainer;
    this.infoTextView = infoTextView;
    this.scrollView2 = scrollView2;
    this.textContainer = textContainer;
    this.topSection = topSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInterstitialsEnablementBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container turns the root's layout attributes into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInterstitialsEnablementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root comes back for bind, while a non-null parent still
    // supplies layout params for it.
    View root = inflater.inflate(R.layout.fragment_interstitials_enablement, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, where a null parent makes this call throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInterstitialsEnablementBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // A missing view breaks out of this labeled block to the throw below, and a complete set
    // returns from inside it.
    missingId: {
      id = R.id.ads_to_points_conversion_tv;
      TextView adsToPointsConversionTv = ViewBindings.findChildViewById(rootView, id);
      if (adsToPointsConversionTv == null) {
        break missingId;
      }

      id = R.id.bonus_ad_banner;
      FrameLayout bonusAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (bonusAdBanner == null) {
        break missingId;
      }

      id = R.id.feature_toggle;
      SwitchCompat featureToggle = ViewBindings.findChildViewById(rootView, id);
      if (featureToggle == null) {
        break missingId;
      }

      id = R.id.feature_toggle_container;
      LinearLayout featureToggleContainer = ViewBindings.findChildViewById(rootView, id);
      if (featureToggleContainer == null) {
        break missingId;
      }

      id = R.id.flows_toggles_container;
      LinearLayout flowsTogglesContainer = ViewBindings.findChildViewById(rootView, id);
      if (flowsTogglesContainer == null) {
        break missingId;
      }

      id = R.id.header_container;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.info_text_view;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      // R.id.text_container is also looked up by the home screen binding. The lookup here is
      // scoped to this rootView, so each binding finds its own view.
      id = R.id.text_container;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.top_section;
      ConstraintLayout topSection = ViewBindings.findChildViewById(rootView, id);
      if (topSection == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed, with the arguments in the
      // constructor's order.
      return new FragmentInterstitialsEnablementBinding((ConstraintLayout) rootView,
          adsToPointsConversionTv, bonusAdBanner, featureToggle, featureToggleContainer,
          flowsTogglesContainer, headerContainer, infoTextView, scrollView2, textContainer,
          topSection);
    }
    // id holds the failing id. For example, with the conversion text, the banner and
    // feature_toggle present but feature_toggle_container missing, the message names
    // feature_toggle_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

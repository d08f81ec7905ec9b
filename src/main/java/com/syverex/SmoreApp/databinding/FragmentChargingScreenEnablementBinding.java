/*
 * Gives typed, non-null access to the fifteen child views of the charging-screen enablement
 * layout, whose root is a ConstraintLayout. The inflate overloads build the view tree and pass it
 * to bind. bind looks up each view by id in a fixed order, wraps the header view in
 * ChargingScreenHeaderBinding, and only then calls the private constructor. Any missing id stops
 * bind with a NullPointerException that names that id, so no partly filled instance is returned.
 * Callers then read the toggle, the radio buttons and the text views directly from the public
 * fields.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentChargingScreenEnablementBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the view it is given, not by a lookup, so it is
   * the only field that cannot be reported missing.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adsToPointsConversionTv;

  @NonNull
  public final FrameLayout bonusAdBanner;

  @NonNull
  public final TextView extraInfoTextView;

  @NonNull
  public final SwitchCompat featureToggle;

  @NonNull
  public final LinearLayout featureToggleContainer;

  /**
   * A nested binding rather than a view, built from the view found under header_container, so the
   * header's own views are reached through this object.
   */
  @NonNull
  public final ChargingScreenHeaderBinding headerContainer;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final RadioButton noWidgetButton;

  @NonNull
  public final RadioButton progressWidgetButton;

  @NonNull
  public final RadioButton radialWidgetButton;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout textContainer;

  /**
   * Found by id beneath the root like the other fields. getRoot returns rootView, not this field.
   */
  @NonNull
  public final ConstraintLayout topSection;

  /**
   * Private, so bind is the only path to an instance, and it calls this only after all fifteen
   * lookups returned non-null.
   */
  private FragmentChargingScreenEnablementBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView adsToPointsConversionTv, @NonNull FrameLayout bonusAdBanner,
      @NonNull TextView extraInfoTextView, @NonNull SwitchCompat featureToggle,
      @NonNull LinearLayout featureToggleContainer,
      @NonNull ChargingScreenHeaderBinding headerContainer, @NonNull TextView infoTextView,
      @NonNull LinearLayout mainContainer, @NonNull RadioButton noWidgetButton,
      @NonNull RadioButton progressWidgetButton, @NonNull RadioButton radialWidgetButton,
      @NonNull RadioGroup radioGroup, @NonNull ScrollView scrollView,
      @NonNull LinearLayout textContainer, @NonNull ConstraintLayout topSection) {
    this.rootView = rootView;
    this.adsToPointsConversionTv = adsToPointsConversionTv;
    this.bonusAdBanner = bonusAdBanner;
    this.extraInfoTextView = extraInfoTextView;
    this.featureToggle = featureToggle;
    this.featureToggleContainer = featureToggleContainer;
    this.headerContainer = headerContainer;
    this.infoTextView = infoTextView;
    this.mainContainer = mainContainer;
    this.noWidgetButton = noWidgetButton;
    this.progressWidgetButton = progressWidgetButton;
    this.radialWidgetButton = radialWidgetButton;
    this.radioGroup = radioGroup;
    this.scrollView = scrollView;
    this.textContainer = textContainer;
    this.topSection = topSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChargingScreenEnablementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChargingScreenEnablementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout parameters. Attaching is
    // done by hand on the next lines, which need a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_charging_screen_enablement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChargingScreenEnablementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first writes its id, so breaking out of this block leaves id set to the view
    // that was not found. The exception after the block reads that value.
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

      id = R.id.extra_info_text_view;
      TextView extraInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (extraInfoTextView == null) {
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

      id = R.id.header_container;
      // Fetched as a plain View because ChargingScreenHeaderBinding.bind takes a View. The
      // wrapping below runs only after the null check, so that bind never receives null.
      View headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }
      ChargingScreenHeaderBinding binding_headerContainer = ChargingScreenHeaderBinding.bind(headerContainer);

      id = R.id.info_text_view;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.main_container;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.no_widget_button;
      RadioButton noWidgetButton = ViewBindings.findChildViewById(rootView, id);
      if (noWidgetButton == null) {
        break missingId;
      }

      id = R.id.progress_widget_button;
      RadioButton progressWidgetButton = ViewBindings.findChildViewById(rootView, id);
      if (progressWidgetButton == null) {
        break missingId;
      }

      id = R.id.radial_widget_button;
      RadioButton radialWidgetButton = ViewBindings.findChildViewById(rootView, id);
      if (radialWidgetButton == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // This id is R.id.scrollView in camel case, unlike the other ids here, so a rename in the
      // layout must keep this reference in step.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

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

      // The cast to ConstraintLayout runs only after every lookup has passed, so a root of another
      // type throws ClassCastException here rather than the missing-view exception.
      return new FragmentChargingScreenEnablementBinding((ConstraintLayout) rootView,
          adsToPointsConversionTv, bonusAdBanner, extraInfoTextView, featureToggle,
          featureToggleContainer, binding_headerContainer, infoTextView, mainContainer,
          noWidgetButton, progressWidgetButton, radialWidgetButton, radioGroup, scrollView,
          textContainer, topSection);
    }
    // Example: if only radio_group is absent, the eleven lookups before it succeed and id holds
    // R.id.radio_group at the break. getResourceName turns it into its package:type/entry name,
    // and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

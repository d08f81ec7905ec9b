/*
 * Binds charging_progress_widget_v1: a RelativeLayout root with a TextView, an ImageView, a
 * LinearLayoutCompat and a ProgressBar found under it by id, plus chargingProgressParent, which is
 * the root itself. inflate builds the view tree and always ends in bind, which either fills every
 * field or throws naming the first id it could not find.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class ChargingProgressWidgetV1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView batteryLevelText;

  @NonNull
  public final ImageView chargingIcon;

  /**
   * Same object as rootView; bind takes it from the root rather than by id lookup.
   */
  @NonNull
  public final RelativeLayout chargingProgressParent;

  @NonNull
  public final LinearLayoutCompat progressBarTextLayout;

  @NonNull
  public final ProgressBar progressbarCharging;

  /**
   * Only bind calls this; rootView and chargingProgressParent get the same view.
   */
  private ChargingProgressWidgetV1Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView batteryLevelText, @NonNull ImageView chargingIcon,
      @NonNull RelativeLayout chargingProgressParent,
      @NonNull LinearLayoutCompat progressBarTextLayout, @NonNull ProgressBar progressbarCharging) {
    this.rootView = rootView;
    this.batteryLevelText = batteryLevelText;
    this.chargingIcon = chargingIcon;
    this.chargingProgressParent = chargingProgressParent;
    this.progressBarTextLayout = progressBarTextLayout;
    this.progressbarCharging = progressbarCharging;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargingProgressWidgetV1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargingProgressWidgetV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater; parent only provides layout params, and addView needs it
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.charging_progress_widget_v1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargingProgressWidgetV1Binding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // Order matters for the error: with charging_icon and progressbar_charging both missing, bind
    // reports charging_icon.
    missingId: {
      id = R.id.battery_level_text;
      TextView batteryLevelText = ViewBindings.findChildViewById(rootView, id);
      if (batteryLevelText == null) {
        break missingId;
      }

      id = R.id.charging_icon;
      ImageView chargingIcon = ViewBindings.findChildViewById(rootView, id);
      if (chargingIcon == null) {
        break missingId;
      }

      // Not a lookup, so id keeps charging_icon's value; a root that is not a RelativeLayout
      // throws ClassCastException here, after battery_level_text and charging_icon were found.
      RelativeLayout chargingProgressParent = (RelativeLayout) rootView;

      id = R.id.progress_bar_text_layout;
      LinearLayoutCompat progressBarTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTextLayout == null) {
        break missingId;
      }

      id = R.id.progressbar_charging;
      ProgressBar progressbarCharging = ViewBindings.findChildViewById(rootView, id);
      if (progressbarCharging == null) {
        break missingId;
      }

      return new ChargingProgressWidgetV1Binding((RelativeLayout) rootView, batteryLevelText,
          chargingIcon, chargingProgressParent, progressBarTextLayout, progressbarCharging);
    }
    // getResourceName converts the failing int id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

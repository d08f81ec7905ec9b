/*
 * Binds charging_progress_widget_v2: a LinearLayoutCompat root with a TextView, an ImageView, a
 * RelativeLayout and a ProgressBar found under it by id, plus chargingProgressParent, the root
 * itself. It uses the same battery_level_text and progressbar_charging ids as the v1 binding but
 * charging_icon2 and progress_bar_text_layout2 for the other two, and the root and text-layout
 * types are swapped relative to v1. inflate always ends in bind, which fills every field or throws
 * naming the first missing id.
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

public final class ChargingProgressWidgetV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView batteryLevelText;

  @NonNull
  public final ImageView chargingIcon2;

  /**
   * Same object as rootView; taken from the root, not by id.
   */
  @NonNull
  public final LinearLayoutCompat chargingProgressParent;

  @NonNull
  public final RelativeLayout progressBarTextLayout2;

  @NonNull
  public final ProgressBar progressbarCharging;

  /**
   * Only bind calls this, with rootView and chargingProgressParent set to the same view.
   */
  private ChargingProgressWidgetV2Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView batteryLevelText, @NonNull ImageView chargingIcon2,
      @NonNull LinearLayoutCompat chargingProgressParent,
      @NonNull RelativeLayout progressBarTextLayout2, @NonNull ProgressBar progressbarCharging) {
    this.rootView = rootView;
    this.batteryLevelText = batteryLevelText;
    this.chargingIcon2 = chargingIcon2;
    this.chargingProgressParent = chargingProgressParent;
    this.progressBarTextLayout2 = progressBarTextLayout2;
    this.progressbarCharging = progressbarCharging;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargingProgressWidgetV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargingProgressWidgetV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater; parent only supplies layout params, and addView needs it
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.charging_progress_widget_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargingProgressWidgetV2Binding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.battery_level_text;
      TextView batteryLevelText = ViewBindings.findChildViewById(rootView, id);
      if (batteryLevelText == null) {
        break missingId;
      }

      id = R.id.charging_icon2;
      ImageView chargingIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (chargingIcon2 == null) {
        break missingId;
      }

      // Leaves id at charging_icon2; a root that is not a LinearLayoutCompat throws
      // ClassCastException here once the first two lookups passed.
      LinearLayoutCompat chargingProgressParent = (LinearLayoutCompat) rootView;

      id = R.id.progress_bar_text_layout2;
      RelativeLayout progressBarTextLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTextLayout2 == null) {
        break missingId;
      }

      id = R.id.progressbar_charging;
      ProgressBar progressbarCharging = ViewBindings.findChildViewById(rootView, id);
      if (progressbarCharging == null) {
        break missingId;
      }

      return new ChargingProgressWidgetV2Binding((LinearLayoutCompat) rootView, batteryLevelText,
          chargingIcon2, chargingProgressParent, progressBarTextLayout2, progressbarCharging);
    }
    // id holds the first failed id, e.g. progress_bar_text_layout2 when both it and
    // progressbar_charging are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

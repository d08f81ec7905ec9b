/*
 * Gives typed access to the single switch in the news widget toggle layout, whose root is a
 * FrameLayout. inflate passes the new root to bind, which finds the switch by ID or throws.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class NewsWidgetToggleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwitchCompat widgetToggle;

  private NewsWidgetToggleBinding(@NonNull FrameLayout rootView,
      @NonNull SwitchCompat widgetToggle) {
    this.rootView = rootView;
    this.widgetToggle = widgetToggle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsWidgetToggleBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument inflate with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsWidgetToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root. With attachToParent true,
    // the root is added to a parent that must be non-null.
    View root = inflater.inflate(R.layout.news_widget_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsWidgetToggleBinding bind(@NonNull View rootView) {
    // The ID of each required view is kept so that a missing one can be reported.
    int id;
    missingId: {
      id = R.id.widget_toggle;
      SwitchCompat widgetToggle = ViewBindings.findChildViewById(rootView, id);
      if (widgetToggle == null) {
        break missingId;
      }

      return new NewsWidgetToggleBinding((FrameLayout) rootView, widgetToggle);
    }
    // Only widget_toggle can be missing, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

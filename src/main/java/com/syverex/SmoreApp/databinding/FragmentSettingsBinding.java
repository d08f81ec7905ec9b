/*
 * Gives typed access to the single RecyclerView in the fragment_settings layout under a
 * FrameLayout root. inflate builds the layout and passes its root to bind, which either returns
 * the holder or throws naming the missing list id.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView fragmentSettingsList;

  private FragmentSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView fragmentSettingsList) {
    this.rootView = rootView;
    this.fragmentSettingsList = fragmentSettingsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; a true attachToParent then adds the root to parent, so parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.fragment_settings_list;
      RecyclerView fragmentSettingsList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsList == null) {
        break missingId;
      }

      // Requires the bound root to be a FrameLayout; any other root type throws ClassCastException
      // even though the list was found.
      return new FragmentSettingsBinding((FrameLayout) rootView, fragmentSettingsList);
    }
    // Only reached when the list lookup fails, so the message always names fragment_settings_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

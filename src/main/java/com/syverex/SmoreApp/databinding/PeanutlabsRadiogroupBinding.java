/*
 * Gives typed access to the peanutlabs_radiogroup layout: a LinearLayout root that holds a title
 * TextView and a RadioGroup. The inflate overloads build the tree and pass its root to bind. bind
 * finds both children and creates the binding only if both exist, and otherwise throws, so callers
 * never get a half-filled instance.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

/**
 * A view binding class for the 'peanutlabs_radiogroup' layout.
 */
public final class PeanutlabsRadiogroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup peanutlabsRadiogroupRadiogroup;

  @NonNull
  public final TextView peanutlabsRadiogroupTitle;

  private PeanutlabsRadiogroupBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup peanutlabsRadiogroupRadiogroup,
      @NonNull TextView peanutlabsRadiogroupTitle) {
    this.rootView = rootView;
    this.peanutlabsRadiogroupRadiogroup = peanutlabsRadiogroupRadiogroup;
    this.peanutlabsRadiogroupTitle = peanutlabsRadiogroupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeanutlabsRadiogroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeanutlabsRadiogroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. false stops the inflater from attaching the root,
    // so it is added by hand when attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.peanutlabs_radiogroup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeanutlabsRadiogroupBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named.
    int id;
    missingId: {
      // The radio group is searched before the title, so when both are missing the error names
      // peanutlabs_radiogroup_radiogroup.
      id = R.id.peanutlabs_radiogroup_radiogroup;
      RadioGroup peanutlabsRadiogroupRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (peanutlabsRadiogroupRadiogroup == null) {
        break missingId;
      }

      id = R.id.peanutlabs_radiogroup_title;
      TextView peanutlabsRadiogroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (peanutlabsRadiogroupTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here even though
      // both children were found.
      return new PeanutlabsRadiogroupBinding((LinearLayout) rootView, peanutlabsRadiogroupRadiogroup,
          peanutlabsRadiogroupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

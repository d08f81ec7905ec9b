/*
 * Binds the fragment_force_upgrade layout, a RelativeLayout holding a button and a text view, to
 * typed fields. inflate creates the tree and calls bind. bind looks up both children and returns a
 * binding, or throws naming the first id that is missing.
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

import com.syverex.SmoreApp.R;

public final class FragmentForceUpgradeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button fragmentForceUpgradeButton;

  @NonNull
  public final TextView fragmentForceUpgradeText;

  private FragmentForceUpgradeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button fragmentForceUpgradeButton, @NonNull TextView fragmentForceUpgradeText) {
    this.rootView = rootView;
    this.fragmentForceUpgradeButton = fragmentForceUpgradeButton;
    this.fragmentForceUpgradeText = fragmentForceUpgradeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForceUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attaching the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForceUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind gets the RelativeLayout root rather than parent. A
    // non-null parent is required only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_force_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForceUpgradeBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's id.
    int id;
    // Example: if fragment_force_upgrade_button is absent, id is that button's id at the break and
    // the text view is never looked up. If the button is present but the text is not, the text's
    // id is reported.
    missingId: {
      id = R.id.fragment_force_upgrade_button;
      Button fragmentForceUpgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentForceUpgradeButton == null) {
        break missingId;
      }

      id = R.id.fragment_force_upgrade_text;
      TextView fragmentForceUpgradeText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentForceUpgradeText == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new FragmentForceUpgradeBinding((RelativeLayout) rootView, fragmentForceUpgradeButton,
          fragmentForceUpgradeText);
    }
    // Converts the id that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the fragment_location layout, whose root is a RelativeLayout.
 * Both inflate overloads build the view tree from R.layout.fragment_location and pass its root to
 * bind. bind finds each required child by id, wraps the included onboarding step header in its own
 * binding, and only then calls the private constructor. A missing child makes bind throw a
 * NullPointerException naming that id, so any binding that is returned has every field set.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class FragmentLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconButton buttonMylocation;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final TextView fragmentLocationIcon;

  @NonNull
  public final LinearLayout fragmentLocationLayout;

  @NonNull
  public final IconButton fragmentLocationShareNot;

  /**
   * Holds a binding object rather than a view: bind wraps the view found under the
   * onboardingstepheader id, and the header's own children are reached through this object's
   * fields.
   */
  @NonNull
  public final LayoutOnboardingstepheaderBinding onboardingstepheader;

  @NonNull
  public final TextView textviewLocationprompt;

  @NonNull
  public final TextView textviewLocationprompt2;

  private FragmentLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull IconButton buttonMylocation, @NonNull LinearLayout buttons,
      @NonNull TextView fragmentLocationIcon, @NonNull LinearLayout fragmentLocationLayout,
      @NonNull IconButton fragmentLocationShareNot,
      @NonNull LayoutOnboardingstepheaderBinding onboardingstepheader,
      @NonNull TextView textviewLocationprompt, @NonNull TextView textviewLocationprompt2) {
    this.rootView = rootView;
    this.buttonMylocation = buttonMylocation;
    this.buttons = buttons;
    this.fragmentLocationIcon = fragmentLocationIcon;
    this.fragmentLocationLayout = fragmentLocationLayout;
    this.fragmentLocationShareNot = fragmentLocationShareNot;
    this.onboardingstepheader = onboardingstepheader;
    this.textviewLocationprompt = textviewLocationprompt;
    this.textviewLocationprompt2 = textviewLocationprompt2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so it can supply layout params, and attaching is
    // left to addView below. When attachToParent is true, parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any failed lookup breaks out of this block to the throw below, and only the return at its
    // end leaves bind normally. Lookups run in a fixed order, so if buttons and
    // textview_locationprompt are both missing, id still holds R.id.buttons at the break and only
    // that id is reported.
    missingId: {
      id = R.id.button_mylocation;
      IconButton buttonMylocation = ViewBindings.findChildViewById(rootView, id);
      if (buttonMylocation == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.fragment_location_icon;
      TextView fragmentLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLocationIcon == null) {
        break missingId;
      }

      id = R.id.fragment_location_layout;
      LinearLayout fragmentLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLocationLayout == null) {
        break missingId;
      }

      id = R.id.fragment_location_share_not;
      IconButton fragmentLocationShareNot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLocationShareNot == null) {
        break missingId;
      }

      id = R.id.onboardingstepheader;
      View onboardingstepheader = ViewBindings.findChildViewById(rootView, id);
      if (onboardingstepheader == null) {
        break missingId;
      }
      // Any exception from the header binding's bind passes straight out of this method, before
      // the two prompt lookups run.
      LayoutOnboardingstepheaderBinding binding_onboardingstepheader = LayoutOnboardingstepheaderBinding.bind(onboardingstepheader);

      id = R.id.textview_locationprompt;
      TextView textviewLocationprompt = ViewBindings.findChildViewById(rootView, id);
      if (textviewLocationprompt == null) {
        break missingId;
      }

      id = R.id.textview_locationprompt2;
      TextView textviewLocationprompt2 = ViewBindings.findChildViewById(rootView, id);
      if (textviewLocationprompt2 == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout; another root type fails here with a
      // ClassCastException, after all lookups have passed.
      return new FragmentLocationBinding((RelativeLayout) rootView, buttonMylocation, buttons,
          fragmentLocationIcon, fragmentLocationLayout, fragmentLocationShareNot,
          binding_onboardingstepheader, textviewLocationprompt, textviewLocationprompt2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

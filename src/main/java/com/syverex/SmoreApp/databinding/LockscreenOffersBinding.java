/*
 * Collects the views of the lockscreen_offers layout into one object of final, typed fields, ten
 * public ones plus the private root. inflate creates the layout, optionally attaches it, and
 * delegates to bind. bind checks nine child ids in a fixed order, casts the root, and constructs
 * the object only if every check passed; otherwise it throws a NullPointerException carrying the
 * missing id's resource name. Because the constructor is private and reached only through bind, a
 * caller never sees a partly filled instance.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class LockscreenOffersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attributeText;

  @NonNull
  public final TextView lockscreenOffersButton;

  @NonNull
  public final ImageView lockscreenOffersClose;

  /**
   * Same object as rootView, exposed under its own name.
   */
  @NonNull
  public final LinearLayout lockscreenOffersLinearLayout;

  @NonNull
  public final RecyclerView lockscreenOffersRecyclerView;

  @NonNull
  public final LinearLayout losckreenOffersView;

  @NonNull
  public final ProgressBar offersLoading;

  @NonNull
  public final TextView offersNoItems;

  @NonNull
  public final ImageView offersProviderLogo;

  @NonNull
  public final LinearLayout rmnProviderContainer;

  private LockscreenOffersBinding(@NonNull LinearLayout rootView, @NonNull TextView attributeText,
      @NonNull TextView lockscreenOffersButton, @NonNull ImageView lockscreenOffersClose,
      @NonNull LinearLayout lockscreenOffersLinearLayout,
      @NonNull RecyclerView lockscreenOffersRecyclerView,
      @NonNull LinearLayout losckreenOffersView, @NonNull ProgressBar offersLoading,
      @NonNull TextView offersNoItems, @NonNull ImageView offersProviderLogo,
      @NonNull LinearLayout rmnProviderContainer) {
    this.rootView = rootView;
    this.attributeText = attributeText;
    this.lockscreenOffersButton = lockscreenOffersButton;
    this.lockscreenOffersClose = lockscreenOffersClose;
    this.lockscreenOffersLinearLayout = lockscreenOffersLinearLayout;
    this.lockscreenOffersRecyclerView = lockscreenOffersRecyclerView;
    this.losckreenOffersView = losckreenOffersView;
    this.offersLoading = offersLoading;
    this.offersNoItems = offersNoItems;
    this.offersProviderLogo = offersProviderLogo;
    this.rmnProviderContainer = rmnProviderContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockscreenOffersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params declared on the root element are not applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockscreenOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false gets layout params from the parent yet returns this
    // layout's root; when attachToParent is true the root is added afterwards, and a null parent
    // then throws at addView.
    View root = inflater.inflate(R.layout.lockscreen_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockscreenOffersBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order, and each assigns id first, so the break leaves id on the failing
    // lookup; if both offers_loading and offers_no_items are missing, only offers_loading is
    // reported.
    missingId: {
      id = R.id.attribute_text;
      TextView attributeText = ViewBindings.findChildViewById(rootView, id);
      if (attributeText == null) {
        break missingId;
      }

      id = R.id.lockscreen_offers_button;
      TextView lockscreenOffersButton = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenOffersButton == null) {
        break missingId;
      }

      id = R.id.lockscreen_offers_close;
      ImageView lockscreenOffersClose = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenOffersClose == null) {
        break missingId;
      }

      // Aliases the root as a LinearLayout; a root of another type fails here with
      // ClassCastException, after the three preceding lookups have passed.
      LinearLayout lockscreenOffersLinearLayout = (LinearLayout) rootView;

      id = R.id.lockscreen_offers_recycler_view;
      RecyclerView lockscreenOffersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenOffersRecyclerView == null) {
        break missingId;
      }

      id = R.id.losckreen_offers_view;
      LinearLayout losckreenOffersView = ViewBindings.findChildViewById(rootView, id);
      if (losckreenOffersView == null) {
        break missingId;
      }

      id = R.id.offers_loading;
      ProgressBar offersLoading = ViewBindings.findChildViewById(rootView, id);
      if (offersLoading == null) {
        break missingId;
      }

      id = R.id.offers_no_items;
      TextView offersNoItems = ViewBindings.findChildViewById(rootView, id);
      if (offersNoItems == null) {
        break missingId;
      }

      id = R.id.offers_provider_logo;
      // An ImageView is expected; a view with this id of another class throws ClassCastException
      // at the assignment rather than breaking to the missing-id path.
      ImageView offersProviderLogo = ViewBindings.findChildViewById(rootView, id);
      if (offersProviderLogo == null) {
        break missingId;
      }

      id = R.id.rmn_provider_container;
      LinearLayout rmnProviderContainer = ViewBindings.findChildViewById(rootView, id);
      if (rmnProviderContainer == null) {
        break missingId;
      }

      // Reached only when all nine lookups found their views, so every @NonNull field holds a real
      // view.
      return new LockscreenOffersBinding((LinearLayout) rootView, attributeText,
          lockscreenOffersButton, lockscreenOffersClose, lockscreenOffersLinearLayout,
          lockscreenOffersRecyclerView, losckreenOffersView, offersLoading, offersNoItems,
          offersProviderLogo, rmnProviderContainer);
    }
    // If the last lookup failed, the message is "Missing required view with ID: " followed by a
    // name of the form package:id/rmn_provider_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_shop_offers layout, exposing a ProgressBar and a RecyclerView that sit under
 * a FrameLayout root. inflate builds the view tree and hands the root to bind. bind looks up
 * offers_loading and then offers_recycler_view. If either is absent it throws, naming the first id
 * that failed; otherwise it returns an immutable holder.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentShopOffersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar offersLoading;

  @NonNull
  public final RecyclerView offersRecyclerView;

  private FragmentShopOffersBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar offersLoading, @NonNull RecyclerView offersRecyclerView) {
    this.rootView = rootView;
    this.offersLoading = offersLoading;
    this.offersRecyclerView = offersRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true, addView below does it and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_shop_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopOffersBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // The loading view is checked first, so if both views are missing, only offers_loading appears
    // in the message.
    missingId: {
      id = R.id.offers_loading;
      ProgressBar offersLoading = ViewBindings.findChildViewById(rootView, id);
      if (offersLoading == null) {
        break missingId;
      }

      id = R.id.offers_recycler_view;
      RecyclerView offersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (offersRecyclerView == null) {
        break missingId;
      }

      // Requires a FrameLayout root; another root type throws ClassCastException once both lookups
      // have succeeded.
      return new FragmentShopOffersBinding((FrameLayout) rootView, offersLoading,
          offersRecyclerView);
    }
    // Reached only through a break, since the success path returns inside the block; id then holds
    // whichever of the two ids failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps earn_shop_item_layout, a card with one image and three text views, and gives typed access
 * to those four views. inflate builds the view tree and delegates to bind. bind checks the
 * children in field order and calls the private constructor only when all four exist. Callers can
 * inflate a fresh card or bind one that is already inflated, and the class keeps no other state.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class EarnShopItemLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView offerImage;

  @NonNull
  public final TextView offerPoints;

  @NonNull
  public final TextView offerSource;

  @NonNull
  public final TextView shopOfferTitle;

  private EarnShopItemLayoutBinding(@NonNull CardView rootView, @NonNull ImageView offerImage,
      @NonNull TextView offerPoints, @NonNull TextView offerSource,
      @NonNull TextView shopOfferTitle) {
    this.rootView = rootView;
    this.offerImage = offerImage;
    this.offerPoints = offerPoints;
    this.offerSource = offerSource;
    this.shopOfferTitle = shopOfferTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EarnShopItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached card: parent is null and attachToParent is false, so the
    // three-argument path never reaches addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EarnShopItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given but attachToParent is false, the card gets the parent's layout
    // parameters yet stays unattached, for callers that add the view themselves.
    View root = inflater.inflate(R.layout.earn_shop_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EarnShopItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each lookup sets id first. For example, a layout lacking only offer_points leaves id at
      // R.id.offer_points when the block is exited, and that name appears in the exception.
      id = R.id.offer_image;
      ImageView offerImage = ViewBindings.findChildViewById(rootView, id);
      if (offerImage == null) {
        break missingId;
      }

      id = R.id.offer_points;
      TextView offerPoints = ViewBindings.findChildViewById(rootView, id);
      if (offerPoints == null) {
        break missingId;
      }

      id = R.id.offer_source;
      TextView offerSource = ViewBindings.findChildViewById(rootView, id);
      if (offerSource == null) {
        break missingId;
      }

      id = R.id.shop_offer_title;
      TextView shopOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (shopOfferTitle == null) {
        break missingId;
      }

      // The root is cast here without a type check, so binding a non-CardView root throws
      // ClassCastException after all the children are found.
      return new EarnShopItemLayoutBinding((CardView) rootView, offerImage, offerPoints,
          offerSource, shopOfferTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

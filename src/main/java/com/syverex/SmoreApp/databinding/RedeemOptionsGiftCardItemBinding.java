/*
 * Binds redeem_options_gift_card_item, a LinearLayout root that contains a CardView, a gift card
 * image, an on-sale image and three AutofitTextViews. The root is also exposed as
 * cardViewContainer, so two fields point to the same view. bind resolves the six children in a
 * fixed order and throws on the first one missing, while the container needs no lookup. All
 * construction goes through bind, so a returned instance has every field set.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

import me.grantland.widget.AutofitTextView;

/**
 * A view binding class for the 'redeem_options_gift_card_item' layout.
 */
public final class RedeemOptionsGiftCardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  /** The root view itself. */
  @NonNull
  public final LinearLayout cardViewContainer;

  @NonNull
  public final AutofitTextView cardViewMinimum;

  @NonNull
  public final AutofitTextView cardViewName;

  @NonNull
  public final ImageView giftCardImage;

  @NonNull
  public final AutofitTextView giftCardVendorName;

  @NonNull
  public final ImageView imageviewRedeemoptionsGiftcardonsale;

  private RedeemOptionsGiftCardItemBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardView, @NonNull LinearLayout cardViewContainer,
      @NonNull AutofitTextView cardViewMinimum, @NonNull AutofitTextView cardViewName,
      @NonNull ImageView giftCardImage, @NonNull AutofitTextView giftCardVendorName,
      @NonNull ImageView imageviewRedeemoptionsGiftcardonsale) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardViewContainer = cardViewContainer;
    this.cardViewMinimum = cardViewMinimum;
    this.cardViewName = cardViewName;
    this.giftCardImage = giftCardImage;
    this.giftCardVendorName = giftCardVendorName;
    this.imageviewRedeemoptionsGiftcardonsale = imageviewRedeemoptionsGiftcardonsale;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedeemOptionsGiftCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedeemOptionsGiftCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; false leaves attaching to the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.redeem_options_gift_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedeemOptionsGiftCardItemBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named.
    int id;
    missingId: {
      // card_view is searched first, so it is the name reported when the layout lacks every child.
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Taken from the argument rather than searched, so id is not updated here. A root of the
      // wrong type throws ClassCastException instead of reaching the missing-ID path.
      LinearLayout cardViewContainer = (LinearLayout) rootView;

      id = R.id.card_view_minimum;
      AutofitTextView cardViewMinimum = ViewBindings.findChildViewById(rootView, id);
      if (cardViewMinimum == null) {
        break missingId;
      }

      id = R.id.card_view_name;
      AutofitTextView cardViewName = ViewBindings.findChildViewById(rootView, id);
      if (cardViewName == null) {
        break missingId;
      }

      id = R.id.gift_card_image;
      ImageView giftCardImage = ViewBindings.findChildViewById(rootView, id);
      if (giftCardImage == null) {
        break missingId;
      }

      id = R.id.gift_card_vendor_name;
      AutofitTextView giftCardVendorName = ViewBindings.findChildViewById(rootView, id);
      if (giftCardVendorName == null) {
        break missingId;
      }

      // This is the last lookup: with the five earlier children present but this one missing, the
      // message names imageview_redeemoptions_giftcardonsale.
      id = R.id.imageview_redeemoptions_giftcardonsale;
      ImageView imageviewRedeemoptionsGiftcardonsale = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRedeemoptionsGiftcardonsale == null) {
        break missingId;
      }

      // The same cast object is passed as both rootView and cardViewContainer, so getRoot() ==
      // cardViewContainer holds for every instance.
      return new RedeemOptionsGiftCardItemBinding((LinearLayout) rootView, cardView,
          cardViewContainer, cardViewMinimum, cardViewName, giftCardImage, giftCardVendorName,
          imageviewRedeemoptionsGiftcardonsale);
    }
    // id holds whichever lookup broke out of the block, and getResourceName turns it into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

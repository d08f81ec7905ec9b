/*
 * Gives typed access to the image, points, source and title views of the offer card, whose root is
 * a CardView. Callers get a binding either through inflate, which inflates the layout and hands
 * its root to bind, or through bind on an existing view. bind resolves the four children in a
 * fixed order and throws on the first one missing.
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

public final class OfferItemLayoutBinding implements ViewBinding {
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

  /**
   * Unlike the news item card, this binding keeps no separate container field; the card is reached
   * only through getRoot().
   */
  private OfferItemLayoutBinding(@NonNull CardView rootView, @NonNull ImageView offerImage,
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
  public static OfferItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.offer_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferItemLayoutBinding bind(@NonNull View rootView) {
    // The ID of each required view is kept so that a missing one can be reported.
    int id;
    // The lookups run in the order offer_image, offer_points, offer_source, shop_offer_title; if
    // both offer_points and offer_source are missing, only offer_points is reported.
    missingId: {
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

      // The root is cast to CardView only here, after every child has been found.
      return new OfferItemLayoutBinding((CardView) rootView, offerImage, offerPoints, offerSource,
          shopOfferTitle);
    }
    // getResourceName turns the stored int ID back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

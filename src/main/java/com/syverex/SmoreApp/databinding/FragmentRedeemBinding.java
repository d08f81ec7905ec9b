/*
 * Gives typed access to the fragment_redeem layout: a ScrollView root plus thirteen child views,
 * among them four RadioButtons, one Button and two AutofitTextViews from the me.grantland widget
 * library. Both inflate overloads lead into bind. bind resolves all thirteen ids in the same order
 * as the fields are declared, then either returns a fully populated instance or throws, naming the
 * first id it could not find. Nothing is optional, so a layout variant lacking any one of these
 * ids cannot be bound. The binding wires no listeners and keeps no state; callers read and
 * configure the public final fields.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

import me.grantland.widget.AutofitTextView;

public final class FragmentRedeemBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout giftCardContainer;

  @NonNull
  public final ImageView giftCardImage;

  @NonNull
  public final LinearLayout giftCardValueContainer;

  /**
   * findChildViewById is generic, so the assignment in bind casts to AutofitTextView. A layout
   * that puts a plain TextView at this id makes bind throw ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final AutofitTextView giftCardVendorName;

  @NonNull
  public final TextView points;

  /**
   * One of four RadioButtons, with redeemFive, redeemOne and redeemTen, each bound from its own
   * id.
   */
  @NonNull
  public final RadioButton redeemAll;

  @NonNull
  public final TextView redeemAmazon;

  @NonNull
  public final Button redeemButton;

  @NonNull
  public final RadioButton redeemFive;

  @NonNull
  public final RadioButton redeemOne;

  @NonNull
  public final RadioButton redeemTen;

  @NonNull
  public final TextView redeemableValue;

  @NonNull
  public final AutofitTextView vendorName;

  /**
   * Private, so instances come only from bind, which passes every argument only after its null
   * check has passed.
   */
  private FragmentRedeemBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout giftCardContainer, @NonNull ImageView giftCardImage,
      @NonNull LinearLayout giftCardValueContainer, @NonNull AutofitTextView giftCardVendorName,
      @NonNull TextView points, @NonNull RadioButton redeemAll, @NonNull TextView redeemAmazon,
      @NonNull Button redeemButton, @NonNull RadioButton redeemFive, @NonNull RadioButton redeemOne,
      @NonNull RadioButton redeemTen, @NonNull TextView redeemableValue,
      @NonNull AutofitTextView vendorName) {
    this.rootView = rootView;
    this.giftCardContainer = giftCardContainer;
    this.giftCardImage = giftCardImage;
    this.giftCardValueContainer = giftCardValueContainer;
    this.giftCardVendorName = giftCardVendorName;
    this.points = points;
    this.redeemAll = redeemAll;
    this.redeemAmazon = redeemAmazon;
    this.redeemButton = redeemButton;
    this.redeemFive = redeemFive;
    this.redeemOne = redeemOne;
    this.redeemTen = redeemTen;
    this.redeemableValue = redeemableValue;
    this.vendorName = vendorName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRedeemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached tree; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRedeemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the inflated ScrollView rather than the parent.
    View root = inflater.inflate(R.layout.fragment_redeem, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRedeemBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the return and jumps to the exception below, with id still set
    // to the view whose lookup returned null. For example, if the first four lookups succeed and
    // points is missing, id equals R.id.points when the block exits.
    missingId: {
      id = R.id.gift_card_container;
      LinearLayout giftCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (giftCardContainer == null) {
        break missingId;
      }

      id = R.id.gift_card_image;
      ImageView giftCardImage = ViewBindings.findChildViewById(rootView, id);
      if (giftCardImage == null) {
        break missingId;
      }

      id = R.id.gift_card_value_container;
      LinearLayout giftCardValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (giftCardValueContainer == null) {
        break missingId;
      }

      id = R.id.gift_card_vendor_name;
      AutofitTextView giftCardVendorName = ViewBindings.findChildViewById(rootView, id);
      if (giftCardVendorName == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.redeem_all;
      RadioButton redeemAll = ViewBindings.findChildViewById(rootView, id);
      if (redeemAll == null) {
        break missingId;
      }

      id = R.id.redeem_amazon;
      TextView redeemAmazon = ViewBindings.findChildViewById(rootView, id);
      if (redeemAmazon == null) {
        break missingId;
      }

      id = R.id.redeem_button;
      Button redeemButton = ViewBindings.findChildViewById(rootView, id);
      if (redeemButton == null) {
        break missingId;
      }

      id = R.id.redeem_five;
      RadioButton redeemFive = ViewBindings.findChildViewById(rootView, id);
      if (redeemFive == null) {
        break missingId;
      }

      id = R.id.redeem_one;
      RadioButton redeemOne = ViewBindings.findChildViewById(rootView, id);
      if (redeemOne == null) {
        break missingId;
      }

      id = R.id.redeem_ten;
      RadioButton redeemTen = ViewBindings.findChildViewById(rootView, id);
      if (redeemTen == null) {
        break missingId;
      }

      id = R.id.redeemable_value;
      TextView redeemableValue = ViewBindings.findChildViewById(rootView, id);
      if (redeemableValue == null) {
        break missingId;
      }

      id = R.id.vendor_name;
      AutofitTextView vendorName = ViewBindings.findChildViewById(rootView, id);
      if (vendorName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ScrollView.
      return new FragmentRedeemBinding((ScrollView) rootView, giftCardContainer, giftCardImage,
          giftCardValueContainer, giftCardVendorName, points, redeemAll, redeemAmazon, redeemButton,
          redeemFive, redeemOne, redeemTen, redeemableValue, vendorName);
    }
    // Resolved only on failure, so a successful bind never touches Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

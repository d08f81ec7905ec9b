/*
 * Gives typed access to the fragment_redeem_gift_card layout: a ScrollView root and twenty
 * required child views. These include seven TextViews, four RadioButtons, two ImageViews, two
 * LinearLayouts, two AutofitTextViews, a Button, a CardView and an androidx GridLayout. Both
 * inflate overloads pass the inflated root to bind. bind resolves the ids one after another in the
 * same order as the field declarations and stops at the first absent one, reporting it by resource
 * name. A successful bind yields an object whose twenty-one final fields never change, so it must
 * be rebuilt for a freshly inflated tree.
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
import androidx.cardview.widget.CardView;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

import me.grantland.widget.AutofitTextView;

/**
 * Instances exist only through bind, so holding one means every listed view was present and of the
 * declared type.
 */
public final class FragmentRedeemGiftCardBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView extraGuidelines;

  @NonNull
  public final TextView giftCardCashValue;

  @NonNull
  public final LinearLayout giftCardContainer;

  @NonNull
  public final ImageView giftCardImage;

  @NonNull
  public final TextView giftCardPointValue;

  @NonNull
  public final LinearLayout giftCardValueContainer;

  @NonNull
  public final AutofitTextView giftCardVendorName;

  @NonNull
  public final TextView googlePlayDisclaimer;

  /**
   * Kept as declared even though the name is irregular, because bind looks it up by
   * R.id.imageview_redeemoptions_giftcardonsale.
   */
  @NonNull
  public final ImageView imageviewRedeemoptionsGiftcardonsale;

  @NonNull
  public final TextView points;

  @NonNull
  public final Button redeemButton;

  /**
   * The four RadioButtons are declared and looked up as four, one, three, two, not in numeric
   * order. Code that walks them must use the fields rather than rely on this order.
   */
  @NonNull
  public final RadioButton redeemFour;

  @NonNull
  public final RadioButton redeemOne;

  @NonNull
  public final RadioButton redeemThree;

  @NonNull
  public final RadioButton redeemTwo;

  @NonNull
  public final TextView termsAndConditions;

  @NonNull
  public final TextView textviewReedemOnsale;

  /**
   * Typed as androidx CardView, so the layout must use that class at toggle_buttons or bind throws
   * ClassCastException.
   */
  @NonNull
  public final CardView toggleButtons;

  /**
   * This is androidx.gridlayout's GridLayout, not android.widget.GridLayout. A layout using the
   * platform class at toggle_buttons_grid makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final GridLayout toggleButtonsGrid;

  @NonNull
  public final AutofitTextView vendorName;

  /**
   * Private, so the only path in is bind. The argument order must match the call in bind exactly,
   * because many neighbouring parameters share a type and a swap would still compile.
   */
  private FragmentRedeemGiftCardBinding(@NonNull ScrollView rootView,
      @NonNull TextView extraGuidelines, @NonNull TextView giftCardCashValue,
      @NonNull LinearLayout giftCardContainer, @NonNull ImageView giftCardImage,
      @NonNull TextView giftCardPointValue, @NonNull LinearLayout giftCardValueContainer,
      @NonNull AutofitTextView giftCardVendorName, @NonNull TextView googlePlayDisclaimer,
      @NonNull ImageView imageviewRedeemoptionsGiftcardonsale, @NonNull TextView points,
      @NonNull Button redeemButton, @NonNull RadioButton redeemFour,
      @NonNull RadioButton redeemOne, @NonNull RadioButton redeemThree,
      @NonNull RadioButton redeemTwo, @NonNull TextView termsAndConditions,
      @NonNull TextView textviewReedemOnsale, @NonNull CardView toggleButtons,
      @NonNull GridLayout toggleButtonsGrid, @NonNull AutofitTextView vendorName) {
    this.rootView = rootView;
    this.extraGuidelines = extraGuidelines;
    this.giftCardCashValue = giftCardCashValue;
    this.giftCardContainer = giftCardContainer;
    this.giftCardImage = giftCardImage;
    this.giftCardPointValue = giftCardPointValue;
    this.giftCardValueContainer = giftCardValueContainer;
    this.giftCardVendorName = giftCardVendorName;
    this.googlePlayDisclaimer = googlePlayDisclaimer;
    this.imageviewRedeemoptionsGiftcardonsale = imageviewRedeemoptionsGiftcardonsale;
    this.points = points;
    this.redeemButton = redeemButton;
    this.redeemFour = redeemFour;
    this.redeemOne = redeemOne;
    this.redeemThree = redeemThree;
    this.redeemTwo = redeemTwo;
    this.termsAndConditions = termsAndConditions;
    this.textviewReedemOnsale = textviewReedemOnsale;
    this.toggleButtons = toggleButtons;
    this.toggleButtonsGrid = toggleButtonsGrid;
    this.vendorName = vendorName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRedeemGiftCardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root has no layout params from a container until the caller attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRedeemGiftCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's ScrollView, which bind needs for
    // its cast.
    View root = inflater.inflate(R.layout.fragment_redeem_gift_card, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRedeemGiftCardBinding bind(@NonNull View rootView) {
    int id;
    // Each block sets id before its lookup, so breaking out leaves id on the first missing view.
    // For example, with extra_guidelines and gift_card_cash_value present but gift_card_container
    // absent, the exception names gift_card_container and no later lookup runs.
    missingId: {
      id = R.id.extra_guidelines;
      TextView extraGuidelines = ViewBindings.findChildViewById(rootView, id);
      if (extraGuidelines == null) {
        break missingId;
      }

      id = R.id.gift_card_cash_value;
      TextView giftCardCashValue = ViewBindings.findChildViewById(rootView, id);
      if (giftCardCashValue == null) {
        break missingId;
      }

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

      id = R.id.gift_card_point_value;
      TextView giftCardPointValue = ViewBindings.findChildViewById(rootView, id);
      if (giftCardPointValue == null) {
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

      id = R.id.google_play_disclaimer;
      TextView googlePlayDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (googlePlayDisclaimer == null) {
        break missingId;
      }

      // Matched by this exact id; renaming it in the layout without changing this line makes every
      // bind fail here.
      id = R.id.imageview_redeemoptions_giftcardonsale;
      ImageView imageviewRedeemoptionsGiftcardonsale = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRedeemoptionsGiftcardonsale == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.redeem_button;
      Button redeemButton = ViewBindings.findChildViewById(rootView, id);
      if (redeemButton == null) {
        break missingId;
      }

      // Looked up before redeem_one, redeem_three and redeem_two, so if several are missing the
      // message names redeem_four.
      id = R.id.redeem_four;
      RadioButton redeemFour = ViewBindings.findChildViewById(rootView, id);
      if (redeemFour == null) {
        break missingId;
      }

      id = R.id.redeem_one;
      RadioButton redeemOne = ViewBindings.findChildViewById(rootView, id);
      if (redeemOne == null) {
        break missingId;
      }

      id = R.id.redeem_three;
      RadioButton redeemThree = ViewBindings.findChildViewById(rootView, id);
      if (redeemThree == null) {
        break missingId;
      }

      id = R.id.redeem_two;
      RadioButton redeemTwo = ViewBindings.findChildViewById(rootView, id);
      if (redeemTwo == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions;
      TextView termsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditions == null) {
        break missingId;
      }

      // Uses the id exactly as spelled in the layout; a mismatch surfaces as a missing-view
      // exception naming the id.
      id = R.id.textview_reedem_onsale;
      TextView textviewReedemOnsale = ViewBindings.findChildViewById(rootView, id);
      if (textviewReedemOnsale == null) {
        break missingId;
      }

      id = R.id.toggle_buttons;
      CardView toggleButtons = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtons == null) {
        break missingId;
      }

      // Looked up by its own id rather than through toggleButtons, so the grid is found wherever
      // it sits below the root.
      id = R.id.toggle_buttons_grid;
      GridLayout toggleButtonsGrid = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonsGrid == null) {
        break missingId;
      }

      id = R.id.vendor_name;
      AutofitTextView vendorName = ViewBindings.findChildViewById(rootView, id);
      if (vendorName == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The cast throws ClassCastException if the
      // root is not a ScrollView.
      return new FragmentRedeemGiftCardBinding((ScrollView) rootView, extraGuidelines,
          giftCardCashValue, giftCardContainer, giftCardImage, giftCardPointValue,
          giftCardValueContainer, giftCardVendorName, googlePlayDisclaimer,
          imageviewRedeemoptionsGiftcardonsale, points, redeemButton, redeemFour, redeemOne,
          redeemThree, redeemTwo, termsAndConditions, textviewReedemOnsale, toggleButtons,
          toggleButtonsGrid, vendorName);
    }
    // Runs only after a break. getResourceName converts the int in id to "package:id/name" text
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

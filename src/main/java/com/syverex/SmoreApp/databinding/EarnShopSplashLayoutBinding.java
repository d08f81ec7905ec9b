/*
 * Gives typed access to earn_shop_splash_layout, a card holding a text view, an image and a
 * LinearLayout. inflate produces the tree and passes it to bind, which resolves the three children
 * in order and stops at the first absent one. The root is cast to CardView and the binding built
 * only after all three are found, so the returned object holds only non-null views.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class EarnShopSplashLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView attributeText;

  @NonNull
  public final ImageView offersProviderLogo;

  /**
   * The layout must declare this id on a LinearLayout, because the generic result of
   * findChildViewById is cast on assignment in bind and any other type throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rmnProviderContainer;

  private EarnShopSplashLayoutBinding(@NonNull CardView rootView,
      @NonNull TextView attributeText, @NonNull ImageView offersProviderLogo,
      @NonNull LinearLayout rmnProviderContainer) {
    this.rootView = rootView;
    this.attributeText = attributeText;
    this.offersProviderLogo = offersProviderLogo;
    this.rmnProviderContainer = rmnProviderContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EarnShopSplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EarnShopSplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here and attaching happens in the next step.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.earn_shop_splash_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EarnShopSplashLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Uses the same attribute_text id as the news splash card. Lookups are scoped to the
      // rootView passed in, so the id resolves within whichever tree is bound.
      id = R.id.attribute_text;
      TextView attributeText = ViewBindings.findChildViewById(rootView, id);
      if (attributeText == null) {
        break missingId;
      }

      id = R.id.offers_provider_logo;
      ImageView offersProviderLogo = ViewBindings.findChildViewById(rootView, id);
      if (offersProviderLogo == null) {
        break missingId;
      }

      id = R.id.rmn_provider_container;
      LinearLayout rmnProviderContainer = ViewBindings.findChildViewById(rootView, id);
      if (rmnProviderContainer == null) {
        break missingId;
      }

      return new EarnShopSplashLayoutBinding((CardView) rootView, attributeText, offersProviderLogo,
          rmnProviderContainer);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

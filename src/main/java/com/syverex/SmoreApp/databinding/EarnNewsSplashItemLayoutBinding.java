/*
 * Binds the two text views of earn_news_splash_item_layout, whose root is a card, so callers can
 * set their text directly. inflate creates the layout, detached or attached, and passes its root
 * to bind. bind looks up both children and only then casts the root to CardView. Any missing child
 * ends in a NullPointerException naming its id.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class EarnNewsSplashItemLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView attributeText;

  @NonNull
  public final TextView splashDescriptionText;

  private EarnNewsSplashItemLayoutBinding(@NonNull CardView rootView,
      @NonNull TextView attributeText, @NonNull TextView splashDescriptionText) {
    this.rootView = rootView;
    this.attributeText = attributeText;
    this.splashDescriptionText = splashDescriptionText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EarnNewsSplashItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EarnNewsSplashItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the binding handles the attach step itself. A non-null
    // parent is needed when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.earn_news_splash_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EarnNewsSplashItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in this fixed order and id is updated before each one, so the thrown message
      // names the first child that is absent.
      id = R.id.attribute_text;
      TextView attributeText = ViewBindings.findChildViewById(rootView, id);
      if (attributeText == null) {
        break missingId;
      }

      id = R.id.splash_description_text;
      TextView splashDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (splashDescriptionText == null) {
        break missingId;
      }

      // The CardView cast comes after both lookups, so a root of another type passes the id checks
      // and then fails with ClassCastException.
      return new EarnNewsSplashItemLayoutBinding((CardView) rootView, attributeText,
          splashDescriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

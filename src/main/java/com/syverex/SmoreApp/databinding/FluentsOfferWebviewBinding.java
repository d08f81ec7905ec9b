/*
 * Wraps the fluents_offer_webview layout, a ConstraintLayout holding a close ImageView and a
 * WebView, in a holder with a final field for each. inflate builds the tree and passes it to bind;
 * bind finds both children by id and throws, naming the missing id, if either is absent.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FluentsOfferWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeWebView;

  @NonNull
  public final WebView webview;

  private FluentsOfferWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeWebView, @NonNull WebView webview) {
    this.rootView = rootView;
    this.closeWebView = closeWebView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FluentsOfferWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FluentsOfferWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by the addView below, and a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fluents_offer_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FluentsOfferWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_web_view;
      // Set before the lookup so that, after a break, id names the view that was missing.
      ImageView closeWebView = ViewBindings.findChildViewById(rootView, id);
      if (closeWebView == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FluentsOfferWebviewBinding((ConstraintLayout) rootView, closeWebView, webview);
    }
    // The close button is checked first, so if both views are missing only its id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the adview_html layout: one WebView inside a FrameLayout root. inflate builds the tree and
 * bind finds the WebView by id. If the WebView is absent, bind throws with its resource name.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

/**
 * Holds the root and its single WebView. The private constructor means bind is the only way to
 * obtain an instance.
 */
public final class AdviewHtmlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView adviewHtmlWebview;

  private AdviewHtmlBinding(@NonNull FrameLayout rootView, @NonNull WebView adviewHtmlWebview) {
    this.rootView = rootView;
    this.adviewHtmlWebview = adviewHtmlWebview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdviewHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdviewHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done only by addView and only when requested. A true flag with a null parent
    // fails at that call.
    View root = inflater.inflate(R.layout.adview_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdviewHtmlBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The one required lookup. If it returns null, the block is left and the exception path runs.
    missingId: {
      id = R.id.adview_html_webview;
      WebView adviewHtmlWebview = ViewBindings.findChildViewById(rootView, id);
      if (adviewHtmlWebview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new AdviewHtmlBinding((FrameLayout) rootView, adviewHtmlWebview);
    }
    // id can only be adview_html_webview here, because it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

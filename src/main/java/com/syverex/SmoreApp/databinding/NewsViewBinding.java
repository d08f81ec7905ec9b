/*
 * Gives typed access to a news screen made of a close button, a loading indicator and a WebView
 * inside a ConstraintLayout root. inflate creates the layout and passes its root to bind. bind
 * finds the three children in the order close_web_view, news_loading, webview and stops at the
 * first one missing.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class NewsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeWebView;

  @NonNull
  public final ProgressBar newsLoading;

  @NonNull
  public final WebView webview;

  private NewsViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeWebView,
      @NonNull ProgressBar newsLoading, @NonNull WebView webview) {
    this.rootView = rootView;
    this.closeWebView = closeWebView;
    this.newsLoading = newsLoading;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below rather than by the inflater, so the value passed on to bind
    // is always the layout root.
    View root = inflater.inflate(R.layout.news_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsViewBinding bind(@NonNull View rootView) {
    // The ID of each required view is kept so that a missing one can be reported.
    int id;
    // A break out of missingId leaves this block with id still set, skipping every later lookup
    // and the constructor.
    missingId: {
      id = R.id.close_web_view;
      ImageView closeWebView = ViewBindings.findChildViewById(rootView, id);
      if (closeWebView == null) {
        break missingId;
      }

      id = R.id.news_loading;
      ProgressBar newsLoading = ViewBindings.findChildViewById(rootView, id);
      if (newsLoading == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException, not with the missing-view message.
      return new NewsViewBinding((ConstraintLayout) rootView, closeWebView, newsLoading, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

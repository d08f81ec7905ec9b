/*
 * Connects the activity_search_webview layout to typed Java references. inflate turns the layout
 * resource into a view tree, optionally adds it to a parent, and hands the root to bind. bind
 * looks up five child views by id and stores them, with the root, in one holder whose fields never
 * change. If any child is absent, bind throws an exception naming that id, so no holder is built
 * with a null child.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.search.CustomImageButton;

/**
 * Instances come only from bind, because the constructor is private. inflate reaches the
 * constructor through bind as well, so every instance has passed all five null checks.
 */
public final class ActivitySearchWebviewBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reached through getRoot. bind casts the passed view to
   * RelativeLayout, so a layout with any other root type fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomImageButton forwardImageButton;

  @NonNull
  public final RelativeLayout headerSearchTheWeb;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final WebView searchWebView;

  @NonNull
  public final SwipeRefreshLayout swipe;

  private ActivitySearchWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomImageButton forwardImageButton,
      @NonNull RelativeLayout headerSearchTheWeb, @NonNull CircularProgressIndicator progress,
      @NonNull WebView searchWebView, @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.forwardImageButton = forwardImageButton;
    this.headerSearchTheWeb = headerSearchTheWeb;
    this.progress = progress;
    this.searchWebView = searchWebView;
    this.swipe = swipe;
  }

  /**
   * Returns the narrowed RelativeLayout type instead of a plain View, so callers can use
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached anywhere and the caller must place
   * getRoot() in the view hierarchy itself.
   */
  @NonNull
  public static ActivitySearchWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater while attach is kept false, and attaching is done only
    // by the explicit addView below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchWebviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.forwardImageButton;
      CustomImageButton forwardImageButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardImageButton == null) {
        break missingId;
      }

      id = R.id.headerSearchTheWeb;
      RelativeLayout headerSearchTheWeb = ViewBindings.findChildViewById(rootView, id);
      if (headerSearchTheWeb == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.searchWebView;
      WebView searchWebView = ViewBindings.findChildViewById(rootView, id);
      if (searchWebView == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      // Reached only after all five lookups return a view. The cast throws ClassCastException if
      // the passed view is not a RelativeLayout.
      return new ActivitySearchWebviewBinding((RelativeLayout) rootView, forwardImageButton,
          headerSearchTheWeb, progress, searchWebView, swipe);
    }
    // Only the first absent id in lookup order is reported. For example, if both progress and
    // swipe are absent, the block exits at progress and the message names that id alone.
    // getResourceName gives the full package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the adview_mopub layout: a FrameLayout root holding one FrameLayout container found by id.
 * inflate builds the tree and passes it to bind, which stores both frames. If the container id
 * cannot be found, bind throws an exception naming it.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class AdviewMopubBinding implements ViewBinding {
  /**
   * The outer frame, returned by getRoot. It is a separate object from adviewMopubContainer, which
   * is found by id beneath it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Inner frame located by the adview_mopub_container id. It is required: bind throws if it is
   * absent.
   */
  @NonNull
  public final FrameLayout adviewMopubContainer;

  private AdviewMopubBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adviewMopubContainer) {
    this.rootView = rootView;
    this.adviewMopubContainer = adviewMopubContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the returned root is detached.
   */
  @NonNull
  public static AdviewMopubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdviewMopubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView runs only when attachToParent is true, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.adview_mopub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdviewMopubBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The block holds a single lookup. A null result skips construction and falls through to the
    // exception.
    missingId: {
      id = R.id.adview_mopub_container;
      FrameLayout adviewMopubContainer = ViewBindings.findChildViewById(rootView, id);
      if (adviewMopubContainer == null) {
        break missingId;
      }

      // Both arguments are FrameLayouts. The root one comes from a cast, which throws if the
      // passed view is a different type.
      return new AdviewMopubBinding((FrameLayout) rootView, adviewMopubContainer);
    }
    // The message can only name adview_mopub_container, the only id looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

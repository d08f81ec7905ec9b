/*
 * Gives typed access to a FrameLayout-rooted ad layout: a RelativeLayout container, three
 * TextViews and two ImageViews, each found under the root by id. Both inflate methods build the
 * view tree and end in bind, and bind is the only caller of the private constructor, so a returned
 * binding never holds a null view. A layout lacking any of the six ids makes bind throw a
 * NullPointerException naming the first missing one, and a root that is not a FrameLayout fails
 * with ClassCastException.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class AdviewYahooBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout adviewYahooContainer;

  @NonNull
  public final TextView postBody;

  @NonNull
  public final ImageView postImage;

  @NonNull
  public final TextView postPublisher;

  @NonNull
  public final TextView postTitle;

  @NonNull
  public final ImageView sponsoredImage;

  /**
   * Reached only from bind, after every lookup has returned a non-null view.
   */
  private AdviewYahooBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout adviewYahooContainer, @NonNull TextView postBody,
      @NonNull ImageView postImage, @NonNull TextView postPublisher, @NonNull TextView postTitle,
      @NonNull ImageView sponsoredImage) {
    this.rootView = rootView;
    this.adviewYahooContainer = adviewYahooContainer;
    this.postBody = postBody;
    this.postImage = postImage;
    this.postPublisher = postPublisher;
    this.postTitle = postTitle;
    this.sponsoredImage = sponsoredImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static AdviewYahooBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdviewYahooBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only lets it build layout params for the root.
    // Attaching is done by addView instead, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.adview_yahoo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdviewYahooBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.adview_yahoo_container;
      RelativeLayout adviewYahooContainer = ViewBindings.findChildViewById(rootView, id);
      if (adviewYahooContainer == null) {
        break missingId;
      }

      id = R.id.post_body;
      TextView postBody = ViewBindings.findChildViewById(rootView, id);
      if (postBody == null) {
        break missingId;
      }

      id = R.id.post_image;
      ImageView postImage = ViewBindings.findChildViewById(rootView, id);
      if (postImage == null) {
        break missingId;
      }

      id = R.id.post_publisher;
      TextView postPublisher = ViewBindings.findChildViewById(rootView, id);
      if (postPublisher == null) {
        break missingId;
      }

      id = R.id.post_title;
      TextView postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      id = R.id.sponsored_image;
      ImageView sponsoredImage = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredImage == null) {
        break missingId;
      }

      return new AdviewYahooBinding((FrameLayout) rootView, adviewYahooContainer, postBody,
          postImage, postPublisher, postTitle, sponsoredImage);
    }
    // id still holds the first id that failed in the lookup order, so a layout missing both
    // post_title and sponsored_image reports post_title; getResourceName turns the int into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

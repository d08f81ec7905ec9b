/*
 * Gives typed access to the views of the swimlane_item_view layout. Each inflate method builds the
 * tree and hands its root to bind, which finds every required child once and throws if one is
 * absent, so a constructed binding always holds all four views plus the root returned by getRoot.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class SwimlaneItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final FrameLayout swimlaneFrameLayout;

  @NonNull
  public final TextView swimlaneItemDescription;

  @NonNull
  public final TextView swimlaneItemGenre;

  private SwimlaneItemViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView coverImage,
      @NonNull FrameLayout swimlaneFrameLayout, @NonNull TextView swimlaneItemDescription,
      @NonNull TextView swimlaneItemGenre) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.swimlaneFrameLayout = swimlaneFrameLayout;
    this.swimlaneItemDescription = swimlaneItemDescription;
    this.swimlaneItemGenre = swimlaneItemGenre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimlaneItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams from the root's layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimlaneItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here, and the add happens below only if asked;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.swimlane_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimlaneItemViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view; lookups
    // run in the order shown and stop there.
    missingId: {
      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.swimlane_frame_layout;
      FrameLayout swimlaneFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (swimlaneFrameLayout == null) {
        break missingId;
      }

      id = R.id.swimlane_item_description;
      TextView swimlaneItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (swimlaneItemDescription == null) {
        break missingId;
      }

      id = R.id.swimlane_item_genre;
      TextView swimlaneItemGenre = ViewBindings.findChildViewById(rootView, id);
      if (swimlaneItemGenre == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type raises
      // ClassCastException.
      return new SwimlaneItemViewBinding((LinearLayout) rootView, coverImage, swimlaneFrameLayout,
          swimlaneItemDescription, swimlaneItemGenre);
    }
    // getResourceName gives the full resource name, so a missing cover_image yields a message
    // ending in id/cover_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

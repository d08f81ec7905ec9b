/*
 * Wraps the view tree of the firstscreen_tour layout in a holder that exposes its root
 * ConstraintLayout and six named children as final fields. Callers either use inflate, which
 * builds the tree from the layout resource and hands it to bind, or call bind directly on a tree
 * they already have. bind resolves every child by id before it constructs the object, so a
 * returned instance has every field set; otherwise it throws, naming the first id it could not
 * find. The bubble child is wrapped in its own DialogBubbleBinding.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FirstscreenTourBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View firstscreenTourBackground;

  @NonNull
  public final DialogBubbleBinding firstscreenTourBubble;

  /**
   * Same object as rootView: bind casts the root into this field instead of looking it up, because
   * ViewBindings.findChildViewById searches only the root's children and their subtrees, never the
   * root itself.
   */
  @NonNull
  public final ConstraintLayout firstscreenTourConstratintLayout;

  @NonNull
  public final ImageView firstscreenTourDemoAd;

  @NonNull
  public final TextView firstscreenTourFooter;

  @NonNull
  public final View firstscreenTourGuide1;

  @NonNull
  public final View firstscreenTourGuide2;

  /**
   * Private, so bind is the only way to get an instance, and it passes non-null views only.
   */
  private FirstscreenTourBinding(@NonNull ConstraintLayout rootView,
      @NonNull View firstscreenTourBackground, @NonNull DialogBubbleBinding firstscreenTourBubble,
      @NonNull ConstraintLayout firstscreenTourConstratintLayout,
      @NonNull ImageView firstscreenTourDemoAd, @NonNull TextView firstscreenTourFooter,
      @NonNull View firstscreenTourGuide1, @NonNull View firstscreenTourGuide2) {
    this.rootView = rootView;
    this.firstscreenTourBackground = firstscreenTourBackground;
    this.firstscreenTourBubble = firstscreenTourBubble;
    this.firstscreenTourConstratintLayout = firstscreenTourConstratintLayout;
    this.firstscreenTourDemoAd = firstscreenTourDemoAd;
    this.firstscreenTourFooter = firstscreenTourFooter;
    this.firstscreenTourGuide1 = firstscreenTourGuide1;
    this.firstscreenTourGuide2 = firstscreenTourGuide2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstscreenTourBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstscreenTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params from it, but attaching is left to
    // the explicit addView below, so the root handed to bind is this layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.firstscreen_tour, parent, false);
    // A true flag needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstscreenTourBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Any missing view breaks out of this labeled block to the exception below; the return at the
    // end is reached only when every lookup succeeded.
    missingId: {
      id = R.id.firstscreen_tour_background;
      View firstscreenTourBackground = ViewBindings.findChildViewById(rootView, id);
      if (firstscreenTourBackground == null) {
        break missingId;
      }

      id = R.id.firstscreen_tour_bubble;
      View firstscreenTourBubble = ViewBindings.findChildViewById(rootView, id);
      if (firstscreenTourBubble == null) {
        break missingId;
      }
      // The bubble is a nested layout, so its view is handed to DialogBubbleBinding.bind instead
      // of being stored as a plain View.
      DialogBubbleBinding binding_firstscreenTourBubble = DialogBubbleBinding.bind(firstscreenTourBubble);

      // Throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      ConstraintLayout firstscreenTourConstratintLayout = (ConstraintLayout) rootView;

      id = R.id.firstscreen_tour_demo_ad;
      ImageView firstscreenTourDemoAd = ViewBindings.findChildViewById(rootView, id);
      if (firstscreenTourDemoAd == null) {
        break missingId;
      }

      id = R.id.firstscreen_tour_footer;
      TextView firstscreenTourFooter = ViewBindings.findChildViewById(rootView, id);
      if (firstscreenTourFooter == null) {
        break missingId;
      }

      id = R.id.firstscreen_tour_guide1;
      View firstscreenTourGuide1 = ViewBindings.findChildViewById(rootView, id);
      if (firstscreenTourGuide1 == null) {
        break missingId;
      }

      id = R.id.firstscreen_tour_guide2;
      View firstscreenTourGuide2 = ViewBindings.findChildViewById(rootView, id);
      if (firstscreenTourGuide2 == null) {
        break missingId;
      }

      return new FirstscreenTourBinding((ConstraintLayout) rootView, firstscreenTourBackground,
          binding_firstscreenTourBubble, firstscreenTourConstratintLayout, firstscreenTourDemoAd,
          firstscreenTourFooter, firstscreenTourGuide1, firstscreenTourGuide2);
    }
    // Lookups run in a fixed order, so if both the footer and guide2 are missing, only the
    // footer's id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

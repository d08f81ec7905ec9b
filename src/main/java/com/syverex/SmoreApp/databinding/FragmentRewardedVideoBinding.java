/*
 * Binds the fragment_rewarded_video layout, whose root is a CardView, to seven required child
 * views held in final fields. Both inflate overloads create the tree and pass it to bind, which
 * looks up the ids in name order and builds the object only when none is missing. A missing id is
 * reported by its resource name in a NullPointerException. debug_items is required like every
 * other id.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentRewardedVideoBinding implements ViewBinding {
  /**
   * Root of the tree returned by getRoot; typed as CardView, so the layout root must be one.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ListView debugItems;

  @NonNull
  public final FrameLayout fragmentRewardedVideoAd;

  @NonNull
  public final TextView fragmentRewardedVideoLeftToWatch;

  @NonNull
  public final LinearLayout fragmentRewardedVideoPlay;

  @NonNull
  public final TextView rewardedVideoPlayText;

  @NonNull
  public final ProgressBar rewardedVideoPreloader;

  @NonNull
  public final ScrollView scroll;

  /**
   * Private; instances come only from bind, after every view was found.
   */
  private FragmentRewardedVideoBinding(@NonNull CardView rootView, @NonNull ListView debugItems,
      @NonNull FrameLayout fragmentRewardedVideoAd,
      @NonNull TextView fragmentRewardedVideoLeftToWatch,
      @NonNull LinearLayout fragmentRewardedVideoPlay, @NonNull TextView rewardedVideoPlayText,
      @NonNull ProgressBar rewardedVideoPreloader, @NonNull ScrollView scroll) {
    this.rootView = rootView;
    this.debugItems = debugItems;
    this.fragmentRewardedVideoAd = fragmentRewardedVideoAd;
    this.fragmentRewardedVideoLeftToWatch = fragmentRewardedVideoLeftToWatch;
    this.fragmentRewardedVideoPlay = fragmentRewardedVideoPlay;
    this.rewardedVideoPlayText = rewardedVideoPlayText;
    this.rewardedVideoPreloader = rewardedVideoPreloader;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardedVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardedVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false and the separate addView attaches, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_rewarded_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardedVideoBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // Leaving this block by break means a lookup failed and id still holds its value; otherwise
    // only the return exits.
    missingId: {
      id = R.id.debug_items;
      // Assignment casts the generic result to ListView, so an id match of another class throws
      // ClassCastException rather than breaking out.
      ListView debugItems = ViewBindings.findChildViewById(rootView, id);
      if (debugItems == null) {
        break missingId;
      }

      id = R.id.fragment_rewarded_video_ad;
      FrameLayout fragmentRewardedVideoAd = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRewardedVideoAd == null) {
        break missingId;
      }

      id = R.id.fragment_rewarded_video_left_to_watch;
      TextView fragmentRewardedVideoLeftToWatch = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRewardedVideoLeftToWatch == null) {
        break missingId;
      }

      id = R.id.fragment_rewarded_video_play;
      LinearLayout fragmentRewardedVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRewardedVideoPlay == null) {
        break missingId;
      }

      id = R.id.rewarded_video_play_text;
      TextView rewardedVideoPlayText = ViewBindings.findChildViewById(rootView, id);
      if (rewardedVideoPlayText == null) {
        break missingId;
      }

      id = R.id.rewarded_video_preloader;
      ProgressBar rewardedVideoPreloader = ViewBindings.findChildViewById(rootView, id);
      if (rewardedVideoPreloader == null) {
        break missingId;
      }

      // Last lookup; since ids are checked in name order, a missing scroll is reported only when
      // all six earlier views exist.
      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // Root is cast to CardView; arguments follow the constructor's parameter order.
      return new FragmentRewardedVideoBinding((CardView) rootView, debugItems,
          fragmentRewardedVideoAd, fragmentRewardedVideoLeftToWatch, fragmentRewardedVideoPlay,
          rewardedVideoPlayText, rewardedVideoPreloader, scroll);
    }
    // Turns the failing id into its package:type/entry name, so a missing rewarded_video_preloader
    // yields a message ending in that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_rewarded_video_completed layout: a close control held as a nested binding, a
 * button and a FrameLayout, under a LinearLayout root. Both inflate overloads lead to bind. bind
 * resolves the three ids in order, wraps the close view in its own binding, and returns an
 * instance only when everything is found. If anything is missing, it throws with the name of the
 * first missing id.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class DialogRewardedVideoCompletedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a view, so the close control's own children are reached through it.
   */
  @NonNull
  public final XButton2Binding dialogRewardedVideoClose;

  @NonNull
  public final Button dialogRewardedVideoMore;

  /**
   * An empty FrameLayout slot exposed for callers to fill with content at runtime.
   */
  @NonNull
  public final FrameLayout fragmentRewardedVideoCompletedAd;

  private DialogRewardedVideoCompletedBinding(@NonNull LinearLayout rootView,
      @NonNull XButton2Binding dialogRewardedVideoClose, @NonNull Button dialogRewardedVideoMore,
      @NonNull FrameLayout fragmentRewardedVideoCompletedAd) {
    this.rootView = rootView;
    this.dialogRewardedVideoClose = dialogRewardedVideoClose;
    this.dialogRewardedVideoMore = dialogRewardedVideoMore;
    this.fragmentRewardedVideoCompletedAd = fragmentRewardedVideoCompletedAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardedVideoCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the null parent is never used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardedVideoCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. When attachToParent is true, a null parent
    // would throw a NullPointerException in addView.
    View root = inflater.inflate(R.layout.dialog_rewarded_video_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardedVideoCompletedBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id set for the error message.
    int id;
    // id is set before every lookup, so a break leaves it equal to the failed one. For example, a
    // missing dialog_rewarded_video_more yields a message naming it.
    missingId: {
      id = R.id.dialog_rewarded_video_close;
      // Kept as plain View because it only feeds the nested bind below.
      View dialogRewardedVideoClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogRewardedVideoClose == null) {
        break missingId;
      }
      // Runs after the null check and before the later lookups, so the nested bind sees only a
      // found view.
      XButton2Binding binding_dialogRewardedVideoClose = XButton2Binding.bind(dialogRewardedVideoClose);

      id = R.id.dialog_rewarded_video_more;
      Button dialogRewardedVideoMore = ViewBindings.findChildViewById(rootView, id);
      if (dialogRewardedVideoMore == null) {
        break missingId;
      }

      id = R.id.fragment_rewarded_video_completed_ad;
      FrameLayout fragmentRewardedVideoCompletedAd = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRewardedVideoCompletedAd == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new DialogRewardedVideoCompletedBinding((LinearLayout) rootView,
          binding_dialogRewardedVideoClose, dialogRewardedVideoMore, fragmentRewardedVideoCompletedAd);
    }
    // Entered only by a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the fragment_earn_more_points_dialog layout: a LinearLayout root with two buttons, an
 * image, a nested ScrollView and a text view. inflate builds and optionally attaches the tree,
 * then bind resolves the five children by id. Either every field is set, or an exception names the
 * first id not found.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentEarnMorePointsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonEarnMorePoints;

  @NonNull
  public final Button buttonNotNow;

  @NonNull
  public final ImageView imageRedemptionReferralPrompt;

  /**
   * Here the ScrollView is an ordinary child found by id; the root itself is the LinearLayout
   * returned by getRoot.
   */
  @NonNull
  public final ScrollView scrollViewReferFriendsDetails;

  @NonNull
  public final TextView textDetailsInfoReferFriend;

  private FragmentEarnMorePointsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonEarnMorePoints, @NonNull Button buttonNotNow,
      @NonNull ImageView imageRedemptionReferralPrompt,
      @NonNull ScrollView scrollViewReferFriendsDetails,
      @NonNull TextView textDetailsInfoReferFriend) {
    this.rootView = rootView;
    this.buttonEarnMorePoints = buttonEarnMorePoints;
    this.buttonNotNow = buttonNotNow;
    this.imageRedemptionReferralPrompt = imageRedemptionReferralPrompt;
    this.scrollViewReferFriendsDetails = scrollViewReferFriendsDetails;
    this.textDetailsInfoReferFriend = textDetailsInfoReferFriend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEarnMorePointsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEarnMorePointsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params only; addView runs next when attachToParent is
    // true, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_earn_more_points_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEarnMorePointsDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Ids such as button_earnMorePoints mix underscores and camel case, and each lookup uses the R
    // field exactly as spelled. The order is earn button, not-now button, image, scroll view,
    // text.
    missingId: {
      id = R.id.button_earnMorePoints;
      Button buttonEarnMorePoints = ViewBindings.findChildViewById(rootView, id);
      if (buttonEarnMorePoints == null) {
        break missingId;
      }

      id = R.id.button_notNow;
      Button buttonNotNow = ViewBindings.findChildViewById(rootView, id);
      if (buttonNotNow == null) {
        break missingId;
      }

      id = R.id.image_redemption_referral_prompt;
      ImageView imageRedemptionReferralPrompt = ViewBindings.findChildViewById(rootView, id);
      if (imageRedemptionReferralPrompt == null) {
        break missingId;
      }

      id = R.id.scrollView_referFriendsDetails;
      ScrollView scrollViewReferFriendsDetails = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewReferFriendsDetails == null) {
        break missingId;
      }

      // The text view is found by searching under the root, so it is reached even though it may
      // sit inside the nested ScrollView.
      id = R.id.text_detailsInfoReferFriend;
      TextView textDetailsInfoReferFriend = ViewBindings.findChildViewById(rootView, id);
      if (textDetailsInfoReferFriend == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a ScrollView root, as in the other layouts, would throw
      // ClassCastException here.
      return new FragmentEarnMorePointsDialogBinding((LinearLayout) rootView, buttonEarnMorePoints,
          buttonNotNow, imageRedemptionReferralPrompt, scrollViewReferFriendsDetails,
          textDetailsInfoReferFriend);
    }
    // For example, a missing button_notNow leaves id at that value, so the message ends in
    // id/button_notNow and the last three views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

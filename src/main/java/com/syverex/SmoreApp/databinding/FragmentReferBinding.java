/*
 * Binds the fourteen required views of the fragment_refer layout, under a FrameLayout root, to
 * typed final fields. Either inflate overload creates the tree and passes the root to bind, the
 * single place an instance is made. bind resolves the ids one at a time in id name order and stops
 * at the first absent one, naming it in a NullPointerException, so no partial binding is ever
 * returned. Fields are final and set once, so a re-inflated layout needs a new binding rather than
 * an update of this one.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.views.BottomSheetLayoutEx;

import me.grantland.widget.AutofitTextView;

public final class FragmentReferBinding implements ViewBinding {
  /**
   * Outermost view of the layout; the fourteen public fields are all found beneath it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the app's own BottomSheetLayoutEx, so the layout must declare that class for this id.
   */
  @NonNull
  public final BottomSheetLayoutEx bottomSheetReferFriend;

  @NonNull
  public final Button buttonShareReferralCode;

  /**
   * Both referral text fields are AutofitTextView from the me.grantland widget library, not plain
   * TextView; declaring another type in the layout makes bind fail.
   */
  @NonNull
  public final AutofitTextView fragmentReferReferralMaxFriends;

  @NonNull
  public final AutofitTextView fragmentReferReferralPoints;

  @NonNull
  public final LinearLayout personIconContainer;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final TextView referDetailsText;

  @NonNull
  public final CardView referFriendsCardview;

  @NonNull
  public final TableLayout referFriendsTable;

  @NonNull
  public final LinearLayout referNoPointsLayout;

  @NonNull
  public final ImageView referPersonIcon;

  @NonNull
  public final LinearLayout referPointsReceivedLayout;

  @NonNull
  public final TextView referPointsReceivedText;

  @NonNull
  public final TextView textReferralCode;

  /**
   * Private: only bind calls this, and only with every argument already null-checked.
   */
  private FragmentReferBinding(@NonNull FrameLayout rootView,
      @NonNull BottomSheetLayoutEx bottomSheetReferFriend, @NonNull Button buttonShareReferralCode,
      @NonNull AutofitTextView fragmentReferReferralMaxFriends,
      @NonNull AutofitTextView fragmentReferReferralPoints,
      @NonNull LinearLayout personIconContainer, @NonNull ProgressBar progressLoading,
      @NonNull TextView referDetailsText, @NonNull CardView referFriendsCardview,
      @NonNull TableLayout referFriendsTable, @NonNull LinearLayout referNoPointsLayout,
      @NonNull ImageView referPersonIcon, @NonNull LinearLayout referPointsReceivedLayout,
      @NonNull TextView referPointsReceivedText, @NonNull TextView textReferralCode) {
    this.rootView = rootView;
    this.bottomSheetReferFriend = bottomSheetReferFriend;
    this.buttonShareReferralCode = buttonShareReferralCode;
    this.fragmentReferReferralMaxFriends = fragmentReferReferralMaxFriends;
    this.fragmentReferReferralPoints = fragmentReferReferralPoints;
    this.personIconContainer = personIconContainer;
    this.progressLoading = progressLoading;
    this.referDetailsText = referDetailsText;
    this.referFriendsCardview = referFriendsCardview;
    this.referFriendsTable = referFriendsTable;
    this.referNoPointsLayout = referNoPointsLayout;
    this.referPersonIcon = referPersonIcon;
    this.referPointsReceivedLayout = referPointsReceivedLayout;
    this.referPointsReceivedText = referPointsReceivedText;
    this.textReferralCode = textReferralCode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is inflated without parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent only lends layout params and the addView below
    // does the attaching, so passing true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_refer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // Each check below breaks out of this block on null; falling through to the return is the only
    // way to get a binding.
    missingId: {
      id = R.id.bottomSheet_referFriend;
      // findChildViewById is generic, so the found view is cast to the declared type at this
      // assignment; a view with this id but another class throws ClassCastException instead of
      // reaching the missing-view error.
      BottomSheetLayoutEx bottomSheetReferFriend = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetReferFriend == null) {
        break missingId;
      }

      id = R.id.button_shareReferralCode;
      Button buttonShareReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (buttonShareReferralCode == null) {
        break missingId;
      }

      id = R.id.fragment_refer_referral_max_friends;
      AutofitTextView fragmentReferReferralMaxFriends = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReferReferralMaxFriends == null) {
        break missingId;
      }

      id = R.id.fragment_refer_referral_points;
      AutofitTextView fragmentReferReferralPoints = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReferReferralPoints == null) {
        break missingId;
      }

      id = R.id.person_icon_container;
      LinearLayout personIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (personIconContainer == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.refer_details_text;
      TextView referDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (referDetailsText == null) {
        break missingId;
      }

      id = R.id.refer_friends_cardview;
      CardView referFriendsCardview = ViewBindings.findChildViewById(rootView, id);
      if (referFriendsCardview == null) {
        break missingId;
      }

      id = R.id.refer_friends_table;
      TableLayout referFriendsTable = ViewBindings.findChildViewById(rootView, id);
      if (referFriendsTable == null) {
        break missingId;
      }

      id = R.id.refer_no_points_layout;
      LinearLayout referNoPointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (referNoPointsLayout == null) {
        break missingId;
      }

      id = R.id.refer_person_icon;
      ImageView referPersonIcon = ViewBindings.findChildViewById(rootView, id);
      if (referPersonIcon == null) {
        break missingId;
      }

      id = R.id.refer_points_received_layout;
      LinearLayout referPointsReceivedLayout = ViewBindings.findChildViewById(rootView, id);
      if (referPointsReceivedLayout == null) {
        break missingId;
      }

      id = R.id.refer_points_received_text;
      TextView referPointsReceivedText = ViewBindings.findChildViewById(rootView, id);
      if (referPointsReceivedText == null) {
        break missingId;
      }

      // Last lookup; getting past its check means all fourteen views exist.
      id = R.id.text_referralCode;
      TextView textReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (textReferralCode == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast; arguments follow the constructor's parameter
      // order, which matches the field order.
      return new FragmentReferBinding((FrameLayout) rootView, bottomSheetReferFriend,
          buttonShareReferralCode, fragmentReferReferralMaxFriends, fragmentReferReferralPoints,
          personIconContainer, progressLoading, referDetailsText, referFriendsCardview,
          referFriendsTable, referNoPointsLayout, referPersonIcon, referPointsReceivedLayout,
          referPointsReceivedText, textReferralCode);
    }
    // id still holds the value from the failed lookup, so after a break at refer_friends_table it
    // names that id, and getResourceName turns it into the package:type/entry form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

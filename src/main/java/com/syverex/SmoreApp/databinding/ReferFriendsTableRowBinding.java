/*
 * Looks up and holds the child views of the refer_friends_table_row layout, whose root is a
 * RelativeLayout. Both inflate overloads create the view tree and pass its root to bind; callers
 * that already have the root can call bind directly. bind checks the six children in a fixed order
 * and only builds an instance when all of them are found, so each public field of a returned
 * binding is non-null. If a child is missing, bind throws a NullPointerException that names the
 * first missing view.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

import me.grantland.widget.AutofitTextView;

public final class ReferFriendsTableRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutofitTextView referFriendsTableRowPoints;

  @NonNull
  public final ImageView referFriendsTableRowPointsCircle;

  @NonNull
  public final RelativeLayout referFriendsTableRowPointsContainer;

  @NonNull
  public final View referFriendsTableRowSeparator;

  @NonNull
  public final AutofitTextView referFriendsTableRowSubtitle;

  @NonNull
  public final AutofitTextView referFriendsTableRowTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument; this
   * constructor just stores the references.
   */
  private ReferFriendsTableRowBinding(@NonNull RelativeLayout rootView,
      @NonNull AutofitTextView referFriendsTableRowPoints,
      @NonNull ImageView referFriendsTableRowPointsCircle,
      @NonNull RelativeLayout referFriendsTableRowPointsContainer, @NonNull View referFriendsTableRowSeparator,
      @NonNull AutofitTextView referFriendsTableRowSubtitle,
      @NonNull AutofitTextView referFriendsTableRowTitle) {
    this.rootView = rootView;
    this.referFriendsTableRowPoints = referFriendsTableRowPoints;
    this.referFriendsTableRowPointsCircle = referFriendsTableRowPointsCircle;
    this.referFriendsTableRowPointsContainer = referFriendsTableRowPointsContainer;
    this.referFriendsTableRowSeparator = referFriendsTableRowSeparator;
    this.referFriendsTableRowSubtitle = referFriendsTableRowSubtitle;
    this.referFriendsTableRowTitle = referFriendsTableRowTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferFriendsTableRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferFriendsTableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters, and
    // attaching is always false here. The root is added by hand below, so an attachToParent of
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.refer_friends_table_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferFriendsTableRowBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a lookup fails and breaks out of this
    // labelled block, id still holds the id of the first missing view.
    missingId: {
      id = R.id.refer_friends_table_row_points;
      AutofitTextView referFriendsTableRowPoints = ViewBindings.findChildViewById(rootView, id);
      if (referFriendsTableRowPoints == null) {
        break missingId;
      }

      id = R.id.refer_friends_table_row_points_circle;
      ImageView referFriendsTableRowPointsCircle = ViewBindings.findChildViewById(rootView, id);
      if (referFriendsTableRowPointsCircle == null) {
        break missingId;
      }

      id = R.id.refer_friends_table_row_points_container;
      RelativeLayout referFriendsTableRowPointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (referFriendsTableRowPointsContainer == null) {
        break missingId;
      }

      id = R.id.refer_friends_table_row_separator;
      View referFriendsTableRowSeparator = ViewBindings.findChildViewById(rootView, id);
      if (referFriendsTableRowSeparator == null) {
        break missingId;
      }

      id = R.id.refer_friends_table_row_subtitle;
      AutofitTextView referFriendsTableRowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (referFriendsTableRowSubtitle == null) {
        break missingId;
      }

      id = R.id.refer_friends_table_row_title;
      AutofitTextView referFriendsTableRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (referFriendsTableRowTitle == null) {
        break missingId;
      }

      return new ReferFriendsTableRowBinding((RelativeLayout) rootView, referFriendsTableRowPoints,
          referFriendsTableRowPointsCircle, referFriendsTableRowPointsContainer,
          referFriendsTableRowSeparator, referFriendsTableRowSubtitle, referFriendsTableRowTitle);
    }
    // getResourceName turns the numeric id into a readable name. For example, if only the title is
    // missing, the first five lookups pass and the message ends in
    // id/refer_friends_table_row_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

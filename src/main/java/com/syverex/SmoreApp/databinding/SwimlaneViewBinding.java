/*
 * Binds the swimlane_view layout, a LinearLayout root holding a name-and-button header, a
 * RecyclerView for the items and a FrameLayout holder, all exposed as final fields. Callers either
 * inflate, which creates the tree and passes it to bind, or call bind on an existing tree. bind
 * resolves all five children in a fixed order and throws on the first one it cannot find, so no
 * partial binding is built.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class SwimlaneViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout swimlaneFrameLayoutNativeAdHolder;

  @NonNull
  public final RecyclerView swimlaneItemsRecyclerView;

  @NonNull
  public final TextView swimlaneName;

  @NonNull
  public final RelativeLayout swimlaneNameAndButtonHolder;

  @NonNull
  public final Button viewAllButton;

  private SwimlaneViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout swimlaneFrameLayoutNativeAdHolder,
      @NonNull RecyclerView swimlaneItemsRecyclerView, @NonNull TextView swimlaneName,
      @NonNull RelativeLayout swimlaneNameAndButtonHolder, @NonNull Button viewAllButton) {
    this.rootView = rootView;
    this.swimlaneFrameLayoutNativeAdHolder = swimlaneFrameLayoutNativeAdHolder;
    this.swimlaneItemsRecyclerView = swimlaneItemsRecyclerView;
    this.swimlaneName = swimlaneName;
    this.swimlaneNameAndButtonHolder = swimlaneNameAndButtonHolder;
    this.viewAllButton = viewAllButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimlaneViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root's layout attributes are not applied until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimlaneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the parent's LayoutParams while this method does the add
    // itself; a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.swimlane_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimlaneViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so after a break id holds the missing view; if swimlane_name
    // is absent, the ad holder and recycler were found and the error names swimlane_name.
    missingId: {
      id = R.id.swimlane_frame_layout_native_ad_holder;
      FrameLayout swimlaneFrameLayoutNativeAdHolder = ViewBindings.findChildViewById(rootView, id);
      if (swimlaneFrameLayoutNativeAdHolder == null) {
        break missingId;
      }

      id = R.id.swimlane_items_recycler_view;
      RecyclerView swimlaneItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (swimlaneItemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.swimlane_name;
      TextView swimlaneName = ViewBindings.findChildViewById(rootView, id);
      if (swimlaneName == null) {
        break missingId;
      }

      id = R.id.swimlane_name_and_button_holder;
      RelativeLayout swimlaneNameAndButtonHolder = ViewBindings.findChildViewById(rootView, id);
      if (swimlaneNameAndButtonHolder == null) {
        break missingId;
      }

      id = R.id.view_all_button;
      Button viewAllButton = ViewBindings.findChildViewById(rootView, id);
      if (viewAllButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast needs a LinearLayout root.
      return new SwimlaneViewBinding((LinearLayout) rootView, swimlaneFrameLayoutNativeAdHolder,
          swimlaneItemsRecyclerView, swimlaneName, swimlaneNameAndButtonHolder, viewAllButton);
    }
    // The integer id becomes its resource name for a readable message, and the exception is thrown
    // instead of returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_firstscreenoverlay layout, so callers avoid
 * repeated id lookups. inflate builds the layout without attaching it, adds it to the parent only
 * when asked, and then hands the root to bind. bind looks up each required child by id in a fixed
 * order and wraps each included sub-layout in its own binding class. It builds the instance only
 * when every view is found. The root must be a BottomSheetLayoutEx and is exposed both through
 * getRoot and as fsoBottomSheet. The first absent id stops the lookup and raises a
 * NullPointerException that names it.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.views.BottomSheetLayoutEx;
import com.syverex.SmoreApp.views.SlidingImageView;

@SuppressWarnings("unused")
public final class ActivityFirstscreenoverlayBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; bind passes the same object that is also stored in
   * fsoBottomSheet.
   */
  @NonNull
  private final BottomSheetLayoutEx rootView;

  @NonNull
  public final View activityFirstscreenoverlayAppsBorder;

  @NonNull
  public final View activityFirstscreenoverlayOffset;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView debugClose;

  @NonNull
  public final ListView debugItems;

  @NonNull
  public final TextView debugText;

  @NonNull
  public final FrameLayout debugView;

  @NonNull
  public final ProgressBar fsoAdProgressView;

  @NonNull
  public final BottomSheetLayoutEx fsoBottomSheet;

  @NonNull
  public final TextView fsoCacheMarker;

  @NonNull
  public final ImageView fsoCameraImageview;

  @NonNull
  public final FrameLayout fsoContainer;

  @NonNull
  public final SlidingImageView fsoFavoriteAppsButton;

  @NonNull
  public final LinearLayout fsoFooterLayoutPlaceholder;

  /**
   * Included sub-layouts are held as their own binding objects rather than raw views, so their
   * children are reached through those bindings.
   */
  @NonNull
  public final FirstscreenHeaderBinding fsoHeaderLayout;

  @NonNull
  public final FirstscreenInfoBinding fsoInformationWrapper;

  /**
   * Refers to a ViewStub; once a stub is inflated it is removed from the hierarchy, so this field
   * still points at the detached stub rather than at the inflated content.
   */
  @NonNull
  public final ViewStub fsoLoadingImageview;

  @NonNull
  public final ImageView fsoMaintenance;

  @NonNull
  public final ImageView fsoPhoneImageview;

  @NonNull
  public final FirstscreenTourBinding fsoTourView;

  @NonNull
  public final DraggableUnlockIconBinding fsoUnlockIconContainer;

  @NonNull
  public final LockscreenFavoriteAppsBinding lockscreenFavoriteApps;

  @NonNull
  public final ViewStub progressbarLayout;

  @NonNull
  public final ViewStub progressbarLayout2;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityFirstscreenoverlayBinding(@NonNull BottomSheetLayoutEx rootView,
      @NonNull View activityFirstscreenoverlayAppsBorder,
      @NonNull View activityFirstscreenoverlayOffset, @NonNull ConstraintLayout content,
      @NonNull ImageView debugClose, @NonNull ListView debugItems, @NonNull TextView debugText,
      @NonNull FrameLayout debugView, @NonNull ProgressBar fsoAdProgressView,
      @NonNull BottomSheetLayoutEx fsoBottomSheet, @NonNull TextView fsoCacheMarker,
      @NonNull ImageView fsoCameraImageview, @NonNull FrameLayout fsoContainer,
      @NonNull SlidingImageView fsoFavoriteAppsButton,
      @NonNull LinearLayout fsoFooterLayoutPlaceholder,
      @NonNull FirstscreenHeaderBinding fsoHeaderLayout,
      @NonNull FirstscreenInfoBinding fsoInformationWrapper,
      @NonNull ViewStub fsoLoadingImageview, @NonNull ImageView fsoMaintenance,
      @NonNull ImageView fsoPhoneImageview, @NonNull FirstscreenTourBinding fsoTourView,
      @NonNull DraggableUnlockIconBinding fsoUnlockIconContainer,
      @NonNull LockscreenFavoriteAppsBinding lockscreenFavoriteApps,
      @NonNull ViewStub progressbarLayout, @NonNull ViewStub progressbarLayout2) {
    this.rootView = rootView;
    this.activityFirstscreenoverlayAppsBorder = activityFirstscreenoverlayAppsBorder;
    this.activityFirstscreenoverlayOffset = activityFirstscreenoverlayOffset;
    this.content = content;
    this.debugClose = debugClose;
    this.debugItems = debugItems;
    this.debugText = debugText;
    this.debugView = debugView;
    this.fsoAdProgressView = fsoAdProgressView;
    this.fsoBottomSheet = fsoBottomSheet;
    this.fsoCacheMarker = fsoCacheMarker;
    this.fsoCameraImageview = fsoCameraImageview;
    this.fsoContainer = fsoContainer;
    this.fsoFavoriteAppsButton = fsoFavoriteAppsButton;
    this.fsoFooterLayoutPlaceholder = fsoFooterLayoutPlaceholder;
    this.fsoHeaderLayout = fsoHeaderLayout;
    this.fsoInformationWrapper = fsoInformationWrapper;
    this.fsoLoadingImageview = fsoLoadingImageview;
    this.fsoMaintenance = fsoMaintenance;
    this.fsoPhoneImageview = fsoPhoneImageview;
    this.fsoTourView = fsoTourView;
    this.fsoUnlockIconContainer = fsoUnlockIconContainer;
    this.lockscreenFavoriteApps = lockscreenFavoriteApps;
    this.progressbarLayout = progressbarLayout;
    this.progressbarLayout2 = progressbarLayout2;
  }

  @Override
  @NonNull
  public BottomSheetLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstscreenoverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent-derived layout params are applied to the root during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstscreenoverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view manually, because inflating with attach
    // true would return the parent instead of the new root that bind needs.
    View root = inflater.inflate(R.layout.activity_firstscreenoverlay, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstscreenoverlayBinding bind(@NonNull View rootView) {
    // Keeps the id of the most recent lookup, so after a break it names exactly the view that was
    // missing.
    int id;
    // Labeled block: any failed lookup breaks out past the return and falls through to the
    // exception below.
    missingId: {
      id = R.id.activity_firstscreenoverlay_apps_border;
      // findChildViewById searches the descendants of rootView for the id and returns null when
      // nothing matches.
      View activityFirstscreenoverlayAppsBorder = ViewBindings.findChildViewById(rootView, id);
      if (activityFirstscreenoverlayAppsBorder == null) {
        break missingId;
      }

      id = R.id.activity_firstscreenoverlay_offset;
      View activityFirstscreenoverlayOffset = ViewBindings.findChildViewById(rootView, id);
      if (activityFirstscreenoverlayOffset == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.debug_close;
      ImageView debugClose = ViewBindings.findChildViewById(rootView, id);
      if (debugClose == null) {
        break missingId;
      }

      id = R.id.debug_items;
      ListView debugItems = ViewBindings.findChildViewById(rootView, id);
      if (debugItems == null) {
        break missingId;
      }

      id = R.id.debug_text;
      TextView debugText = ViewBindings.findChildViewById(rootView, id);
      if (debugText == null) {
        break missingId;
      }

      id = R.id.debug_view;
      FrameLayout debugView = ViewBindings.findChildViewById(rootView, id);
      if (debugView == null) {
        break missingId;
      }

      id = R.id.fso_ad_progress_view;
      ProgressBar fsoAdProgressView = ViewBindings.findChildViewById(rootView, id);
      if (fsoAdProgressView == null) {
        break missingId;
      }

      // The root itself is used here with no lookup; if the root is not a BottomSheetLayoutEx this
      // cast throws ClassCastException instead of reaching the missing-id path.
      BottomSheetLayoutEx fsoBottomSheet = (BottomSheetLayoutEx) rootView;

      id = R.id.fso_cache_marker;
      TextView fsoCacheMarker = ViewBindings.findChildViewById(rootView, id);
      if (fsoCacheMarker == null) {
        break missingId;
      }

      id = R.id.fso_camera_imageview;
      ImageView fsoCameraImageview = ViewBindings.findChildViewById(rootView, id);
      if (fsoCameraImageview == null) {
        break missingId;
      }

      id = R.id.fso_container;
      FrameLayout fsoContainer = ViewBindings.findChildViewById(rootView, id);
      if (fsoContainer == null) {
        break missingId;
      }

      id = R.id.fso_favorite_apps_button;
      SlidingImageView fsoFavoriteAppsButton = ViewBindings.findChildViewById(rootView, id);
      if (fsoFavoriteAppsButton == null) {
        break missingId;
      }

      id = R.id.fso_footer_layout_placeholder;
      LinearLayout fsoFooterLayoutPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (fsoFooterLayoutPlaceholder == null) {
        break missingId;
      }

      id = R.id.fso_header_layout;
      View fsoHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (fsoHeaderLayout == null) {
        break missingId;
      }
      // Binding the include checks the include's own required children, so a gap inside it
      // surfaces as that binding's exception rather than this one's.
      FirstscreenHeaderBinding binding_fsoHeaderLayout = FirstscreenHeaderBinding.bind(fsoHeaderLayout);

      id = R.id.fso_information_wrapper;
      View fsoInformationWrapper = ViewBindings.findChildViewById(rootView, id);
      if (fsoInformationWrapper == null) {
        break missingId;
      }
      FirstscreenInfoBinding binding_fsoInformationWrapper = FirstscreenInfoBinding.bind(fsoInformationWrapper);

      id = R.id.fso_loading_imageview;
      ViewStub fsoLoadingImageview = ViewBindings.findChildViewById(rootView, id);
      if (fsoLoadingImageview == null) {
        break missingId;
      }

      id = R.id.fso_maintenance;
      ImageView fsoMaintenance = ViewBindings.findChildViewById(rootView, id);
      if (fsoMaintenance == null) {
        break missingId;
      }

      id = R.id.fso_phone_imageview;
      ImageView fsoPhoneImageview = ViewBindings.findChildViewById(rootView, id);
      if (fsoPhoneImageview == null) {
        break missingId;
      }

      id = R.id.fso_tour_view;
      View fsoTourView = ViewBindings.findChildViewById(rootView, id);
      if (fsoTourView == null) {
        break missingId;
      }
      // Runs only after the earlier lookups succeeded, so the order of these steps decides which
      // missing view is reported first.
      FirstscreenTourBinding binding_fsoTourView = FirstscreenTourBinding.bind(fsoTourView);

      id = R.id.fso_unlock_icon_container;
      View fsoUnlockIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (fsoUnlockIconContainer == null) {
        break missingId;
      }
      DraggableUnlockIconBinding binding_fsoUnlockIconContainer = DraggableUnlockIconBinding.bind(fsoUnlockIconContainer);

      id = R.id.lockscreen_favorite_apps;
      View lockscreenFavoriteApps = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenFavoriteApps == null) {
        break missingId;
      }
      LockscreenFavoriteAppsBinding binding_lockscreenFavoriteApps = LockscreenFavoriteAppsBinding.bind(lockscreenFavoriteApps);

      id = R.id.progressbar_layout;
      ViewStub progressbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressbarLayout == null) {
        break missingId;
      }

      id = R.id.progressbar_layout2;
      ViewStub progressbarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (progressbarLayout2 == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view, which is what makes the @NonNull
      // fields hold.
      return new ActivityFirstscreenoverlayBinding((BottomSheetLayoutEx) rootView,
          activityFirstscreenoverlayAppsBorder, activityFirstscreenoverlayOffset, content,
          debugClose, debugItems, debugText, debugView, fsoAdProgressView, fsoBottomSheet,
          fsoCacheMarker, fsoCameraImageview, fsoContainer, fsoFavoriteAppsButton,
          fsoFooterLayoutPlaceholder, binding_fsoHeaderLayout, binding_fsoInformationWrapper,
          fsoLoadingImageview, fsoMaintenance, fsoPhoneImageview, binding_fsoTourView,
          binding_fsoUnlockIconContainer, binding_lockscreenFavoriteApps, progressbarLayout,
          progressbarLayout2);
    }
    // Gives the full resource name, e.g. "Missing required view with ID:
    // com.syverex.SmoreApp:id/debug_close".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null lets callers rely on the @NonNull return of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

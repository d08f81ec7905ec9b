/*
 * Wraps the lockscreen_favorite_apps layout so callers get typed, non-null references to its views
 * instead of repeated lookups. Either inflate overload inflates the layout and hands the root to
 * bind, or a caller can call bind directly on a view tree it already holds. bind resolves fifteen
 * required children in a fixed order and fails on the first one that is absent, so a constructed
 * binding never holds a null field. The root must be a LinearLayout, and it is stored twice: as
 * rootView and as lockscreenFavoriteAppsLinearlayout.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.views.DraggedImageView;

/**
 * Instances only hold references; the constructor is private, so bind is the only way to get one,
 * and every field has already passed its lookup.
 */
public final class LockscreenFavoriteAppsBinding implements ViewBinding {
  /**
   * Returned by getRoot; when built through bind it is the same object as
   * lockscreenFavoriteAppsLinearlayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lockscreenAppsFavoriteApps;

  /**
   * Each of the five guidelines is a required lookup in bind, so a layout lacking any one of them
   * makes bind throw.
   */
  @NonNull
  public final Guideline lockscreenAppsGuide1;

  @NonNull
  public final Guideline lockscreenAppsGuide2;

  @NonNull
  public final Guideline lockscreenAppsGuide3;

  @NonNull
  public final Guideline lockscreenAppsGuide4;

  @NonNull
  public final Guideline lockscreenAppsGuide5;

  @NonNull
  public final TextView lockscreenAppsRemove;

  /**
   * The five DraggedImageView fields map in order to the ids lockscreen_favorite_apps_1 through
   * lockscreen_favorite_apps_5.
   */
  @NonNull
  public final DraggedImageView lockscreenFavoriteApps1;

  @NonNull
  public final DraggedImageView lockscreenFavoriteApps2;

  @NonNull
  public final DraggedImageView lockscreenFavoriteApps3;

  @NonNull
  public final DraggedImageView lockscreenFavoriteApps4;

  @NonNull
  public final DraggedImageView lockscreenFavoriteApps5;

  @NonNull
  public final ImageView lockscreenFavoriteAppsClose;

  @NonNull
  public final ConstraintLayout lockscreenFavoriteAppsConstraintLayout;

  @NonNull
  public final CoordinatorLayout lockscreenFavoriteAppsCoordinatorLayout;

  /**
   * Not looked up by id: bind assigns the root view itself here.
   */
  @NonNull
  public final LinearLayout lockscreenFavoriteAppsLinearlayout;

  /**
   * Receives views that bind has already checked for null and stores them without further checks.
   */
  private LockscreenFavoriteAppsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lockscreenAppsFavoriteApps, @NonNull Guideline lockscreenAppsGuide1,
      @NonNull Guideline lockscreenAppsGuide2, @NonNull Guideline lockscreenAppsGuide3,
      @NonNull Guideline lockscreenAppsGuide4, @NonNull Guideline lockscreenAppsGuide5,
      @NonNull TextView lockscreenAppsRemove, @NonNull DraggedImageView lockscreenFavoriteApps1,
      @NonNull DraggedImageView lockscreenFavoriteApps2,
      @NonNull DraggedImageView lockscreenFavoriteApps3,
      @NonNull DraggedImageView lockscreenFavoriteApps4,
      @NonNull DraggedImageView lockscreenFavoriteApps5,
      @NonNull ImageView lockscreenFavoriteAppsClose,
      @NonNull ConstraintLayout lockscreenFavoriteAppsConstraintLayout,
      @NonNull CoordinatorLayout lockscreenFavoriteAppsCoordinatorLayout,
      @NonNull LinearLayout lockscreenFavoriteAppsLinearlayout) {
    this.rootView = rootView;
    this.lockscreenAppsFavoriteApps = lockscreenAppsFavoriteApps;
    this.lockscreenAppsGuide1 = lockscreenAppsGuide1;
    this.lockscreenAppsGuide2 = lockscreenAppsGuide2;
    this.lockscreenAppsGuide3 = lockscreenAppsGuide3;
    this.lockscreenAppsGuide4 = lockscreenAppsGuide4;
    this.lockscreenAppsGuide5 = lockscreenAppsGuide5;
    this.lockscreenAppsRemove = lockscreenAppsRemove;
    this.lockscreenFavoriteApps1 = lockscreenFavoriteApps1;
    this.lockscreenFavoriteApps2 = lockscreenFavoriteApps2;
    this.lockscreenFavoriteApps3 = lockscreenFavoriteApps3;
    this.lockscreenFavoriteApps4 = lockscreenFavoriteApps4;
    this.lockscreenFavoriteApps5 = lockscreenFavoriteApps5;
    this.lockscreenFavoriteAppsClose = lockscreenFavoriteAppsClose;
    this.lockscreenFavoriteAppsConstraintLayout = lockscreenFavoriteAppsConstraintLayout;
    this.lockscreenFavoriteAppsCoordinatorLayout = lockscreenFavoriteAppsCoordinatorLayout;
    this.lockscreenFavoriteAppsLinearlayout = lockscreenFavoriteAppsLinearlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockscreenFavoriteAppsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root gets no layout params from a container, and
    // the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockscreenFavoriteAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in this call and is done by addView below, so the parent only
    // supplies layout params to the inflated root.
    View root = inflater.inflate(R.layout.lockscreen_favorite_apps, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so if bind throws, the root has already been added to parent.
    return bind(root);
  }

  /**
   * Only looks up existing children, so it also works on a tree inflated elsewhere, as long as
   * that tree has a LinearLayout root and all fifteen ids.
   */
  @NonNull
  public static LockscreenFavoriteAppsBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Because the steps run in this order, when several views are absent only the earliest one in
    // the sequence is reported.
    missingId: {
      id = R.id.lockscreen_apps_favorite_apps;
      // A view found under this id but of another class fails the assignment with
      // ClassCastException rather than taking the missing-view path.
      TextView lockscreenAppsFavoriteApps = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenAppsFavoriteApps == null) {
        break missingId;
      }

      id = R.id.lockscreen_apps_guide_1;
      Guideline lockscreenAppsGuide1 = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenAppsGuide1 == null) {
        break missingId;
      }

      id = R.id.lockscreen_apps_guide_2;
      Guideline lockscreenAppsGuide2 = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenAppsGuide2 == null) {
        break missingId;
      }

      id = R.id.lockscreen_apps_guide_3;
      Guideline lockscreenAppsGuide3 = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenAppsGuide3 == null) {
        break missingId;
      }

      id = R.id.lockscreen_apps_guide_4;
      Guideline lockscreenAppsGuide4 = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenAppsGuide4 == null) {
        break missingId;
      }

      id = R.id.lockscreen_apps_guide_5;
      Guideline lockscreenAppsGuide5 = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenAppsGuide5 == null) {
        break missingId;
      }

      id = R.id.lockscreen_apps_remove;
      TextView lockscreenAppsRemove = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenAppsRemove == null) {
        break missingId;
      }

      id = R.id.lockscreen_favorite_apps_1;
      DraggedImageView lockscreenFavoriteApps1 = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenFavoriteApps1 == null) {
        break missingId;
      }

      id = R.id.lockscreen_favorite_apps_2;
      DraggedImageView lockscreenFavoriteApps2 = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenFavoriteApps2 == null) {
        break missingId;
      }

      id = R.id.lockscreen_favorite_apps_3;
      DraggedImageView lockscreenFavoriteApps3 = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenFavoriteApps3 == null) {
        break missingId;
      }

      id = R.id.lockscreen_favorite_apps_4;
      DraggedImageView lockscreenFavoriteApps4 = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenFavoriteApps4 == null) {
        break missingId;
      }

      id = R.id.lockscreen_favorite_apps_5;
      DraggedImageView lockscreenFavoriteApps5 = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenFavoriteApps5 == null) {
        break missingId;
      }

      id = R.id.lockscreen_favorite_apps_close;
      ImageView lockscreenFavoriteAppsClose = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenFavoriteAppsClose == null) {
        break missingId;
      }

      id = R.id.lockscreen_favorite_apps_constraint_layout;
      ConstraintLayout lockscreenFavoriteAppsConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenFavoriteAppsConstraintLayout == null) {
        break missingId;
      }

      id = R.id.lockscreen_favorite_apps_coordinator_layout;
      CoordinatorLayout lockscreenFavoriteAppsCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenFavoriteAppsCoordinatorLayout == null) {
        break missingId;
      }

      // No null check applies here because the root is the view itself, not a child; a root of
      // another class throws ClassCastException here, not the missing-view error.
      LinearLayout lockscreenFavoriteAppsLinearlayout = (LinearLayout) rootView;

      // Reached only after all fifteen lookups succeed; the root cast repeats the one just above.
      return new LockscreenFavoriteAppsBinding((LinearLayout) rootView, lockscreenAppsFavoriteApps,
          lockscreenAppsGuide1, lockscreenAppsGuide2, lockscreenAppsGuide3, lockscreenAppsGuide4,
          lockscreenAppsGuide5, lockscreenAppsRemove, lockscreenFavoriteApps1,
          lockscreenFavoriteApps2, lockscreenFavoriteApps3, lockscreenFavoriteApps4,
          lockscreenFavoriteApps5, lockscreenFavoriteAppsClose,
          lockscreenFavoriteAppsConstraintLayout, lockscreenFavoriteAppsCoordinatorLayout,
          lockscreenFavoriteAppsLinearlayout);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // and it throws Resources.NotFoundException if these resources cannot resolve the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_main layout. inflate creates the layout
 * detached, adds it to the parent only on request, and passes the root to bind. bind looks up each
 * required child by id in order, wraps the included loading layout in FirstscreenLoadingBinding,
 * and builds the instance only when all are present. The root must be a CoordinatorLayout and is
 * exposed both through getRoot and as main. The first missing id raises a NullPointerException
 * that names it.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.syverex.SmoreApp.R;

@SuppressWarnings("unused")
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object that bind also stores in the public main field.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final CoordinatorLayout container;

  /**
   * An included sub-layout, so its children are reached through this nested binding.
   */
  @NonNull
  public final FirstscreenLoadingBinding fsoLoadingImageviewMainActivity;

  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final LinearLayout mainCoordinatorLayout;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull CoordinatorLayout container,
      @NonNull FirstscreenLoadingBinding fsoLoadingImageviewMainActivity,
      @NonNull CoordinatorLayout main, @NonNull LinearLayout mainCoordinatorLayout,
      @NonNull CoordinatorLayout snackbarContainer) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.container = container;
    this.fsoLoadingImageviewMainActivity = fsoLoadingImageviewMainActivity;
    this.main = main;
    this.mainCoordinatorLayout = mainCoordinatorLayout;
    this.snackbarContainer = snackbarContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view manually so the method returns the new root, not the
    // parent; a true attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this labeled block, and id then still holds the missing
    // view's id for the message below.
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.container;
      CoordinatorLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fso_loading_imageview_main_activity;
      View fsoLoadingImageviewMainActivity = ViewBindings.findChildViewById(rootView, id);
      if (fsoLoadingImageviewMainActivity == null) {
        break missingId;
      }
      // The nested bind checks the include's own children and may throw its own exception first.
      FirstscreenLoadingBinding binding_fsoLoadingImageviewMainActivity = FirstscreenLoadingBinding.bind(fsoLoadingImageviewMainActivity);

      // The root is used directly without a lookup; a root of another type makes this cast throw
      // ClassCastException.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      id = R.id.main_coordinator_layout;
      LinearLayout mainCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.snackbar_container;
      CoordinatorLayout snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, so no field is ever null.
      return new ActivityMainBinding((CoordinatorLayout) rootView, bottomNavigation, container,
          binding_fsoLoadingImageviewMainActivity, main, mainCoordinatorLayout, snackbarContainer);
    }
    // Turns the numeric id into a readable name such as "com.syverex.SmoreApp:id/container" for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

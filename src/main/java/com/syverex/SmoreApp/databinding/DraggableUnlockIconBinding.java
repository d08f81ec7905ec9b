/*
 * Binds the draggable_unlock_icon layout, whose root is a RelativeLayout holding two nested
 * RelativeLayouts and three image views. Both inflate overloads feed bind. bind finds all five
 * children by id in order and builds the binding only if none is missing. If one is, it throws
 * naming the first missing id. getRoot returns the RelativeLayout root, unlike the LinearLayout
 * roots of the dialog bindings.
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

/**
 * Each field is set once by the private constructor and is non-null by the checks in bind.
 */
public final class DraggableUnlockIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fsoArrow;

  /**
   * Exposed as the container that holds the arrow and lock icons, so callers move or style them as
   * a group.
   */
  @NonNull
  public final RelativeLayout fsoDraggableHolder;

  @NonNull
  public final RelativeLayout fsoFooterLayout;

  @NonNull
  public final ImageView fsoLockIcon;

  @NonNull
  public final ImageView fsoLockIcon2;

  /**
   * Private; only bind constructs instances.
   */
  private DraggableUnlockIconBinding(@NonNull RelativeLayout rootView, @NonNull ImageView fsoArrow,
      @NonNull RelativeLayout fsoDraggableHolder, @NonNull RelativeLayout fsoFooterLayout,
      @NonNull ImageView fsoLockIcon, @NonNull ImageView fsoLockIcon2) {
    this.rootView = rootView;
    this.fsoArrow = fsoArrow;
    this.fsoDraggableHolder = fsoDraggableHolder;
    this.fsoFooterLayout = fsoFooterLayout;
    this.fsoLockIcon = fsoLockIcon;
    this.fsoLockIcon2 = fsoLockIcon2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DraggableUnlockIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DraggableUnlockIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below. attachToParent true requires a non-null parent, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.draggable_unlock_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DraggableUnlockIconBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id set for the error message.
    int id;
    // Five lookups in field order. For example, if fso_lock_icon is found but fso_lock_icon_2 is
    // not, id equals R.id.fso_lock_icon_2 when the block is left.
    missingId: {
      id = R.id.fso_arrow;
      ImageView fsoArrow = ViewBindings.findChildViewById(rootView, id);
      if (fsoArrow == null) {
        break missingId;
      }

      id = R.id.fso_draggable_holder;
      // findChildViewById never matches rootView itself, so these RelativeLayouts must be
      // descendants of the root. A view with this id but another class throws ClassCastException
      // at this assignment.
      RelativeLayout fsoDraggableHolder = ViewBindings.findChildViewById(rootView, id);
      if (fsoDraggableHolder == null) {
        break missingId;
      }

      id = R.id.fso_footer_layout;
      RelativeLayout fsoFooterLayout = ViewBindings.findChildViewById(rootView, id);
      if (fsoFooterLayout == null) {
        break missingId;
      }

      id = R.id.fso_lock_icon;
      ImageView fsoLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (fsoLockIcon == null) {
        break missingId;
      }

      id = R.id.fso_lock_icon_2;
      ImageView fsoLockIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (fsoLockIcon2 == null) {
        break missingId;
      }

      // Here the root is cast to RelativeLayout, so the layout's top element must be one.
      return new DraggableUnlockIconBinding((RelativeLayout) rootView, fsoArrow, fsoDraggableHolder,
          fsoFooterLayout, fsoLockIcon, fsoLockIcon2);
    }
    // Entered only after a break, with id set to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, final access to the views of the fragment_verify_phone layout. The inflate
 * overloads inflate that layout and hand its root to bind; bind can also be called on a tree
 * inflated elsewhere. bind finds each required view by ID, wraps the two cancel-action subtrees in
 * their own bindings, and builds an instance only when nothing is missing. Otherwise it throws a
 * NullPointerException naming the first absent ID. getRoot returns the ScrollView root the
 * instance was built from.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

/**
 * The only way to get an instance is bind, called directly or through inflate, since the
 * constructor is private.
 */
public final class FragmentVerifyPhoneBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView errorText;

  /**
   * A nested binding built by XButtonBinding.bind from the view under mdn_cancel_action; the white
   * variant below is built the same way with XButtonWhiteBinding.
   */
  @NonNull
  public final XButtonBinding mdnCancelAction;

  @NonNull
  public final XButtonWhiteBinding mdnCancelActionWhite;

  @NonNull
  public final CoordinatorLayout mdnCoordinatorLayout;

  @NonNull
  public final AppCompatEditText mdnPhoneEntryEdit;

  @NonNull
  public final AppCompatEditText mdnPhoneEntryEditWhite;

  @NonNull
  public final LinearLayout mdnPhoneEntryLayout;

  @NonNull
  public final Button mdnPhoneEntrySubmitAction;

  @NonNull
  public final IconButton mdnPhoneEntrySubmitActionSending;

  @NonNull
  public final TextView mdnPhoneEntryText;

  private FragmentVerifyPhoneBinding(@NonNull ScrollView rootView, @NonNull TextView errorText,
      @NonNull XButtonBinding mdnCancelAction,
      @NonNull XButtonWhiteBinding mdnCancelActionWhite,
      @NonNull CoordinatorLayout mdnCoordinatorLayout, @NonNull AppCompatEditText mdnPhoneEntryEdit,
      @NonNull AppCompatEditText mdnPhoneEntryEditWhite,
      @NonNull LinearLayout mdnPhoneEntryLayout, @NonNull Button mdnPhoneEntrySubmitAction,
      @NonNull IconButton mdnPhoneEntrySubmitActionSending, @NonNull TextView mdnPhoneEntryText) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.mdnCancelAction = mdnCancelAction;
    this.mdnCancelActionWhite = mdnCancelActionWhite;
    this.mdnCoordinatorLayout = mdnCoordinatorLayout;
    this.mdnPhoneEntryEdit = mdnPhoneEntryEdit;
    this.mdnPhoneEntryEditWhite = mdnPhoneEntryEditWhite;
    this.mdnPhoneEntryLayout = mdnPhoneEntryLayout;
    this.mdnPhoneEntrySubmitAction = mdnPhoneEntrySubmitAction;
    this.mdnPhoneEntrySubmitActionSending = mdnPhoneEntrySubmitActionSending;
    this.mdnPhoneEntryText = mdnPhoneEntryText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with a null parent and no attaching, so the root carries
   * no parent layout parameters until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach, so bind always receives the layout's root and not the
   * parent. The root is then added by hand when attachToParent is true, which requires a non-null
   * parent.
   */
  @NonNull
  public static FragmentVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_verify_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches only the descendants of rootView, so the root cannot satisfy any of these IDs. The
   * ten lookups run in the order written and the first null ends the block. A tree missing both
   * mdn_phone_entry_edit and mdn_phone_entry_text therefore reports only mdn_phone_entry_edit.
   */
  @NonNull
  public static FragmentVerifyPhoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.mdn_cancel_action;
      View mdnCancelAction = ViewBindings.findChildViewById(rootView, id);
      if (mdnCancelAction == null) {
        break missingId;
      }
      // Any view missing inside the included cancel-action subtree makes this nested bind throw
      // before the later IDs in this method are checked.
      XButtonBinding binding_mdnCancelAction = XButtonBinding.bind(mdnCancelAction);

      id = R.id.mdn_cancel_action_white;
      View mdnCancelActionWhite = ViewBindings.findChildViewById(rootView, id);
      if (mdnCancelActionWhite == null) {
        break missingId;
      }
      XButtonWhiteBinding binding_mdnCancelActionWhite = XButtonWhiteBinding.bind(mdnCancelActionWhite);

      id = R.id.mdn_coordinator_layout;
      CoordinatorLayout mdnCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (mdnCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.mdn_phone_entry_edit;
      AppCompatEditText mdnPhoneEntryEdit = ViewBindings.findChildViewById(rootView, id);
      if (mdnPhoneEntryEdit == null) {
        break missingId;
      }

      id = R.id.mdn_phone_entry_edit_white;
      AppCompatEditText mdnPhoneEntryEditWhite = ViewBindings.findChildViewById(rootView, id);
      if (mdnPhoneEntryEditWhite == null) {
        break missingId;
      }

      id = R.id.mdn_phone_entry_layout;
      LinearLayout mdnPhoneEntryLayout = ViewBindings.findChildViewById(rootView, id);
      if (mdnPhoneEntryLayout == null) {
        break missingId;
      }

      id = R.id.mdn_phone_entry_submit_action;
      Button mdnPhoneEntrySubmitAction = ViewBindings.findChildViewById(rootView, id);
      if (mdnPhoneEntrySubmitAction == null) {
        break missingId;
      }

      id = R.id.mdn_phone_entry_submit_action_sending;
      IconButton mdnPhoneEntrySubmitActionSending = ViewBindings.findChildViewById(rootView, id);
      if (mdnPhoneEntrySubmitActionSending == null) {
        break missingId;
      }

      id = R.id.mdn_phone_entry_text;
      TextView mdnPhoneEntryText = ViewBindings.findChildViewById(rootView, id);
      if (mdnPhoneEntryText == null) {
        break missingId;
      }

      // rootView is cast to ScrollView only here, after all lookups succeed, so a root of another
      // type throws ClassCastException at this point.
      return new FragmentVerifyPhoneBinding((ScrollView) rootView, errorText,
          binding_mdnCancelAction, binding_mdnCancelActionWhite, mdnCoordinatorLayout,
          mdnPhoneEntryEdit, mdnPhoneEntryEditWhite, mdnPhoneEntryLayout, mdnPhoneEntrySubmitAction,
          mdnPhoneEntrySubmitActionSending, mdnPhoneEntryText);
    }
    // id still holds the value set just before the failed lookup; getResourceName turns it into
    // the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

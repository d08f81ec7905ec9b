/*
 * Wraps the views of the fragment_verify_email layout in one object of typed, final references, so
 * callers can reach them without repeated lookups. A caller either inflates the layout through one
 * of the two inflate overloads, which both end in bind, or passes an already inflated tree
 * straight to bind. bind resolves every required view by ID in a fixed order and wraps the two
 * cancel-action subtrees in their own binding types. Only then does it call the private
 * constructor, so every instance holds a complete set of non-null views. If any lookup fails, no
 * instance is created and a NullPointerException names the missing resource.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

/**
 * Instances come only from bind, because the constructor is private; the fields are assigned once
 * there and never change, so a binding stays tied to the view tree it was built from.
 */
public final class FragmentVerifyEmailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as a ScrollView; bind casts the root to that type, so
   * a root of another class fails with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView errorText;

  /**
   * Holds a nested binding, not a View: the view found under mdn_email_cancel_action is passed to
   * XButtonBinding.bind, so its own children are reached through this object.
   */
  @NonNull
  public final XButtonBinding mdnEmailCancelAction;

  /**
   * Like mdnEmailCancelAction, but built with XButtonWhiteBinding.bind from the view under
   * mdn_email_cancel_action_white.
   */
  @NonNull
  public final XButtonWhiteBinding mdnEmailCancelActionWhite;

  @NonNull
  public final CoordinatorLayout mdnEmailCoordinatorLayout;

  @NonNull
  public final AppCompatEditText mdnEmailEntryEdit;

  @NonNull
  public final AppCompatEditText mdnEmailEntryEditWhite;

  @NonNull
  public final LinearLayout mdnEmailEntryLayout;

  @NonNull
  public final Button mdnEmailEntrySubmitAction;

  @NonNull
  public final IconButton mdnEmailEntrySubmitActionSending;

  @NonNull
  public final TextView mdnEmailEntryText;

  @NonNull
  public final ImageView mdnEmailPromptImage;

  @NonNull
  public final LinearLayout mdnEmailPromptLayout;

  @NonNull
  public final TextView mdnEmailPromptText;

  @NonNull
  public final Button mdnEmailPromptVerifyButton;

  @NonNull
  public final Button mdnEmailSuccessButton;

  @NonNull
  public final ImageView mdnEmailSuccessImage;

  @NonNull
  public final LinearLayout mdnEmailSuccessLayout;

  @NonNull
  public final TextView mdnEmailSuccessText;

  /**
   * Takes each view that bind has already checked for null and stores it unchanged; it does no
   * lookups or checks of its own.
   */
  private FragmentVerifyEmailBinding(@NonNull ScrollView rootView, @NonNull TextView errorText,
      @NonNull XButtonBinding mdnEmailCancelAction,
      @NonNull XButtonWhiteBinding mdnEmailCancelActionWhite,
      @NonNull CoordinatorLayout mdnEmailCoordinatorLayout,
      @NonNull AppCompatEditText mdnEmailEntryEdit,
      @NonNull AppCompatEditText mdnEmailEntryEditWhite,
      @NonNull LinearLayout mdnEmailEntryLayout, @NonNull Button mdnEmailEntrySubmitAction,
      @NonNull IconButton mdnEmailEntrySubmitActionSending, @NonNull TextView mdnEmailEntryText,
      @NonNull ImageView mdnEmailPromptImage, @NonNull LinearLayout mdnEmailPromptLayout,
      @NonNull TextView mdnEmailPromptText, @NonNull Button mdnEmailPromptVerifyButton,
      @NonNull Button mdnEmailSuccessButton, @NonNull ImageView mdnEmailSuccessImage,
      @NonNull LinearLayout mdnEmailSuccessLayout, @NonNull TextView mdnEmailSuccessText) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.mdnEmailCancelAction = mdnEmailCancelAction;
    this.mdnEmailCancelActionWhite = mdnEmailCancelActionWhite;
    this.mdnEmailCoordinatorLayout = mdnEmailCoordinatorLayout;
    this.mdnEmailEntryEdit = mdnEmailEntryEdit;
    this.mdnEmailEntryEditWhite = mdnEmailEntryEditWhite;
    this.mdnEmailEntryLayout = mdnEmailEntryLayout;
    this.mdnEmailEntrySubmitAction = mdnEmailEntrySubmitAction;
    this.mdnEmailEntrySubmitActionSending = mdnEmailEntrySubmitActionSending;
    this.mdnEmailEntryText = mdnEmailEntryText;
    this.mdnEmailPromptImage = mdnEmailPromptImage;
    this.mdnEmailPromptLayout = mdnEmailPromptLayout;
    this.mdnEmailPromptText = mdnEmailPromptText;
    this.mdnEmailPromptVerifyButton = mdnEmailPromptVerifyButton;
    this.mdnEmailSuccessButton = mdnEmailSuccessButton;
    this.mdnEmailSuccessImage = mdnEmailSuccessImage;
    this.mdnEmailSuccessLayout = mdnEmailSuccessLayout;
    this.mdnEmailSuccessText = mdnEmailSuccessText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * container, and the caller must add getRoot to a parent itself.
   */
  @NonNull
  public static FragmentVerifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot set to false and adds the root by hand afterwards, so that
   * bind receives the layout's own root rather than the parent. Passing a parent while
   * attachToParent is false still lets the inflater apply that parent's layout parameters to the
   * root. When attachToParent is true the parent must be non-null, because addView is called on
   * it.
   */
  @NonNull
  public static FragmentVerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_verify_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view among the descendants of rootView with
   * ViewBindings.findChildViewById, which does not match rootView itself. The lookups run in the
   * order below and stop at the first null, so only one missing view is ever reported. For
   * example, if both mdn_email_prompt_text and mdn_email_success_text are absent, the message
   * names mdn_email_prompt_text because it is checked first.
   */
  @NonNull
  public static FragmentVerifyEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.mdn_email_cancel_action;
      View mdnEmailCancelAction = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailCancelAction == null) {
        break missingId;
      }
      // The nested bind runs right after its container is found. It can itself throw for a view
      // missing inside that included subtree, before the remaining IDs here are checked.
      XButtonBinding binding_mdnEmailCancelAction = XButtonBinding.bind(mdnEmailCancelAction);

      id = R.id.mdn_email_cancel_action_white;
      View mdnEmailCancelActionWhite = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailCancelActionWhite == null) {
        break missingId;
      }
      XButtonWhiteBinding binding_mdnEmailCancelActionWhite = XButtonWhiteBinding.bind(mdnEmailCancelActionWhite);

      id = R.id.mdn_email_coordinator_layout;
      CoordinatorLayout mdnEmailCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.mdn_email_entry_edit;
      AppCompatEditText mdnEmailEntryEdit = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailEntryEdit == null) {
        break missingId;
      }

      id = R.id.mdn_email_entry_edit_white;
      AppCompatEditText mdnEmailEntryEditWhite = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailEntryEditWhite == null) {
        break missingId;
      }

      id = R.id.mdn_email_entry_layout;
      LinearLayout mdnEmailEntryLayout = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailEntryLayout == null) {
        break missingId;
      }

      id = R.id.mdn_email_entry_submit_action;
      Button mdnEmailEntrySubmitAction = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailEntrySubmitAction == null) {
        break missingId;
      }

      id = R.id.mdn_email_entry_submit_action_sending;
      IconButton mdnEmailEntrySubmitActionSending = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailEntrySubmitActionSending == null) {
        break missingId;
      }

      id = R.id.mdn_email_entry_text;
      TextView mdnEmailEntryText = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailEntryText == null) {
        break missingId;
      }

      id = R.id.mdn_email_prompt_image;
      ImageView mdnEmailPromptImage = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailPromptImage == null) {
        break missingId;
      }

      id = R.id.mdn_email_prompt_layout;
      LinearLayout mdnEmailPromptLayout = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailPromptLayout == null) {
        break missingId;
      }

      id = R.id.mdn_email_prompt_text;
      TextView mdnEmailPromptText = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailPromptText == null) {
        break missingId;
      }

      id = R.id.mdn_email_prompt_verify_button;
      Button mdnEmailPromptVerifyButton = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailPromptVerifyButton == null) {
        break missingId;
      }

      id = R.id.mdn_email_success_button;
      Button mdnEmailSuccessButton = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailSuccessButton == null) {
        break missingId;
      }

      id = R.id.mdn_email_success_image;
      ImageView mdnEmailSuccessImage = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailSuccessImage == null) {
        break missingId;
      }

      id = R.id.mdn_email_success_layout;
      LinearLayout mdnEmailSuccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailSuccessLayout == null) {
        break missingId;
      }

      id = R.id.mdn_email_success_text;
      TextView mdnEmailSuccessText = ViewBindings.findChildViewById(rootView, id);
      if (mdnEmailSuccessText == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups return non-null views. The root is cast to
      // ScrollView here, after the lookups, so a wrongly typed root fails only once every child
      // has been found.
      return new FragmentVerifyEmailBinding((ScrollView) rootView, errorText,
          binding_mdnEmailCancelAction, binding_mdnEmailCancelActionWhite, mdnEmailCoordinatorLayout,
          mdnEmailEntryEdit, mdnEmailEntryEditWhite, mdnEmailEntryLayout, mdnEmailEntrySubmitAction,
          mdnEmailEntrySubmitActionSending, mdnEmailEntryText, mdnEmailPromptImage,
          mdnEmailPromptLayout, mdnEmailPromptText, mdnEmailPromptVerifyButton,
          mdnEmailSuccessButton, mdnEmailSuccessImage, mdnEmailSuccessLayout, mdnEmailSuccessText);
    }
    // id still holds the ID of the view that broke the block; getResourceName turns it into a full
    // resource name of the form package:type/entry, so the message names the view instead of
    // giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

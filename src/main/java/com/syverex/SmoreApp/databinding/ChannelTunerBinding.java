/*
 * Gives typed access to the channel_tuner layout: fourteen views found under a ConstraintLayout
 * root by id, plus channelTuner, which is the root itself. Both inflate methods build the view
 * tree and end in bind, the only caller of the private constructor, so every field of a returned
 * binding is non-null. bind stops at the first absent id in its lookup order and throws a
 * NullPointerException naming it; a root that is not a ConstraintLayout fails with
 * ClassCastException once the lookups before the cast have passed.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class ChannelTunerBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns; bind casts the view it is given to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout channelChooser;

  @NonNull
  public final TextView channelFive;

  @NonNull
  public final TextView channelFour;

  @NonNull
  public final TextView channelOne;

  @NonNull
  public final TextView channelThree;

  /**
   * Not looked up by id: bind assigns the root itself, so this is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout channelTuner;

  @NonNull
  public final TextView channelTwo;

  @NonNull
  public final ImageButton closeChannelChooserButton;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView pivotChannelNameTv;

  @NonNull
  public final ImageView selectedChannelCover;

  @NonNull
  public final TextView selectedChannelDescriptionTv;

  @NonNull
  public final ImageView selectedChannelIndicator;

  /**
   * Declared as a plain View, so bind accepts any view type under this id.
   */
  @NonNull
  public final View selectedChannelIndicatorVertical;

  @NonNull
  public final TextView selectedChannelNameTv;

  /**
   * Only bind calls this, after all fourteen lookups have succeeded; rootView and channelTuner
   * receive the same view.
   */
  private ChannelTunerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout channelChooser, @NonNull TextView channelFive,
      @NonNull TextView channelFour, @NonNull TextView channelOne, @NonNull TextView channelThree,
      @NonNull ConstraintLayout channelTuner, @NonNull TextView channelTwo,
      @NonNull ImageButton closeChannelChooserButton, @NonNull LinearLayout header,
      @NonNull TextView pivotChannelNameTv, @NonNull ImageView selectedChannelCover,
      @NonNull TextView selectedChannelDescriptionTv, @NonNull ImageView selectedChannelIndicator,
      @NonNull View selectedChannelIndicatorVertical, @NonNull TextView selectedChannelNameTv) {
    this.rootView = rootView;
    this.channelChooser = channelChooser;
    this.channelFive = channelFive;
    this.channelFour = channelFour;
    this.channelOne = channelOne;
    this.channelThree = channelThree;
    this.channelTuner = channelTuner;
    this.channelTwo = channelTwo;
    this.closeChannelChooserButton = closeChannelChooserButton;
    this.header = header;
    this.pivotChannelNameTv = pivotChannelNameTv;
    this.selectedChannelCover = selectedChannelCover;
    this.selectedChannelDescriptionTv = selectedChannelDescriptionTv;
    this.selectedChannelIndicator = selectedChannelIndicator;
    this.selectedChannelIndicatorVertical = selectedChannelIndicatorVertical;
    this.selectedChannelNameTv = selectedChannelNameTv;
  }

  /**
   * Returns the same root on every call; the inflate methods do not attach it unless asked.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a container and is returned
   * detached.
   */
  @NonNull
  public static ChannelTunerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelTunerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params. attachToParent true then
    // adds the root with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.channel_tuner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelTunerBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups run in a fixed order, channel_chooser first and selected_channel_name_tv last, and
    // any null breaks out with id left at the failed one. If channel_one and header are both
    // missing, channel_one is the id reported.
    missingId: {
      id = R.id.channel_chooser;
      ConstraintLayout channelChooser = ViewBindings.findChildViewById(rootView, id);
      if (channelChooser == null) {
        break missingId;
      }

      id = R.id.channel_five;
      TextView channelFive = ViewBindings.findChildViewById(rootView, id);
      if (channelFive == null) {
        break missingId;
      }

      id = R.id.channel_four;
      TextView channelFour = ViewBindings.findChildViewById(rootView, id);
      if (channelFour == null) {
        break missingId;
      }

      id = R.id.channel_one;
      TextView channelOne = ViewBindings.findChildViewById(rootView, id);
      if (channelOne == null) {
        break missingId;
      }

      id = R.id.channel_three;
      TextView channelThree = ViewBindings.findChildViewById(rootView, id);
      if (channelThree == null) {
        break missingId;
      }

      // This cast does not change id. A non-ConstraintLayout root throws here only when the first
      // five lookups succeeded; an earlier missing view is reported first.
      ConstraintLayout channelTuner = (ConstraintLayout) rootView;

      id = R.id.channel_two;
      TextView channelTwo = ViewBindings.findChildViewById(rootView, id);
      if (channelTwo == null) {
        break missingId;
      }

      id = R.id.close_channel_chooser_button;
      ImageButton closeChannelChooserButton = ViewBindings.findChildViewById(rootView, id);
      if (closeChannelChooserButton == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.pivot_channel_name_tv;
      TextView pivotChannelNameTv = ViewBindings.findChildViewById(rootView, id);
      if (pivotChannelNameTv == null) {
        break missingId;
      }

      id = R.id.selected_channel_cover;
      ImageView selectedChannelCover = ViewBindings.findChildViewById(rootView, id);
      if (selectedChannelCover == null) {
        break missingId;
      }

      id = R.id.selected_channel_description_tv;
      TextView selectedChannelDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (selectedChannelDescriptionTv == null) {
        break missingId;
      }

      id = R.id.selected_channel_indicator;
      ImageView selectedChannelIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectedChannelIndicator == null) {
        break missingId;
      }

      id = R.id.selected_channel_indicator_vertical;
      View selectedChannelIndicatorVertical = ViewBindings.findChildViewById(rootView, id);
      if (selectedChannelIndicatorVertical == null) {
        break missingId;
      }

      id = R.id.selected_channel_name_tv;
      TextView selectedChannelNameTv = ViewBindings.findChildViewById(rootView, id);
      if (selectedChannelNameTv == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; it is the same view already held as
      // channelTuner.
      return new ChannelTunerBinding((ConstraintLayout) rootView, channelChooser, channelFive,
          channelFour, channelOne, channelThree, channelTuner, channelTwo,
          closeChannelChooserButton, header, pivotChannelNameTv, selectedChannelCover,
          selectedChannelDescriptionTv, selectedChannelIndicator, selectedChannelIndicatorVertical,
          selectedChannelNameTv);
    }
    // getResourceName turns the int id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

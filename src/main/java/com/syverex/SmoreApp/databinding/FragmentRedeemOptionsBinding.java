/*
 * Binds the views of the fragment_redeem_options layout to typed final fields so callers can reach
 * them without their own lookups. Both inflate overloads build the view tree and pass its root to
 * bind, which checks six required ids in a fixed order. bind constructs the object only after
 * every one is found. The first missing id ends the search and is reported by resource name in a
 * NullPointerException. The donation option area is held as a nested RedeemOptionsItemBinding
 * instead of a plain view.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentRedeemOptionsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; the other fields are all found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding made from the donation_option_layout view, not the view itself.
   */
  @NonNull
  public final RedeemOptionsItemBinding donationOptionLayout;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final RecyclerView mainOptionsRecycler;

  @NonNull
  public final TextView points;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView textviewRedeemoptionsAffordability;

  private FragmentRedeemOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull RedeemOptionsItemBinding donationOptionLayout,
      @NonNull Guideline endGuideline, @NonNull RecyclerView mainOptionsRecycler,
      @NonNull TextView points, @NonNull Guideline startGuideline,
      @NonNull TextView textviewRedeemoptionsAffordability) {
    this.rootView = rootView;
    this.donationOptionLayout = donationOptionLayout;
    this.endGuideline = endGuideline;
    this.mainOptionsRecycler = mainOptionsRecycler;
    this.points = points;
    this.startGuideline = startGuideline;
    this.textviewRedeemoptionsAffordability = textviewRedeemoptionsAffordability;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRedeemOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRedeemOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, with parent used only for layout params; the attach is done separately
    // below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_redeem_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRedeemOptionsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // Labelled block: any break jumps past the return to the error below, with id still set to the
    // failing lookup. Lookups run in id name order, so with end_guideline and points both absent,
    // end_guideline is the one reported.
    missingId: {
      View donationOptionLayout;
      id = R.id.donation_option_layout;
      donationOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (donationOptionLayout == null) {
        break missingId;
      }
      // Built before later ids are checked; if one of those is missing, this nested binding is
      // simply discarded.
      RedeemOptionsItemBinding binding_donationOptionLayout = RedeemOptionsItemBinding.bind(donationOptionLayout);

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.main_options_recycler;
      RecyclerView mainOptionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mainOptionsRecycler == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.textview_redeemoptions_affordability;
      TextView textviewRedeemoptionsAffordability = ViewBindings.findChildViewById(rootView, id);
      if (textviewRedeemoptionsAffordability == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentRedeemOptionsBinding((LinearLayout) rootView, binding_donationOptionLayout,
          endGuideline, mainOptionsRecycler, points, startGuideline,
          textviewRedeemoptionsAffordability);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

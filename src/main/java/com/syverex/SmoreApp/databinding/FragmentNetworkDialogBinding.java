/*
 * Binds the fragment_network_dialog layout to typed references for its background image, message
 * text and retry button. Both inflate overloads funnel into bind, which looks up the three
 * children by id and builds the binding only if all are present, throwing otherwise. The result
 * just holds the views in final fields and keeps no other state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class FragmentNetworkDialogBinding implements ViewBinding {
  /**
   * Top-level view handed back by getRoot; bind casts its argument to LinearLayout, so a layout
   * with another root type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fragmentNetworkBackground;

  @NonNull
  public final TextView fragmentNetworkText;

  @NonNull
  public final IconButton fragmentNetworkTryAgain;

  /**
   * Private so instances come only from bind, which has already checked each view for null.
   */
  private FragmentNetworkDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fragmentNetworkBackground, @NonNull TextView fragmentNetworkText,
      @NonNull IconButton fragmentNetworkTryAgain) {
    this.rootView = rootView;
    this.fragmentNetworkBackground = fragmentNetworkBackground;
    this.fragmentNetworkText = fragmentNetworkText;
    this.fragmentNetworkTryAgain = fragmentNetworkTryAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNetworkDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNetworkDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false because attaching would make the inflater return the parent instead of the
    // new root that bind needs; the parent still supplies layout parameters, and attaching is done
    // by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_network_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNetworkDialogBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.fragment_network_background;
      ImageView fragmentNetworkBackground = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNetworkBackground == null) {
        break missingId;
      }

      id = R.id.fragment_network_text;
      TextView fragmentNetworkText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNetworkText == null) {
        break missingId;
      }

      id = R.id.fragment_network_try_again;
      IconButton fragmentNetworkTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNetworkTryAgain == null) {
        break missingId;
      }

      return new FragmentNetworkDialogBinding((LinearLayout) rootView, fragmentNetworkBackground,
          fragmentNetworkText, fragmentNetworkTryAgain);
    }
    // Lookups run in field order, so only the first missing id is named, e.g. "Missing required
    // view with ID: com.syverex.SmoreApp:id/fragment_network_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_offline_dialog layout to its background image and retry button, both
 * required. Either inflate overload hands the new view to bind, which checks the two ids in order
 * and throws NullPointerException naming the first one not found.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class FragmentOfflineDialogBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout once both children are found, so a different root
   * type throws ClassCastException before the binding is built.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fragmentOfflineBackground;

  @NonNull
  public final IconButton fragmentOfflineTryAgain;

  /**
   * Private: only bind creates instances, after every view has passed its null check.
   */
  private FragmentOfflineDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fragmentOfflineBackground,
      @NonNull IconButton fragmentOfflineTryAgain) {
    this.rootView = rootView;
    this.fragmentOfflineBackground = fragmentOfflineBackground;
    this.fragmentOfflineTryAgain = fragmentOfflineTryAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfflineDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root gets no layout parameters from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfflineDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root; attaching here would make the
    // inflater return the parent, which bind could not use.
    View root = inflater.inflate(R.layout.fragment_offline_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfflineDialogBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.fragment_offline_background;
      ImageView fragmentOfflineBackground = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOfflineBackground == null) {
        break missingId;
      }

      id = R.id.fragment_offline_try_again;
      IconButton fragmentOfflineTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOfflineTryAgain == null) {
        break missingId;
      }

      return new FragmentOfflineDialogBinding((LinearLayout) rootView, fragmentOfflineBackground,
          fragmentOfflineTryAgain);
    }
    // E.g. a missing button gives "Missing required view with ID:
    // com.syverex.SmoreApp:id/fragment_offline_try_again".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

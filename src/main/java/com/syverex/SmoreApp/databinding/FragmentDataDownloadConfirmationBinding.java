/*
 * Holds the fragment_data_download_confirmation layout: a ScrollView root whose one required child
 * is a done button. inflate creates the tree, optionally attaches it, and passes it to bind, which
 * returns an instance or throws if that button is absent.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentDataDownloadConfirmationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button fragmentDataDownloadConfirmationDone;

  private FragmentDataDownloadConfirmationBinding(@NonNull ScrollView rootView,
      @NonNull Button fragmentDataDownloadConfirmationDone) {
    this.rootView = rootView;
    this.fragmentDataDownloadConfirmationDone = fragmentDataDownloadConfirmationDone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataDownloadConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataDownloadConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params; attaching is done separately below, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_data_download_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataDownloadConfirmationBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // With a single lookup, the block either returns or breaks with id equal to
    // fragment_data_download_confirmation_done. That is the only name the exception below can
    // carry.
    missingId: {
      id = R.id.fragment_data_download_confirmation_done;
      Button fragmentDataDownloadConfirmationDone = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDataDownloadConfirmationDone == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed.
      return new FragmentDataDownloadConfirmationBinding((ScrollView) rootView,
          fragmentDataDownloadConfirmationDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

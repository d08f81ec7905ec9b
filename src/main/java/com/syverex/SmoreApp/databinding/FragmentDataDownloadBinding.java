/*
 * Holds typed references to the fragment_data_download layout: a ScrollView root with a create
 * button, description and subtitle text views, and an AppCompatSpinner. inflate creates the tree,
 * attaches it only when asked, then calls bind. bind checks the four children in a fixed order and
 * returns an instance only when all are present; otherwise it throws, naming the first absent id.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentDataDownloadBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button fragmentDataDownloadCreate;

  @NonNull
  public final TextView fragmentDataDownloadDescription;

  /**
   * ViewBindings.findChildViewById returns a type taken from the assignment, so the view with this
   * id must be an AppCompatSpinner or a subclass. A plain Spinner there would fail at the lookup
   * with a ClassCastException.
   */
  @NonNull
  public final AppCompatSpinner fragmentDataDownloadSpinner;

  @NonNull
  public final TextView fragmentDataDownloadSubtitle;

  private FragmentDataDownloadBinding(@NonNull ScrollView rootView,
      @NonNull Button fragmentDataDownloadCreate,
      @NonNull TextView fragmentDataDownloadDescription,
      @NonNull AppCompatSpinner fragmentDataDownloadSpinner,
      @NonNull TextView fragmentDataDownloadSubtitle) {
    this.rootView = rootView;
    this.fragmentDataDownloadCreate = fragmentDataDownloadCreate;
    this.fragmentDataDownloadDescription = fragmentDataDownloadDescription;
    this.fragmentDataDownloadSpinner = fragmentDataDownloadSpinner;
    this.fragmentDataDownloadSubtitle = fragmentDataDownloadSubtitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is added to it on the next lines, and only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_data_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataDownloadBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Children are checked as create, description, spinner, subtitle. If both the spinner and the
    // subtitle are missing, only the spinner is reported, because the block is left at the first
    // failure.
    missingId: {
      id = R.id.fragment_data_download_create;
      Button fragmentDataDownloadCreate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDataDownloadCreate == null) {
        break missingId;
      }

      id = R.id.fragment_data_download_description;
      TextView fragmentDataDownloadDescription = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDataDownloadDescription == null) {
        break missingId;
      }

      id = R.id.fragment_data_download_spinner;
      AppCompatSpinner fragmentDataDownloadSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDataDownloadSpinner == null) {
        break missingId;
      }

      id = R.id.fragment_data_download_subtitle;
      TextView fragmentDataDownloadSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDataDownloadSubtitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root must really be a ScrollView, or the
      // cast throws ClassCastException.
      return new FragmentDataDownloadBinding((ScrollView) rootView, fragmentDataDownloadCreate,
          fragmentDataDownloadDescription, fragmentDataDownloadSpinner,
          fragmentDataDownloadSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

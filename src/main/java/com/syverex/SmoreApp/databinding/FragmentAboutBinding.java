/*
 * Wraps the fragment_about layout, a ScrollView holding a title, a body TextView, a cancel
 * ImageView and an OK button, in a holder with a final field for each child. inflate builds the
 * tree from the layout resource and passes it to bind, which may also be called on an existing
 * tree. bind looks up the four children in a fixed order and builds the holder only if all are
 * found; otherwise it throws for the first missing one.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final ImageView aboutCancel;

  @NonNull
  public final Button aboutOk;

  @NonNull
  public final TextView aboutTitle;

  /**
   * Private, so instances exist only after bind has found every child.
   */
  private FragmentAboutBinding(@NonNull ScrollView rootView, @NonNull TextView about,
      @NonNull ImageView aboutCancel, @NonNull Button aboutOk, @NonNull TextView aboutTitle) {
    this.rootView = rootView;
    this.about = about;
    this.aboutCancel = aboutCancel;
    this.aboutOk = aboutOk;
    this.aboutTitle = aboutTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; attaching is left to the explicit addView below, so
    // bind receives the ScrollView itself.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run about, about_cancel, about_ok, about_title; the first one missing breaks
    // here and is the one reported.
    missingId: {
      id = R.id.about;
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.about_cancel;
      ImageView aboutCancel = ViewBindings.findChildViewById(rootView, id);
      if (aboutCancel == null) {
        break missingId;
      }

      id = R.id.about_ok;
      Button aboutOk = ViewBindings.findChildViewById(rootView, id);
      if (aboutOk == null) {
        break missingId;
      }

      id = R.id.about_title;
      TextView aboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a ScrollView.
      return new FragmentAboutBinding((ScrollView) rootView, about, aboutCancel, aboutOk,
          aboutTitle);
    }
    // Reached only through break. The exception carries the resource name, for example
    // "com.syverex.SmoreApp:id/about_ok".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

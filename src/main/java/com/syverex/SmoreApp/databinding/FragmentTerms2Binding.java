/*
 * Gives typed access to the views of the fragment_terms2 layout: a FrameLayout root holding an
 * IconButton and three TextViews. inflate builds the layout and passes its root to bind. bind
 * looks up all four children by id and builds the object only when each one is present. Callers
 * keep the returned instance and read its public final fields, which never change after
 * construction.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class FragmentTerms2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IconButton fragmentTerms2Accept;

  @NonNull
  public final TextView fragmentTerms2Privacy;

  @NonNull
  public final TextView fragmentTerms2Terms;

  @NonNull
  public final TextView fragmentTerms2Title;

  private FragmentTerms2Binding(@NonNull FrameLayout rootView,
      @NonNull IconButton fragmentTerms2Accept, @NonNull TextView fragmentTerms2Privacy,
      @NonNull TextView fragmentTerms2Terms, @NonNull TextView fragmentTerms2Title) {
    this.rootView = rootView;
    this.fragmentTerms2Accept = fragmentTerms2Accept;
    this.fragmentTerms2Privacy = fragmentTerms2Privacy;
    this.fragmentTerms2Terms = fragmentTerms2Terms;
    this.fragmentTerms2Title = fragmentTerms2Title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTerms2Binding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTerms2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true the root is added afterwards,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_terms2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTerms2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run accept, privacy, terms, title. If privacy is absent, for example, the block is
    // left with id equal to R.id.fragment_terms2_privacy, and terms and title are never checked.
    missingId: {
      id = R.id.fragment_terms2_accept;
      IconButton fragmentTerms2Accept = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTerms2Accept == null) {
        break missingId;
      }

      id = R.id.fragment_terms2_privacy;
      TextView fragmentTerms2Privacy = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTerms2Privacy == null) {
        break missingId;
      }

      id = R.id.fragment_terms2_terms;
      TextView fragmentTerms2Terms = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTerms2Terms == null) {
        break missingId;
      }

      id = R.id.fragment_terms2_title;
      TextView fragmentTerms2Title = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTerms2Title == null) {
        break missingId;
      }

      // Casts to FrameLayout, so bind succeeds only on a view tree whose root is a FrameLayout.
      return new FragmentTerms2Binding((FrameLayout) rootView, fragmentTerms2Accept,
          fragmentTerms2Privacy, fragmentTerms2Terms, fragmentTerms2Title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

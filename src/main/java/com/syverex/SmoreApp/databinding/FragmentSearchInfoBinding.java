/*
 * Wraps the views of the fragment_search_info layout so callers reach its button, edit text and
 * text view through typed fields instead of repeated id lookups. Either inflate overload builds
 * the layout and passes its root to bind, which finds each child under that root by id. If any
 * child is absent, bind throws with the missing id's name; otherwise it returns the holder.
 * getRoot hands back the ScrollView root, which is the view to install as the fragment's content.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentSearchInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button fragmentSearchInfoButton;

  @NonNull
  public final EditText fragmentSearchInfoEditText;

  @NonNull
  public final TextView fragmentSearchInfoText1;

  private FragmentSearchInfoBinding(@NonNull ScrollView rootView,
      @NonNull Button fragmentSearchInfoButton, @NonNull EditText fragmentSearchInfoEditText,
      @NonNull TextView fragmentSearchInfoText1) {
    this.rootView = rootView;
    this.fragmentSearchInfoButton = fragmentSearchInfoButton;
    this.fragmentSearchInfoEditText = fragmentSearchInfoEditText;
    this.fragmentSearchInfoText1 = fragmentSearchInfoText1;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so parent only supplies layout params here; attaching
    // is done by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchInfoBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.fragment_search_info_button;
      Button fragmentSearchInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchInfoButton == null) {
        break missingId;
      }

      id = R.id.fragment_search_info_edit_text;
      EditText fragmentSearchInfoEditText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchInfoEditText == null) {
        break missingId;
      }

      id = R.id.fragment_search_info_text1;
      TextView fragmentSearchInfoText1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchInfoText1 == null) {
        break missingId;
      }

      // The cast makes bind require a ScrollView root; a root of any other type ends in a
      // ClassCastException after all three lookups succeed.
      return new FragmentSearchInfoBinding((ScrollView) rootView, fragmentSearchInfoButton,
          fragmentSearchInfoEditText, fragmentSearchInfoText1);
    }
    // Only reached through a break, because the success path returns inside the block; the name
    // comes from the last id assigned, so a missing edit text gives a message ending in
    // id/fragment_search_info_edit_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

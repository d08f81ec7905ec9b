/*
 * Binds fragment_how_to_earn, whose root is itself a RecyclerView, so bind does no child lookups
 * and only checks and casts the root.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syverex.SmoreApp.R;

public final class FragmentHowToEarnBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Refers to the same object as rootView, so this field and getRoot return one view.
   */
  @NonNull
  public final RecyclerView howToEarnRecycler;

  private FragmentHowToEarnBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView howToEarnRecycler) {
    this.rootView = rootView;
    this.howToEarnRecycler = howToEarnRecycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHowToEarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHowToEarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_how_to_earn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHowToEarnBinding bind(@NonNull View rootView) {
    // The explicit guard is needed because there is no lookup to fail first; a null root throws
    // here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a RecyclerView. The one cast view is
    // passed twice, filling both fields.
    RecyclerView howToEarnRecycler = (RecyclerView) rootView;
    return new FragmentHowToEarnBinding((RecyclerView) rootView, howToEarnRecycler);
  }
}

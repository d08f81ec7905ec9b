/*
 * Binds tutorial_activity_layout, a ConstraintLayout root holding a ViewPager2, a TabLayout and an
 * included next-button layout. bind resolves pager, tab_layout and tutorial_next_button in that
 * order and wraps the last in its own TutorialNextButtonLayoutBinding. A failure can therefore
 * come from either this class or that nested bind.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.syverex.SmoreApp.R;

public final class TutorialActivityLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the public rootView field, since both are casts
   * of the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TutorialNextButtonLayoutBinding tutorialNextButton;

  private TutorialActivityLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ViewPager2 pager, @NonNull ConstraintLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull TutorialNextButtonLayoutBinding tutorialNextButton) {
    this.rootLayout = rootLayout;
    this.pager = pager;
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.tutorialNextButton = tutorialNextButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TutorialActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tutorial_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialActivityLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root is also exposed as a public field, so no lookup is needed; this cast happens
      // after pager is found and throws ClassCastException for a non-ConstraintLayout root.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tutorial_next_button;
      View tutorialNextButton = ViewBindings.findChildViewById(rootView, id);
      if (tutorialNextButton == null) {
        break missingId;
      }
      // The nested bind requires arrow_image and next_btn inside the included view and a
      // LinearLayout at its root; if either child is missing, its exception names that inner id
      // rather than tutorial_next_button.
      TutorialNextButtonLayoutBinding binding_tutorialNextButton = TutorialNextButtonLayoutBinding.bind(tutorialNextButton);

      return new TutorialActivityLayoutBinding((ConstraintLayout) rootView, pager, rootView_,
          tabLayout, binding_tutorialNextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

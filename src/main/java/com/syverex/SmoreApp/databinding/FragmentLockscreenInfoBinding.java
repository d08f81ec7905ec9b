/*
 * Gives typed access to the fragment_lockscreen_info layout: a ScrollView root with one Button and
 * two TextViews. The inflate overloads build the tree from R.layout.fragment_lockscreen_info and
 * pass its root to bind. bind finds each child by id and throws a NullPointerException naming the
 * first one missing, so a returned binding never holds a null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentLockscreenInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button fragmentLockscreenInfoManage;

  @NonNull
  public final TextView fragmentLockscreenInfoText1;

  @NonNull
  public final TextView fragmentLockscreenInfoText2;

  private FragmentLockscreenInfoBinding(@NonNull ScrollView rootView,
      @NonNull Button fragmentLockscreenInfoManage, @NonNull TextView fragmentLockscreenInfoText1,
      @NonNull TextView fragmentLockscreenInfoText2) {
    this.rootView = rootView;
    this.fragmentLockscreenInfoManage = fragmentLockscreenInfoManage;
    this.fragmentLockscreenInfoText1 = fragmentLockscreenInfoText1;
    this.fragmentLockscreenInfoText2 = fragmentLockscreenInfoText2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockscreenInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockscreenInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params; addView attaches
    // instead, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_lockscreen_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLockscreenInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The lookup order decides what is reported: with the manage button present and both texts
    // missing, id holds R.id.fragment_lockscreen_info_text1 at the break, so text2 is never
    // checked.
    missingId: {
      id = R.id.fragment_lockscreen_info_manage;
      Button fragmentLockscreenInfoManage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLockscreenInfoManage == null) {
        break missingId;
      }

      id = R.id.fragment_lockscreen_info_text1;
      TextView fragmentLockscreenInfoText1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLockscreenInfoText1 == null) {
        break missingId;
      }

      id = R.id.fragment_lockscreen_info_text2;
      TextView fragmentLockscreenInfoText2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLockscreenInfoText2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ScrollView.
      return new FragmentLockscreenInfoBinding((ScrollView) rootView, fragmentLockscreenInfoManage,
          fragmentLockscreenInfoText1, fragmentLockscreenInfoText2);
    }
    // getResourceName returns a name of the form package:id/entry, which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

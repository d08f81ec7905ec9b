/*
 * Holds the views of the lockscreen_news layout as typed, non-null final fields. Both inflate
 * overloads create the layout and pass its root to bind, which finds each required child by id and
 * builds the object only when all are present; bind also accepts a root inflated elsewhere. Any
 * missing child ends binding with a NullPointerException naming that id.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class LockscreenNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attributeText;

  @NonNull
  public final TextView lockscreenNewsButton;

  @NonNull
  public final ImageView lockscreenNewsClose;

  @NonNull
  public final LinearLayout lockscreenNewsLinearLayout;

  @NonNull
  public final RecyclerView lockscreenNewsRecyclerView;

  @NonNull
  public final LinearLayout lockscreenNewsView;

  @NonNull
  public final ProgressBar newsLoading;

  @NonNull
  public final TextView newsNoItems;

  /**
   * Private, so every instance comes from bind after all checks have passed; rootView and
   * lockscreenNewsLinearLayout receive the same root object.
   */
  private LockscreenNewsBinding(@NonNull LinearLayout rootView, @NonNull TextView attributeText,
      @NonNull TextView lockscreenNewsButton, @NonNull ImageView lockscreenNewsClose,
      @NonNull LinearLayout lockscreenNewsLinearLayout,
      @NonNull RecyclerView lockscreenNewsRecyclerView,
      @NonNull LinearLayout lockscreenNewsView, @NonNull ProgressBar newsLoading,
      @NonNull TextView newsNoItems) {
    this.rootView = rootView;
    this.attributeText = attributeText;
    this.lockscreenNewsButton = lockscreenNewsButton;
    this.lockscreenNewsClose = lockscreenNewsClose;
    this.lockscreenNewsLinearLayout = lockscreenNewsLinearLayout;
    this.lockscreenNewsRecyclerView = lockscreenNewsRecyclerView;
    this.lockscreenNewsView = lockscreenNewsView;
    this.newsLoading = newsLoading;
    this.newsNoItems = newsNoItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockscreenNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockscreenNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params while the
    // call still returns the layout's own root, which bind needs; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.lockscreen_news, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockscreenNewsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id names the view that was not found;
    // only the first missing view in this order is reported.
    missingId: {
      id = R.id.attribute_text;
      // findChildViewById returns null when no view under rootView has the id; a view with the id
      // but another class fails with ClassCastException here instead.
      TextView attributeText = ViewBindings.findChildViewById(rootView, id);
      if (attributeText == null) {
        break missingId;
      }

      id = R.id.lockscreen_news_button;
      TextView lockscreenNewsButton = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenNewsButton == null) {
        break missingId;
      }

      id = R.id.lockscreen_news_close;
      ImageView lockscreenNewsClose = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenNewsClose == null) {
        break missingId;
      }

      // The root itself fills this field; the cast throws ClassCastException if the root is not a
      // LinearLayout, and runs only after the three lookups above succeed.
      LinearLayout lockscreenNewsLinearLayout = (LinearLayout) rootView;

      id = R.id.lockscreen_news_recycler_view;
      RecyclerView lockscreenNewsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenNewsRecyclerView == null) {
        break missingId;
      }

      id = R.id.lockscreen_news_view;
      LinearLayout lockscreenNewsView = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenNewsView == null) {
        break missingId;
      }

      id = R.id.news_loading;
      ProgressBar newsLoading = ViewBindings.findChildViewById(rootView, id);
      if (newsLoading == null) {
        break missingId;
      }

      id = R.id.news_no_items;
      TextView newsNoItems = ViewBindings.findChildViewById(rootView, id);
      if (newsNoItems == null) {
        break missingId;
      }

      return new LockscreenNewsBinding((LinearLayout) rootView, attributeText, lockscreenNewsButton,
          lockscreenNewsClose, lockscreenNewsLinearLayout, lockscreenNewsRecyclerView,
          lockscreenNewsView, newsLoading, newsNoItems);
    }
    // Example: with lockscreen_news_button absent, id still holds R.id.lockscreen_news_button, and
    // getResourceName gives a name of the form package:id/lockscreen_news_button for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

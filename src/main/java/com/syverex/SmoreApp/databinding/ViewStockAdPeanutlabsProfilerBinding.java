/*
 * Binds the view_stock_ad_peanutlabs_profiler layout: a LinearLayout root with one required
 * FrameLayout child that the rest of the program can reach through a public field. inflate creates
 * the views and always routes them through bind. bind performs the only check, so a binding never
 * holds a null frame.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class ViewStockAdPeanutlabsProfilerBinding implements ViewBinding {
  /**
   * The root comes from casting the bound view, so bind throws ClassCastException if the layout
   * root is not a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout viewStockAdPeanutlabsProfilerFrame;

  private ViewStockAdPeanutlabsProfilerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout viewStockAdPeanutlabsProfilerFrame) {
    this.rootView = rootView;
    this.viewStockAdPeanutlabsProfilerFrame = viewStockAdPeanutlabsProfilerFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStockAdPeanutlabsProfilerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStockAdPeanutlabsProfilerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The optional attach happens through addView, which
    // throws NullPointerException if parent is null and attachToParent is true.
    View root = inflater.inflate(R.layout.view_stock_ad_peanutlabs_profiler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStockAdPeanutlabsProfilerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // id is recorded before the lookup so the error path after the block can report it. A null
      // result breaks out of the block.
      id = R.id.view_stock_ad_peanutlabs_profiler_frame;
      FrameLayout viewStockAdPeanutlabsProfilerFrame = ViewBindings.findChildViewById(rootView, id);
      if (viewStockAdPeanutlabsProfilerFrame == null) {
        break missingId;
      }

      return new ViewStockAdPeanutlabsProfilerBinding((LinearLayout) rootView,
          viewStockAdPeanutlabsProfilerFrame);
    }
    // Converts the failed id into its full resource name for the message. An id unknown to these
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

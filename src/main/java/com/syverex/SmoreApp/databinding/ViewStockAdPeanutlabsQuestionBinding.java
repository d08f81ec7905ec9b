/*
 * Binds the view_stock_ad_peanutlabs_question layout: an explanation TextView, a FrameLayout and
 * an IconButton under a ConstraintLayout root. inflate produces the view tree and passes it to
 * bind. bind looks the three views up in a fixed order and either returns a binding holding all of
 * them or throws NullPointerException naming the first one it could not find.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class ViewStockAdPeanutlabsQuestionBinding implements ViewBinding {
  /**
   * Filled by casting the bound view, so bind throws ClassCastException on a root that is not a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView viewStockAdExplanation;

  @NonNull
  public final FrameLayout viewStockAdPeanutlabsQuestionFrame;

  /**
   * Typed as the icon button widget from the imported iconify library. The lookup in bind returns
   * it as that type, so the layout must declare this id on an IconButton.
   */
  @NonNull
  public final IconButton viewStockAdPeanutlabsSubmit;

  private ViewStockAdPeanutlabsQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView viewStockAdExplanation,
      @NonNull FrameLayout viewStockAdPeanutlabsQuestionFrame,
      @NonNull IconButton viewStockAdPeanutlabsSubmit) {
    this.rootView = rootView;
    this.viewStockAdExplanation = viewStockAdExplanation;
    this.viewStockAdPeanutlabsQuestionFrame = viewStockAdPeanutlabsQuestionFrame;
    this.viewStockAdPeanutlabsSubmit = viewStockAdPeanutlabsSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStockAdPeanutlabsQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStockAdPeanutlabsQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. addView attaches afterwards on request, and a null
    // parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.view_stock_ad_peanutlabs_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStockAdPeanutlabsQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The lookups run in the order explanation, frame, submit, with id updated before each one.
      // If the frame and the submit button are both absent, the exception names only the frame.
      id = R.id.view_stock_ad_explanation;
      TextView viewStockAdExplanation = ViewBindings.findChildViewById(rootView, id);
      if (viewStockAdExplanation == null) {
        break missingId;
      }

      id = R.id.view_stock_ad_peanutlabs_question_frame;
      FrameLayout viewStockAdPeanutlabsQuestionFrame = ViewBindings.findChildViewById(rootView, id);
      if (viewStockAdPeanutlabsQuestionFrame == null) {
        break missingId;
      }

      id = R.id.view_stock_ad_peanutlabs_submit;
      IconButton viewStockAdPeanutlabsSubmit = ViewBindings.findChildViewById(rootView, id);
      if (viewStockAdPeanutlabsSubmit == null) {
        break missingId;
      }

      return new ViewStockAdPeanutlabsQuestionBinding((ConstraintLayout) rootView,
          viewStockAdExplanation, viewStockAdPeanutlabsQuestionFrame, viewStockAdPeanutlabsSubmit);
    }
    // The stored id is turned into a resource name such as
    // package:id/view_stock_ad_peanutlabs_submit. An id unknown to these resources throws
    // Resources.NotFoundException first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_debug_queue layout to five buttons and one text view under a ConstraintLayout
 * root. inflate inflates the layout detached, optionally adds it to the given parent, and then
 * calls bind. bind resolves the six children in a fixed order and constructs the binding only when
 * each is found. Otherwise it throws a NullPointerException naming the first id that failed.
 * getRoot is typed as ConstraintLayout because bind casts the root to that type.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class DialogDebugQueueBinding implements ViewBinding {
  /**
   * This root type differs from the LinearLayout roots of the other dialog bindings, so the
   * layout's top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button dialogDebugCached;

  @NonNull
  public final Button dialogDebugQueueDisplay;

  @NonNull
  public final Button dialogDebugQueueQueue;

  @NonNull
  public final Button dialogDebugQueueRender;

  @NonNull
  public final TextView dialogDebugQueueText;

  @NonNull
  public final Button dialogDebugStock;

  private DialogDebugQueueBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button dialogDebugCached, @NonNull Button dialogDebugQueueDisplay,
      @NonNull Button dialogDebugQueueQueue, @NonNull Button dialogDebugQueueRender,
      @NonNull TextView dialogDebugQueueText, @NonNull Button dialogDebugStock) {
    this.rootView = rootView;
    this.dialogDebugCached = dialogDebugCached;
    this.dialogDebugQueueDisplay = dialogDebugQueueDisplay;
    this.dialogDebugQueueQueue = dialogDebugQueueQueue;
    this.dialogDebugQueueRender = dialogDebugQueueRender;
    this.dialogDebugQueueText = dialogDebugQueueText;
    this.dialogDebugStock = dialogDebugStock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDebugQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDebugQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches. The optional addView below
    // does that, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.dialog_debug_queue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDebugQueueBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups go cached, display, queue, render, text, stock. A break at any step keeps that
    // step's id, so the text view missing while the stock button also is missing reports
    // dialog_debug_queue_text.
    missingId: {
      id = R.id.dialog_debug_cached;
      Button dialogDebugCached = ViewBindings.findChildViewById(rootView, id);
      if (dialogDebugCached == null) {
        break missingId;
      }

      id = R.id.dialog_debug_queue_display;
      Button dialogDebugQueueDisplay = ViewBindings.findChildViewById(rootView, id);
      if (dialogDebugQueueDisplay == null) {
        break missingId;
      }

      id = R.id.dialog_debug_queue_queue;
      Button dialogDebugQueueQueue = ViewBindings.findChildViewById(rootView, id);
      if (dialogDebugQueueQueue == null) {
        break missingId;
      }

      id = R.id.dialog_debug_queue_render;
      Button dialogDebugQueueRender = ViewBindings.findChildViewById(rootView, id);
      if (dialogDebugQueueRender == null) {
        break missingId;
      }

      id = R.id.dialog_debug_queue_text;
      TextView dialogDebugQueueText = ViewBindings.findChildViewById(rootView, id);
      if (dialogDebugQueueText == null) {
        break missingId;
      }

      id = R.id.dialog_debug_stock;
      Button dialogDebugStock = ViewBindings.findChildViewById(rootView, id);
      if (dialogDebugStock == null) {
        break missingId;
      }

      // This line is reached only after all six lookups succeed. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new DialogDebugQueueBinding((ConstraintLayout) rootView, dialogDebugCached,
          dialogDebugQueueDisplay, dialogDebugQueueQueue, dialogDebugQueueRender,
          dialogDebugQueueText, dialogDebugStock);
    }
    // Only the break path reaches here. The id is turned into its resource name so the exception
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

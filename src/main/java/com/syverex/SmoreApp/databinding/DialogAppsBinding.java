/*
 * Binds the dialog_apps layout by inflating it, or by accepting an already-inflated root, and then
 * finding five required child views by id. Both inflate overloads end in bind. The private
 * constructor is called only from bind, so every instance comes through the same lookup. If a
 * child is absent, bind throws a NullPointerException naming the missing id instead of returning a
 * partial binding. Callers use the public fields for the children and getRoot for the whole tree.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class DialogAppsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogAppsCancel;

  @NonNull
  public final RelativeLayout dialogAppsLoading;

  @NonNull
  public final RecyclerView dialogAppsRecycler;

  @NonNull
  public final Button dialogAppsSave;

  @NonNull
  public final TextView dialogAppsTitle;

  private DialogAppsBinding(@NonNull LinearLayout rootView, @NonNull Button dialogAppsCancel,
      @NonNull RelativeLayout dialogAppsLoading, @NonNull RecyclerView dialogAppsRecycler,
      @NonNull Button dialogAppsSave, @NonNull TextView dialogAppsTitle) {
    this.rootView = rootView;
    this.dialogAppsCancel = dialogAppsCancel;
    this.dialogAppsLoading = dialogAppsLoading;
    this.dialogAppsRecycler = dialogAppsRecycler;
    this.dialogAppsSave = dialogAppsSave;
    this.dialogAppsTitle = dialogAppsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params. Attaching is
    // deferred (false) and done by addView below.
    View root = inflater.inflate(R.layout.dialog_apps, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block while id still holds that view's id, so only the
    // first missing view in this order is reported. For example, if the cancel button is found but
    // the loading layout is not, the message names dialog_apps_loading.
    missingId: {
      id = R.id.dialog_apps_cancel;
      Button dialogAppsCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogAppsCancel == null) {
        break missingId;
      }

      id = R.id.dialog_apps_loading;
      RelativeLayout dialogAppsLoading = ViewBindings.findChildViewById(rootView, id);
      if (dialogAppsLoading == null) {
        break missingId;
      }

      id = R.id.dialog_apps_recycler;
      RecyclerView dialogAppsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (dialogAppsRecycler == null) {
        break missingId;
      }

      id = R.id.dialog_apps_save;
      Button dialogAppsSave = ViewBindings.findChildViewById(rootView, id);
      if (dialogAppsSave == null) {
        break missingId;
      }

      id = R.id.dialog_apps_title;
      TextView dialogAppsTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogAppsTitle == null) {
        break missingId;
      }

      // This line is reached only when all five lookups succeed. The cast throws
      // ClassCastException if rootView is not a LinearLayout.
      return new DialogAppsBinding((LinearLayout) rootView, dialogAppsCancel, dialogAppsLoading,
          dialogAppsRecycler, dialogAppsSave, dialogAppsTitle);
    }
    // Names come out as "package:type/entry", e.g. com.syverex.SmoreApp:id/dialog_apps_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

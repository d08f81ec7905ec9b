/*
 * Binds the adview_refer layout: a points display and a share label under a LinearLayout root.
 * inflate builds the tree and bind finds both children by id, throwing with the resource name of
 * the first one it cannot find. The points view has the AutofitTextView type, so a layout that
 * puts a plain TextView under that id fails where the lookup result is assigned.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

import me.grantland.widget.AutofitTextView;

/**
 * Instances are created only by bind, because the constructor is private. Both child fields are
 * therefore non-null once an instance exists.
 */
public final class AdviewReferBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind's cast requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutofitTextView adviewReferPoints;

  @NonNull
  public final TextView adviewReferShare;

  private AdviewReferBinding(@NonNull LinearLayout rootView,
      @NonNull AutofitTextView adviewReferPoints, @NonNull TextView adviewReferShare) {
    this.rootView = rootView;
    this.adviewReferPoints = adviewReferPoints;
    this.adviewReferShare = adviewReferShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root stays detached.
   */
  @NonNull
  public static AdviewReferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdviewReferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView and happens only when attachToParent is true. In that case
    // parent must not be null.
    View root = inflater.inflate(R.layout.adview_refer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdviewReferBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Points are looked up before share. If both are absent, only adview_refer_points appears in
    // the message.
    missingId: {
      id = R.id.adview_refer_points;
      AutofitTextView adviewReferPoints = ViewBindings.findChildViewById(rootView, id);
      if (adviewReferPoints == null) {
        break missingId;
      }

      id = R.id.adview_refer_share;
      TextView adviewReferShare = ViewBindings.findChildViewById(rootView, id);
      if (adviewReferShare == null) {
        break missingId;
      }

      // Reached once both lookups succeed. The root cast throws if the layout root is not a
      // LinearLayout.
      return new AdviewReferBinding((LinearLayout) rootView, adviewReferPoints, adviewReferShare);
    }
    // Converts the id of the failed lookup into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds feed_nativead_list_item, a LinearLayout row with three text views, an image, a button, a
 * plain divider view, a FrameLayout and a nested LinearLayout. inflate creates the row and passes
 * it to bind. bind checks the eight required children in field order and returns a binding only
 * when every one is present. The fields are public and final, so callers read the views directly
 * and never query them again by id.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FeedNativeadListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView advertiserTextView;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final ImageView img;

  /**
   * Typed as a plain View, so any widget with this id passes bind; no cast narrower than View is
   * applied.
   */
  @NonNull
  public final View itemDivider;

  /**
   * The layout's options_view must be a FrameLayout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout optionsView;

  @NonNull
  public final LinearLayout sponsoredTextParent;

  @NonNull
  public final TextView titleTextView;

  private FeedNativeadListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView advertiserTextView, @NonNull TextView bodyTextView, @NonNull Button btnMore,
      @NonNull ImageView img, @NonNull View itemDivider, @NonNull FrameLayout optionsView,
      @NonNull LinearLayout sponsoredTextParent, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.advertiserTextView = advertiserTextView;
    this.bodyTextView = bodyTextView;
    this.btnMore = btnMore;
    this.img = img;
    this.itemDivider = itemDivider;
    this.optionsView = optionsView;
    this.sponsoredTextParent = sponsoredTextParent;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedNativeadListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so layout parameters declared on the row's
    // XML root are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedNativeadListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is fixed; only the parent and the attach flag vary between calls.
    View root = inflater.inflate(R.layout.feed_nativead_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedNativeadListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups follow field order, and id is reassigned before each one, so the id in force at a
      // break is the one that failed.
      id = R.id.advertiser_textView;
      TextView advertiserTextView = ViewBindings.findChildViewById(rootView, id);
      if (advertiserTextView == null) {
        break missingId;
      }

      id = R.id.body_text_view;
      TextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.btnMore;
      Button btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.item_divider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.options_view;
      FrameLayout optionsView = ViewBindings.findChildViewById(rootView, id);
      if (optionsView == null) {
        break missingId;
      }

      id = R.id.sponsored_text_parent;
      LinearLayout sponsoredTextParent = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredTextParent == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null, which is what lets every field be
      // marked NonNull.
      return new FeedNativeadListItemBinding((LinearLayout) rootView, advertiserTextView,
          bodyTextView, btnMore, img, itemDivider, optionsView, sponsoredTextParent,
          titleTextView);
    }
    // For a row missing only title_text_view, the seven earlier lookups succeed and id ends as
    // R.id.title_text_view, so the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

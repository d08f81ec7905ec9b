/*
 * Maps the lockscreen_native_app_ad_v4 layout onto twelve final, typed view fields so callers can
 * use its children directly. Both inflate methods create the layout and finish by calling bind on
 * its root, and bind can also take a root built elsewhere. bind checks the expected children one
 * after another and reaches the private constructor only if none are missing. Every field of a
 * returned binding is therefore non-null. Otherwise it throws a NullPointerException naming the
 * first missing child.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class LockscreenNativeAppAdV4Binding implements ViewBinding {
  /**
   * The root is private and returned by getRoot. Its declared type matches the RelativeLayout cast
   * in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The public view fields are final and fixed at construction, so they always hold the views bind
   * found.
   */
  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final ConstraintLayout containerData;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView img;

  @NonNull
  public final CardView imgContainer;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final FrameLayout mediaView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView sponsored;

  @NonNull
  public final LinearLayout sponsoredGroup;

  @NonNull
  public final TextView titleTextView;

  /**
   * Reachable only from bind, which passes only views it has checked for null.
   */
  private LockscreenNativeAppAdV4Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView bodyTextView, @NonNull Button btnMore,
      @NonNull ConstraintLayout containerData, @NonNull ImageView imageView5,
      @NonNull ImageView img, @NonNull CardView imgContainer, @NonNull LinearLayout linearLayout,
      @NonNull FrameLayout mediaView, @NonNull RatingBar ratingBar, @NonNull TextView sponsored,
      @NonNull LinearLayout sponsoredGroup, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bodyTextView = bodyTextView;
    this.btnMore = btnMore;
    this.containerData = containerData;
    this.imageView5 = imageView5;
    this.img = img;
    this.imgContainer = imgContainer;
    this.linearLayout = linearLayout;
    this.mediaView = mediaView;
    this.ratingBar = ratingBar;
    this.sponsored = sponsored;
    this.sponsoredGroup = sponsoredGroup;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockscreenNativeAppAdV4Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no container shapes the root's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockscreenNativeAppAdV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout parameters while still
    // returning the layout root, which is then attached by hand below.
    View root = inflater.inflate(R.layout.lockscreen_native_app_ad_v4, parent, false);
    // A null parent with a true flag throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens first, so if bind throws, the inflated view stays in the parent.
    return bind(root);
  }

  @NonNull
  public static LockscreenNativeAppAdV4Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    missingId: {
      // The fixed lookup order decides which absent view gets reported. If img and mediaView are
      // both missing, img is named because it is checked earlier.
      id = R.id.body_text_view;
      // The search looks only below the root, so the root's own id is never matched.
      TextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.btnMore;
      Button btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.container_data;
      ConstraintLayout containerData = ViewBindings.findChildViewById(rootView, id);
      if (containerData == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_container;
      CardView imgContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgContainer == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.mediaView;
      FrameLayout mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.sponsored;
      TextView sponsored = ViewBindings.findChildViewById(rootView, id);
      if (sponsored == null) {
        break missingId;
      }

      id = R.id.sponsored_group;
      LinearLayout sponsoredGroup = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredGroup == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a RelativeLayout, even after every
      // child check passed.
      return new LockscreenNativeAppAdV4Binding((RelativeLayout) rootView, bodyTextView, btnMore,
          containerData, imageView5, img, imgContainer, linearLayout, mediaView, ratingBar,
          sponsored, sponsoredGroup, titleTextView);
    }
    // Reached only by a break, so id is the view that was not found. For example, a missing
    // mediaView yields "com.syverex.SmoreApp:id/mediaView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

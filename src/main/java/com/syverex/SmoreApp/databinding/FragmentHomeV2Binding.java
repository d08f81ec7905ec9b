/*
 * Binds the fragment_home_v2 layout to typed fields. It is a NestedScrollView holding a banner
 * frame, a notification area, a points balance, recommendations, a TJOfferwallDiscoverView
 * placement and a ways-to-earn list. Either inflate overload builds the view tree and passes its
 * root to bind, which can also be called on an existing tree. bind checks fifteen required ids one
 * by one in a fixed order and throws on the first miss, naming that id, so holders of an instance
 * can use every field without null checks. Containers and the views inside them are found
 * separately, each by its own id under the root.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;
import com.tapjoy.TJOfferwallDiscoverView;

/**
 * Every field is final and set once by the private constructor, which only bind calls.
 */
public final class FragmentHomeV2Binding implements ViewBinding {
  /**
   * The scrolling root returned by getRoot. bind casts the view it is given to NestedScrollView,
   * so binding a tree whose root is another type fails with ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout homeBanner;

  /**
   * notification is found under the root by its own id. notificationDismiss, notificationText and
   * notificationTitle are found separately rather than through this field, so bind does not check
   * that they sit inside it.
   */
  @NonNull
  public final FrameLayout notification;

  @NonNull
  public final ImageView notificationDismiss;

  @NonNull
  public final AppCompatTextView notificationText;

  @NonNull
  public final AppCompatTextView notificationTitle;

  @NonNull
  public final AppCompatTextView pointsBalance;

  @NonNull
  public final LinearLayout recommendations;

  @NonNull
  public final LinearLayout recommendationsContainer;

  @NonNull
  public final AppCompatTextView recommendationsTitle;

  /**
   * Declared as TJOfferwallDiscoverView, so the view with id tapjoy_home_placement must be that
   * type, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TJOfferwallDiscoverView tapjoyHomePlacement;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final LinearLayout waysToEarnContainer;

  /**
   * Only the RecyclerView itself is bound; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView waysToEarnRecyclerView;

  @NonNull
  public final AppCompatTextView waysToEarnTitle;

  @NonNull
  public final AppCompatTextView welcomeText;

  /**
   * Private. The argument order must match the call at the end of bind, because several
   * neighbouring parameters share a type, and a swap would still compile.
   */
  private FragmentHomeV2Binding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout homeBanner, @NonNull FrameLayout notification,
      @NonNull ImageView notificationDismiss, @NonNull AppCompatTextView notificationText,
      @NonNull AppCompatTextView notificationTitle, @NonNull AppCompatTextView pointsBalance,
      @NonNull LinearLayout recommendations, @NonNull LinearLayout recommendationsContainer,
      @NonNull AppCompatTextView recommendationsTitle,
      @NonNull TJOfferwallDiscoverView tapjoyHomePlacement, @NonNull LinearLayout textContainer,
      @NonNull LinearLayout waysToEarnContainer, @NonNull RecyclerView waysToEarnRecyclerView,
      @NonNull AppCompatTextView waysToEarnTitle, @NonNull AppCompatTextView welcomeText) {
    this.rootView = rootView;
    this.homeBanner = homeBanner;
    this.notification = notification;
    this.notificationDismiss = notificationDismiss;
    this.notificationText = notificationText;
    this.notificationTitle = notificationTitle;
    this.pointsBalance = pointsBalance;
    this.recommendations = recommendations;
    this.recommendationsContainer = recommendationsContainer;
    this.recommendationsTitle = recommendationsTitle;
    this.tapjoyHomePlacement = tapjoyHomePlacement;
    this.textContainer = textContainer;
    this.waysToEarnContainer = waysToEarnContainer;
    this.waysToEarnRecyclerView = waysToEarnRecyclerView;
    this.waysToEarnTitle = waysToEarnTitle;
    this.welcomeText = welcomeText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no container shapes the root's layout params. Prefer the
    // three-argument form when the result goes into a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the NestedScrollView root that
    // bind casts; with true, the inflater would return parent instead.
    View root = inflater.inflate(R.layout.fragment_home_v2, parent, false);
    if (attachToParent) {
      // parent is declared nullable but must be non-null whenever attachToParent is true, or
      // addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeV2Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, and only the return
    // at its end skips that throw.
    missingId: {
      id = R.id.home_banner;
      FrameLayout homeBanner = ViewBindings.findChildViewById(rootView, id);
      if (homeBanner == null) {
        break missingId;
      }

      id = R.id.notification;
      FrameLayout notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.notification_dismiss;
      ImageView notificationDismiss = ViewBindings.findChildViewById(rootView, id);
      if (notificationDismiss == null) {
        break missingId;
      }

      id = R.id.notification_text;
      AppCompatTextView notificationText = ViewBindings.findChildViewById(rootView, id);
      if (notificationText == null) {
        break missingId;
      }

      id = R.id.notification_title;
      AppCompatTextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.points_balance;
      AppCompatTextView pointsBalance = ViewBindings.findChildViewById(rootView, id);
      if (pointsBalance == null) {
        break missingId;
      }

      // recommendations and recommendationsContainer are both LinearLayouts looked up separately,
      // and neither is found through the other.
      id = R.id.recommendations;
      LinearLayout recommendations = ViewBindings.findChildViewById(rootView, id);
      if (recommendations == null) {
        break missingId;
      }

      id = R.id.recommendations_container;
      LinearLayout recommendationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsContainer == null) {
        break missingId;
      }

      id = R.id.recommendations_title;
      AppCompatTextView recommendationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsTitle == null) {
        break missingId;
      }

      id = R.id.tapjoy_home_placement;
      // The lookup result is cast to the declared type on assignment, so a view of a different
      // class under this id throws ClassCastException instead of taking the missing-id path.
      TJOfferwallDiscoverView tapjoyHomePlacement = ViewBindings.findChildViewById(rootView, id);
      if (tapjoyHomePlacement == null) {
        break missingId;
      }

      id = R.id.text_container;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.ways_to_earn_container;
      LinearLayout waysToEarnContainer = ViewBindings.findChildViewById(rootView, id);
      if (waysToEarnContainer == null) {
        break missingId;
      }

      id = R.id.ways_to_earn_recycler_view;
      RecyclerView waysToEarnRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (waysToEarnRecyclerView == null) {
        break missingId;
      }

      id = R.id.ways_to_earn_title;
      AppCompatTextView waysToEarnTitle = ViewBindings.findChildViewById(rootView, id);
      if (waysToEarnTitle == null) {
        break missingId;
      }

      id = R.id.welcome_text;
      AppCompatTextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      // The root is cast only after all fifteen lookups pass. The arguments follow the
      // constructor's order, which is the order the fields are declared.
      return new FragmentHomeV2Binding((NestedScrollView) rootView, homeBanner, notification,
          notificationDismiss, notificationText, notificationTitle, pointsBalance, recommendations,
          recommendationsContainer, recommendationsTitle, tapjoyHomePlacement, textContainer,
          waysToEarnContainer, waysToEarnRecyclerView, waysToEarnTitle, welcomeText);
    }
    // id still holds the failing id, and getResourceName turns it into a package:type/entry name.
    // For instance, with the first eleven views present and ways_to_earn_container absent, the
    // message names ways_to_earn_container, and the later ids are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

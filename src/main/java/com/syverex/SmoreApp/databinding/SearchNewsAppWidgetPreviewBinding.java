/*
 * Looks up and holds the three ImageViews of the search_news_app_widget_preview layout under a
 * LinearLayout root. inflate creates the view tree and hands its root to bind, which looks the
 * images up in the order 1, 2, 3. bind builds an instance only when all three are present.
 * Otherwise it throws a NullPointerException carrying the resource name of the first missing
 * image.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class SearchNewsAppWidgetPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView newsImage1Preview;

  @NonNull
  public final ImageView newsImage2Preview;

  @NonNull
  public final ImageView newsImage3Preview;

  /**
   * Private, so only bind constructs instances, after checking that each image exists.
   */
  private SearchNewsAppWidgetPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView newsImage1Preview, @NonNull ImageView newsImage2Preview,
      @NonNull ImageView newsImage3Preview) {
    this.rootView = rootView;
    this.newsImage1Preview = newsImage1Preview;
    this.newsImage2Preview = newsImage2Preview;
    this.newsImage3Preview = newsImage3Preview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returned as a LinearLayout so callers can use its layout methods without casting.
    return rootView;
  }

  @NonNull
  public static SearchNewsAppWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the longer overload with no parent and attachToParent false. The returned root is
    // detached, and the caller must add it to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchNewsAppWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. When attachToParent is true, the root is
    // added by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.search_news_app_widget_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchNewsAppWidgetPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.news_image1_preview;
      ImageView newsImage1Preview = ViewBindings.findChildViewById(rootView, id);
      if (newsImage1Preview == null) {
        break missingId;
      }

      id = R.id.news_image2_preview;
      ImageView newsImage2Preview = ViewBindings.findChildViewById(rootView, id);
      if (newsImage2Preview == null) {
        break missingId;
      }

      // If images 1 and 2 were found but this lookup fails, id was just set to
      // news_image3_preview, so the message names that view.
      id = R.id.news_image3_preview;
      ImageView newsImage3Preview = ViewBindings.findChildViewById(rootView, id);
      if (newsImage3Preview == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; another root type throws
      // ClassCastException even though all three images were found.
      return new SearchNewsAppWidgetPreviewBinding((LinearLayout) rootView, newsImage1Preview,
          newsImage2Preview, newsImage3Preview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Looks up and holds twenty-seven required child views of the search_news_app_widget layout under
 * a LinearLayout root: text views, images, buttons, nested layouts and a progress bar. The class
 * only finds and stores the views; it sets no text, visibility or listeners, so all behaviour
 * lives in the code that holds the binding. Both inflate overloads end in bind, which checks every
 * child in alphabetical order of field name. bind throws a NullPointerException naming the first
 * missing child, so every field of a returned instance is non-null.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class SearchNewsAppWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * agoTime, newsHolder, newsImage, publisher and title each come in variants numbered 1, 2 and 3.
   * Each variant is bound as its own field, and nothing in this class links the members that share
   * a number.
   */
  @NonNull
  public final TextView agoTime1;

  @NonNull
  public final TextView agoTime2;

  @NonNull
  public final TextView agoTime3;

  @NonNull
  public final TextView attributionText;

  /**
   * Declared and looked up as a plain TextView, so this field exposes only TextView methods,
   * whatever TextView subclass the layout places at this id.
   */
  @NonNull
  public final TextView editTextPassword;

  @NonNull
  public final TextView latestNewsTitle;

  @NonNull
  public final TextView moreNews;

  @NonNull
  public final LinearLayout newsContentHolder;

  @NonNull
  public final LinearLayout newsErrorView;

  @NonNull
  public final RelativeLayout newsFooter;

  @NonNull
  public final RelativeLayout newsHolder1;

  @NonNull
  public final RelativeLayout newsHolder2;

  @NonNull
  public final RelativeLayout newsHolder3;

  @NonNull
  public final ImageView newsImage1;

  @NonNull
  public final ImageView newsImage2;

  @NonNull
  public final ImageView newsImage3;

  /**
   * Bound like every other field; this class never shows or hides it or the content, error and
   * start views, so the code holding the binding manages which of them is visible.
   */
  @NonNull
  public final ProgressBar newsLoadingProgressBar;

  @NonNull
  public final LinearLayout newsStartAppView;

  @NonNull
  public final TextView publisher1;

  @NonNull
  public final TextView publisher2;

  @NonNull
  public final TextView publisher3;

  /**
   * Both buttons are typed as Button, so the layout must put a Button or a subclass at these ids.
   * A different view type fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final Button retryLoadNews;

  @NonNull
  public final RelativeLayout searchBarHolder;

  @NonNull
  public final Button startNow;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  /**
   * Takes all twenty-seven views in the same order bind finds them, and bind passes them by
   * position. Adding or reordering a field means changing this parameter list, the assignments and
   * the call in bind together. Otherwise views of the same type, such as the many TextViews, can
   * land in the wrong fields without a compile error.
   */
  private SearchNewsAppWidgetBinding(@NonNull LinearLayout rootView, @NonNull TextView agoTime1,
      @NonNull TextView agoTime2, @NonNull TextView agoTime3, @NonNull TextView attributionText,
      @NonNull TextView editTextPassword, @NonNull TextView latestNewsTitle,
      @NonNull TextView moreNews, @NonNull LinearLayout newsContentHolder,
      @NonNull LinearLayout newsErrorView, @NonNull RelativeLayout newsFooter,
      @NonNull RelativeLayout newsHolder1, @NonNull RelativeLayout newsHolder2,
      @NonNull RelativeLayout newsHolder3, @NonNull ImageView newsImage1,
      @NonNull ImageView newsImage2, @NonNull ImageView newsImage3,
      @NonNull ProgressBar newsLoadingProgressBar, @NonNull LinearLayout newsStartAppView,
      @NonNull TextView publisher1, @NonNull TextView publisher2, @NonNull TextView publisher3,
      @NonNull Button retryLoadNews, @NonNull RelativeLayout searchBarHolder,
      @NonNull Button startNow, @NonNull TextView title1, @NonNull TextView title2,
      @NonNull TextView title3) {
    this.rootView = rootView;
    this.agoTime1 = agoTime1;
    this.agoTime2 = agoTime2;
    this.agoTime3 = agoTime3;
    this.attributionText = attributionText;
    this.editTextPassword = editTextPassword;
    this.latestNewsTitle = latestNewsTitle;
    this.moreNews = moreNews;
    this.newsContentHolder = newsContentHolder;
    this.newsErrorView = newsErrorView;
    this.newsFooter = newsFooter;
    this.newsHolder1 = newsHolder1;
    this.newsHolder2 = newsHolder2;
    this.newsHolder3 = newsHolder3;
    this.newsImage1 = newsImage1;
    this.newsImage2 = newsImage2;
    this.newsImage3 = newsImage3;
    this.newsLoadingProgressBar = newsLoadingProgressBar;
    this.newsStartAppView = newsStartAppView;
    this.publisher1 = publisher1;
    this.publisher2 = publisher2;
    this.publisher3 = publisher3;
    this.retryLoadNews = retryLoadNews;
    this.searchBarHolder = searchBarHolder;
    this.startNow = startNow;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchNewsAppWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchNewsAppWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only to build layout parameters and never attaches the
    // root. The manual addView below runs only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.search_news_app_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchNewsAppWidgetBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so it is still in scope at the throw below, holding the
    // id that was being checked when the chain stopped.
    int id;
    missingId: {
      // The lookups stop at the first miss, so a layout lacking several views reports only the
      // earliest. For example, a layout missing both more_news and title3 reports more_news, and
      // only once that is fixed does the next bind report title3.
      id = R.id.agoTime1;
      TextView agoTime1 = ViewBindings.findChildViewById(rootView, id);
      if (agoTime1 == null) {
        break missingId;
      }

      id = R.id.agoTime2;
      TextView agoTime2 = ViewBindings.findChildViewById(rootView, id);
      if (agoTime2 == null) {
        break missingId;
      }

      id = R.id.agoTime3;
      TextView agoTime3 = ViewBindings.findChildViewById(rootView, id);
      if (agoTime3 == null) {
        break missingId;
      }

      id = R.id.attribution_text;
      TextView attributionText = ViewBindings.findChildViewById(rootView, id);
      if (attributionText == null) {
        break missingId;
      }

      id = R.id.edit_text_password;
      TextView editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.latest_news_title;
      TextView latestNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (latestNewsTitle == null) {
        break missingId;
      }

      id = R.id.more_news;
      TextView moreNews = ViewBindings.findChildViewById(rootView, id);
      if (moreNews == null) {
        break missingId;
      }

      id = R.id.news_content_holder;
      LinearLayout newsContentHolder = ViewBindings.findChildViewById(rootView, id);
      if (newsContentHolder == null) {
        break missingId;
      }

      id = R.id.news_error_view;
      LinearLayout newsErrorView = ViewBindings.findChildViewById(rootView, id);
      if (newsErrorView == null) {
        break missingId;
      }

      id = R.id.news_footer;
      RelativeLayout newsFooter = ViewBindings.findChildViewById(rootView, id);
      if (newsFooter == null) {
        break missingId;
      }

      id = R.id.news_holder_1;
      RelativeLayout newsHolder1 = ViewBindings.findChildViewById(rootView, id);
      if (newsHolder1 == null) {
        break missingId;
      }

      id = R.id.news_holder_2;
      RelativeLayout newsHolder2 = ViewBindings.findChildViewById(rootView, id);
      if (newsHolder2 == null) {
        break missingId;
      }

      id = R.id.news_holder_3;
      RelativeLayout newsHolder3 = ViewBindings.findChildViewById(rootView, id);
      if (newsHolder3 == null) {
        break missingId;
      }

      id = R.id.news_image1;
      ImageView newsImage1 = ViewBindings.findChildViewById(rootView, id);
      if (newsImage1 == null) {
        break missingId;
      }

      id = R.id.news_image2;
      ImageView newsImage2 = ViewBindings.findChildViewById(rootView, id);
      if (newsImage2 == null) {
        break missingId;
      }

      id = R.id.news_image3;
      ImageView newsImage3 = ViewBindings.findChildViewById(rootView, id);
      if (newsImage3 == null) {
        break missingId;
      }

      id = R.id.news_loading_progress_bar;
      ProgressBar newsLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (newsLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.news_start_app_view;
      LinearLayout newsStartAppView = ViewBindings.findChildViewById(rootView, id);
      if (newsStartAppView == null) {
        break missingId;
      }

      id = R.id.publisher1;
      TextView publisher1 = ViewBindings.findChildViewById(rootView, id);
      if (publisher1 == null) {
        break missingId;
      }

      id = R.id.publisher2;
      TextView publisher2 = ViewBindings.findChildViewById(rootView, id);
      if (publisher2 == null) {
        break missingId;
      }

      id = R.id.publisher3;
      TextView publisher3 = ViewBindings.findChildViewById(rootView, id);
      if (publisher3 == null) {
        break missingId;
      }

      id = R.id.retry_load_news;
      Button retryLoadNews = ViewBindings.findChildViewById(rootView, id);
      if (retryLoadNews == null) {
        break missingId;
      }

      id = R.id.search_bar_holder;
      RelativeLayout searchBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (searchBarHolder == null) {
        break missingId;
      }

      id = R.id.start_now;
      Button startNow = ViewBindings.findChildViewById(rootView, id);
      if (startNow == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeed. The cast requires the layout's root to
      // be a LinearLayout, or it throws ClassCastException.
      return new SearchNewsAppWidgetBinding((LinearLayout) rootView, agoTime1, agoTime2, agoTime3,
          attributionText, editTextPassword, latestNewsTitle, moreNews, newsContentHolder,
          newsErrorView, newsFooter, newsHolder1, newsHolder2, newsHolder3, newsImage1, newsImage2,
          newsImage3, newsLoadingProgressBar, newsStartAppView, publisher1, publisher2, publisher3,
          retryLoadNews, searchBarHolder, startNow, title1, title2, title3);
    }
    // getResourceName gives a readable name, so if news_holder_2 is the first missing view, the
    // message ends in id/news_holder_2 instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

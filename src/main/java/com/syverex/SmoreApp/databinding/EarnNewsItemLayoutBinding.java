/*
 * Holds direct references to the views of the earn_news_item_layout card, so callers can reach its
 * image and three text views without repeated lookups. Either inflate overload creates the layout
 * and hands its root to bind. bind finds each required child by id and builds the binding through
 * the private constructor. bind can also be called on a view inflated elsewhere. A missing child
 * stops binding with a NullPointerException naming that resource.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class EarnNewsItemLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Set from the root itself in bind rather than from a child lookup, so it is the same CardView
   * object that getRoot returns.
   */
  @NonNull
  public final CardView newsContainer;

  @NonNull
  public final ImageView newsImage;

  @NonNull
  public final TextView newsSource;

  @NonNull
  public final TextView newsTime;

  @NonNull
  public final TextView newsTitle;

  private EarnNewsItemLayoutBinding(@NonNull CardView rootView, @NonNull CardView newsContainer,
      @NonNull ImageView newsImage, @NonNull TextView newsSource, @NonNull TextView newsTime,
      @NonNull TextView newsTitle) {
    this.rootView = rootView;
    this.newsContainer = newsContainer;
    this.newsImage = newsImage;
    this.newsSource = newsSource;
    this.newsTime = newsTime;
    this.newsTitle = newsTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EarnNewsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached card: with a null parent, the layout parameters declared on the XML root
    // are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EarnNewsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so the parent only supplies layout
    // parameters and addView below does the attaching. A non-null parent is required whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.earn_news_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EarnNewsItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The root must be a CardView or this cast throws ClassCastException. The root is reused as
      // newsContainer without any lookup.
      CardView newsContainer = (CardView) rootView;

      id = R.id.news_image;
      ImageView newsImage = ViewBindings.findChildViewById(rootView, id);
      if (newsImage == null) {
        break missingId;
      }

      id = R.id.news_source;
      TextView newsSource = ViewBindings.findChildViewById(rootView, id);
      if (newsSource == null) {
        break missingId;
      }

      id = R.id.news_time;
      TextView newsTime = ViewBindings.findChildViewById(rootView, id);
      if (newsTime == null) {
        break missingId;
      }

      id = R.id.news_title;
      TextView newsTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsTitle == null) {
        break missingId;
      }

      return new EarnNewsItemLayoutBinding((CardView) rootView, newsContainer, newsImage,
          newsSource, newsTime, newsTitle);
    }
    // id still holds the last id tried. For example, if news_image is found but news_source is
    // not, id is R.id.news_source and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

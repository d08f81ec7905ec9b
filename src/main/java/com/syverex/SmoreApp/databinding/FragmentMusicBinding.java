/*
 * Gives typed access to the fragment_music layout, whose root is a ConstraintLayout holding a
 * banner FrameLayout, search input and wrappers, three RecyclerViews, three ProgressBars, six
 * TextViews, three ImageViews and a view typed UnusableMediaControls. The inflate overloads build
 * the tree from R.layout.fragment_music and pass its root to bind. bind looks up 21 children by id
 * in a fixed order, takes the container field from the root itself, and calls the private
 * constructor only when every lookup succeeded. A missing child makes bind throw a
 * NullPointerException naming the first absent id, so a returned binding has all 22 public fields
 * set.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.syverex.SmoreApp.R;
import com.pelnotra.UnusableMediaControls;

public final class FragmentMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerAdView;

  /**
   * Same object as rootView and getRoot(): bind casts the root into this field instead of
   * searching by id, since findChildViewById only looks below the root and never returns the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView emptySearchByArtistNameResults;

  @NonNull
  public final TextView emptySearchByChannelResults;

  @NonNull
  public final TextView errorSearchByArtistNameResults;

  @NonNull
  public final TextView errorSearchByChannelResults;

  @NonNull
  public final TextView errorSwimlanes;

  @NonNull
  public final ImageView guideline;

  /**
   * bind fills this from the media_controls id, and its class comes from the com.pelnotra package;
   * the lookup casts whatever view carries that id to this class.
   */
  @NonNull
  public final UnusableMediaControls mediaControls;

  @NonNull
  public final ImageView musicstreamHeaderLogo;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final ProgressBar searchByArtistProgressIndicator;

  @NonNull
  public final ProgressBar searchByChannelProgressIndicator;

  @NonNull
  public final TextView searchPlaceholder;

  @NonNull
  public final ProgressBar searchProgressIndicator;

  @NonNull
  public final RecyclerView searchResultsRecyclerViewArtist;

  @NonNull
  public final RecyclerView searchResultsRecyclerViewChannel;

  @NonNull
  public final ScrollView searchScrollView;

  @NonNull
  public final EditText searchView;

  @NonNull
  public final TextInputLayout searchViewLayout;

  @NonNull
  public final LinearLayout searchWrapper;

  @NonNull
  public final RecyclerView swimlanesRecyclerView;

  /**
   * Only bind calls this. The argument order must match the call there exactly: six TextViews,
   * three ImageViews, three ProgressBars and three RecyclerViews sit among the parameters, so
   * swapping two of the same type would still compile but wire the wrong view to a field.
   */
  private FragmentMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerAdView, @NonNull ConstraintLayout container,
      @NonNull TextView emptySearchByArtistNameResults,
      @NonNull TextView emptySearchByChannelResults,
      @NonNull TextView errorSearchByArtistNameResults,
      @NonNull TextView errorSearchByChannelResults, @NonNull TextView errorSwimlanes,
      @NonNull ImageView guideline, @NonNull UnusableMediaControls mediaControls,
      @NonNull ImageView musicstreamHeaderLogo, @NonNull ImageView searchButton,
      @NonNull ProgressBar searchByArtistProgressIndicator,
      @NonNull ProgressBar searchByChannelProgressIndicator,
      @NonNull TextView searchPlaceholder, @NonNull ProgressBar searchProgressIndicator,
      @NonNull RecyclerView searchResultsRecyclerViewArtist,
      @NonNull RecyclerView searchResultsRecyclerViewChannel, @NonNull ScrollView searchScrollView,
      @NonNull EditText searchView, @NonNull TextInputLayout searchViewLayout,
      @NonNull LinearLayout searchWrapper, @NonNull RecyclerView swimlanesRecyclerView) {
    this.rootView = rootView;
    this.bannerAdView = bannerAdView;
    this.container = container;
    this.emptySearchByArtistNameResults = emptySearchByArtistNameResults;
    this.emptySearchByChannelResults = emptySearchByChannelResults;
    this.errorSearchByArtistNameResults = errorSearchByArtistNameResults;
    this.errorSearchByChannelResults = errorSearchByChannelResults;
    this.errorSwimlanes = errorSwimlanes;
    this.guideline = guideline;
    this.mediaControls = mediaControls;
    this.musicstreamHeaderLogo = musicstreamHeaderLogo;
    this.searchButton = searchButton;
    this.searchByArtistProgressIndicator = searchByArtistProgressIndicator;
    this.searchByChannelProgressIndicator = searchByChannelProgressIndicator;
    this.searchPlaceholder = searchPlaceholder;
    this.searchProgressIndicator = searchProgressIndicator;
    this.searchResultsRecyclerViewArtist = searchResultsRecyclerViewArtist;
    this.searchResultsRecyclerViewChannel = searchResultsRecyclerViewChannel;
    this.searchScrollView = searchScrollView;
    this.searchView = searchView;
    this.searchViewLayout = searchViewLayout;
    this.searchWrapper = searchWrapper;
    this.swimlanesRecyclerView = swimlanesRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that bind also stores in container.
    return rootView;
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater and attaching happens through
    // addView. addView needs a non-null parent whenever attachToParent is true, or it throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each failed lookup breaks out to the throw below while id still holds the id just tried, and
    // only the return at the end of the block leaves bind normally. The 21 lookups follow the
    // field order, so if search_button and swimlanes_recycler_view are both missing, the nine
    // lookups before search_button pass and only search_button is reported.
    missingId: {
      id = R.id.banner_ad_view;
      // findChildViewById searches each child of the root together with its descendants, so a view
      // nested deeper in the tree is still found by its id.
      FrameLayout bannerAdView = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdView == null) {
        break missingId;
      }

      // The container field is the root itself, cast rather than looked up. The cast comes after
      // the banner lookup, so with a missing banner the NullPointerException wins even when the
      // root is not a ConstraintLayout. Otherwise a wrong root type throws ClassCastException here
      // before any later lookup runs.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.empty_search_by_artist_name_results;
      TextView emptySearchByArtistNameResults = ViewBindings.findChildViewById(rootView, id);
      if (emptySearchByArtistNameResults == null) {
        break missingId;
      }

      id = R.id.empty_search_by_channel_results;
      TextView emptySearchByChannelResults = ViewBindings.findChildViewById(rootView, id);
      if (emptySearchByChannelResults == null) {
        break missingId;
      }

      id = R.id.error_search_by_artist_name_results;
      TextView errorSearchByArtistNameResults = ViewBindings.findChildViewById(rootView, id);
      if (errorSearchByArtistNameResults == null) {
        break missingId;
      }

      id = R.id.error_search_by_channel_results;
      TextView errorSearchByChannelResults = ViewBindings.findChildViewById(rootView, id);
      if (errorSearchByChannelResults == null) {
        break missingId;
      }

      id = R.id.error_swimlanes;
      TextView errorSwimlanes = ViewBindings.findChildViewById(rootView, id);
      if (errorSwimlanes == null) {
        break missingId;
      }

      id = R.id.guideline;
      ImageView guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.media_controls;
      // The lookup is generic and assigns straight to UnusableMediaControls, so a view of another
      // class under media_controls throws ClassCastException here instead of the missing-view
      // exception; the same holds for every typed lookup in this block.
      UnusableMediaControls mediaControls = ViewBindings.findChildViewById(rootView, id);
      if (mediaControls == null) {
        break missingId;
      }

      id = R.id.musicstream_header_logo;
      ImageView musicstreamHeaderLogo = ViewBindings.findChildViewById(rootView, id);
      if (musicstreamHeaderLogo == null) {
        break missingId;
      }

      id = R.id.search_button;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_by_artist_progress_indicator;
      ProgressBar searchByArtistProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (searchByArtistProgressIndicator == null) {
        break missingId;
      }

      id = R.id.search_by_channel_progress_indicator;
      ProgressBar searchByChannelProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (searchByChannelProgressIndicator == null) {
        break missingId;
      }

      id = R.id.search_placeholder;
      TextView searchPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (searchPlaceholder == null) {
        break missingId;
      }

      id = R.id.search_progress_indicator;
      ProgressBar searchProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (searchProgressIndicator == null) {
        break missingId;
      }

      id = R.id.search_results_recycler_view_artist;
      RecyclerView searchResultsRecyclerViewArtist = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsRecyclerViewArtist == null) {
        break missingId;
      }

      id = R.id.search_results_recycler_view_channel;
      RecyclerView searchResultsRecyclerViewChannel = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsRecyclerViewChannel == null) {
        break missingId;
      }

      id = R.id.search_scroll_view;
      ScrollView searchScrollView = ViewBindings.findChildViewById(rootView, id);
      if (searchScrollView == null) {
        break missingId;
      }

      id = R.id.search_view;
      EditText searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.search_view_layout;
      TextInputLayout searchViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchViewLayout == null) {
        break missingId;
      }

      id = R.id.search_wrapper;
      LinearLayout searchWrapper = ViewBindings.findChildViewById(rootView, id);
      if (searchWrapper == null) {
        break missingId;
      }

      id = R.id.swimlanes_recycler_view;
      RecyclerView swimlanesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (swimlanesRecyclerView == null) {
        break missingId;
      }

      // The root already passed this cast when container was set, so it cannot fail here; rootView
      // and container end up as the same object.
      return new FragmentMusicBinding((ConstraintLayout) rootView, bannerAdView, container,
          emptySearchByArtistNameResults, emptySearchByChannelResults,
          errorSearchByArtistNameResults, errorSearchByChannelResults, errorSwimlanes, guideline,
          mediaControls, musicstreamHeaderLogo, searchButton, searchByArtistProgressIndicator,
          searchByChannelProgressIndicator, searchPlaceholder, searchProgressIndicator,
          searchResultsRecyclerViewArtist, searchResultsRecyclerViewChannel, searchScrollView,
          searchView, searchViewLayout, searchWrapper, swimlanesRecyclerView);
    }
    // getResourceName gives a name of the form package:id/entry, so a missing guideline yields a
    // message ending in :id/guideline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

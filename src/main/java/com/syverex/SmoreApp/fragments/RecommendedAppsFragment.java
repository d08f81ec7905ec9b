/*
 * Lists recommended app offers in a RecyclerView that is itself the layout's root view. On
 * creation it builds the adapter and asks the presenter for offers; the offers reach the adapter
 * through setAppOffers. Taps on an item go back to the presenter, which can open an offer's link
 * through openAppOfferLink.
 */
package com.syverex.SmoreApp.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valnevio.livedata.dao.AppOffer;
import com.eltedex.flowstack.State;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.adapters.AppRecommendationItemClickListener;
import com.syverex.SmoreApp.adapters.AppRecommendationsAdapter;
import com.syverex.SmoreApp.helpers.Util;
import com.syverex.SmoreApp.presenter.RecommendedAppsPresenter;

import java.util.List;

public class RecommendedAppsFragment extends SmoreFragmentWithBannerAndMrecAds implements AppRecommendationItemClickListener {

    @State
    private RecommendedAppsPresenter recommendedAppsPresenter;
    private RecyclerView recyclerView;
    private AppRecommendationsAdapter recommendationsAdapter;

    public RecommendedAppsFragment() {}

    /**
     * The presenter is built with null as its first argument and this fragment as its view, and is
     * stored before any lifecycle callback runs.
     */
    public static RecommendedAppsFragment newInstance() {
        RecommendedAppsFragment recommendedAppsFragment = new RecommendedAppsFragment();
        RecommendedAppsPresenter presenter = new RecommendedAppsPresenter(null, recommendedAppsFragment);
        recommendedAppsFragment.recommendedAppsPresenter = presenter;
        return recommendedAppsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The cast works only because the root of this layout is the RecyclerView itself.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_recommended_apps_v2, container, false);
        setTitle(getStringSafely(R.string.recommended_apps_title));
        recommendationsAdapter = new AppRecommendationsAdapter(this, requireActivity());
        recyclerView.setAdapter(recommendationsAdapter);
        // Requested after the adapter is attached, so offers that arrive go into an adapter that
        // is already set up.
        recommendedAppsPresenter.getAppOffers();
        return recyclerView;
    }

    @Override
    public void onAppRecommendationClicked(AppOffer appOffer) {
        recommendedAppsPresenter.processAppRecommendation(appOffer);
    }

    public void setAppOffers(List<AppOffer> appOffers) {
        recommendationsAdapter.setAppRecommendations(appOffers);
    }

    public void openAppOfferLink(Uri uri) {
        // Wraps the URI in a web intent and starts it through startActivitySafely rather than
        // startActivity.
        FragmentKt.startActivitySafely(this, Util.getWebIntent(getActivity(), uri));
    }
}

package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valnevio.livedata.Resource;
import com.valnevio.livedata.offers.Offer;
import com.valnevio.livedata.offers.OffersData;
import com.eltedex.flowstack.State;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.adapters.OffersAdapter;
import com.syverex.SmoreApp.adapters.OffersItemClickListener;
import com.syverex.SmoreApp.adapters.OffersItemViewedListener;
import com.syverex.SmoreApp.api.ApiError;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.ViewHelpers;
import com.syverex.SmoreApp.presenter.ShopOffersPresenter;

import java.util.Collections;
import java.util.List;

/**
 * SmoreFragment for displaying the Smore "Shop and Earn" offers
 */
public class ShopOffersFragment extends SmoreFragment implements OffersItemClickListener, OffersItemViewedListener {

    /**
     * The presenter for this View
     */
    @State
    private ShopOffersPresenter shopOffersPresenter;

    /**
     * The adapter for populating the {@link #offersRecyclerView}
     */
    private OffersAdapter adapter;

    /**
     * The recyclerView for holding the offers
     */
    private RecyclerView offersRecyclerView;

    /**
     * The loading progress spinner
     */
    private ProgressBar offersLoading;

    /**
     * Builds a new Fragment and passes through a newly created ShopOffersPresenter
     * @return a new ShopOffersFragment
     */
    public static ShopOffersFragment newInstance() {
        ShopOffersFragment fragment = new ShopOffersFragment();
        // The presenter gets a null first argument and this fragment as its view.
        fragment.shopOffersPresenter = new ShopOffersPresenter(null, fragment);
        return fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_shop_offers, container, false);

        setTitle(getString(R.string.shop_now));

        offersRecyclerView = (RecyclerView) ViewHelpers.findViewById(getContext(), view, R.id.offers_recycler_view);
        offersLoading = (ProgressBar) ViewHelpers.findViewById(getContext(), view, R.id.offers_loading);

        // This fragment handles both offer clicks and offer-viewed events.
        adapter = new OffersAdapter(this, this);
        offersRecyclerView.setAdapter(adapter);

        // The request goes out only after the adapter and views exist, because setOffers writes to
        // them. It runs on every view creation, and results arrive through setOffers.
        shopOffersPresenter.getShopOffers();

        return view;
    }

    /**
     * Sets the shop and earn offers in the view.
     * @param resource the LiveData resource that is currently managing the download and loading of this data
     */
    public void setOffers(Resource<OffersData> resource) {

        OffersData data = resource.getData();
        // A null data object or a null offer list becomes an empty list, so the adapter never
        // receives null.
        List<Offer> offers = data == null ? Collections.emptyList() : data.getOffers() == null ? Collections.emptyList() : data.getOffers();

        // In every handled state the adapter gets whatever list the resource carries, possibly
        // empty, so stale items are replaced. Resource types not listed here change nothing.
        if (resource instanceof Resource.Success) {
            adapter.setOffers(offers);
            offersLoading.setVisibility(View.GONE);
            offersRecyclerView.setVisibility(View.VISIBLE);
        } else if (resource instanceof Resource.Loading) {
            adapter.setOffers(offers);
            // While loading, the spinner is shown in place of the list.
            offersLoading.setVisibility(View.VISIBLE);
            offersRecyclerView.setVisibility(View.GONE);
        } else if (resource instanceof Resource.Error) {
            adapter.setOffers(offers);
            offersLoading.setVisibility(View.GONE);
            // On error, both the spinner and the list are hidden and only the snackbar message is
            // shown.
            offersRecyclerView.setVisibility(View.GONE);

            Throwable error = ((Resource.Error) resource).getError();
            CommonTools.getInstance().showErrorSnackBar(ApiError.returnErrorString(error));
        }
    }

    /**
     * Launches a presenter method to handle the click on a shop offer.
     * @param offer the {@link Offer} that was clicked
     * @param position the position in the adapter of the item that was clicked
     */
    @Override
    public void shopOfferClicked(Offer offer, int position) {
        shopOffersPresenter.processShopOffer(offer, position);
    }

    /**
     * Launches the presenter method to handle the shop offer being viewed.
     * @param offer the {@link Offer} that was viewed
     * @param position the position of the item that was viewed
     */
    @Override
    public void shopOfferViewed(Offer offer, int position) {
        shopOffersPresenter.onShopOfferViewed(offer, position);
    }
}

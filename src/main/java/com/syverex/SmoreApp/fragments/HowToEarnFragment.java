/*
 * Earn screen: a RecyclerView filled by a HowToEarnAdapter built from the user's point count, plus
 * a high-value entry whose flag depends on the user's identity. onCreateView inflates the list,
 * fills it, sets the title and sends an "earn_opened" Firebase event. onResume may first ask for
 * the overlay permission and stop there. Otherwise it shows a one-time "get ready to earn" alert
 * when the app-wide flag is set.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.RecyclerView;

import com.eltedex.flowstack.FlowStack;
import com.eltedex.flowstack.State;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.adapters.HowToEarnAdapter;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.presenter.HowToEarnPresenter;

public class HowToEarnFragment extends SmoreFragmentWithBannerAndMrecAds {
    @State
    @VisibleForTesting
    public HowToEarnPresenter mPresenter;

    /**
     * The inflated layout root is the RecyclerView itself, so no findViewById lookup is needed.
     */
    protected RecyclerView mView;
    private HowToEarnAdapter adapter;

    public static HowToEarnFragment newInstance() {
        HowToEarnFragment fragment = new HowToEarnFragment();
        fragment.mPresenter = new HowToEarnPresenter(Smore.getInstance().getAppUser(), fragment);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = (RecyclerView) inflater.inflate(R.layout.fragment_how_to_earn, container, false);
        update();

        setTitle(getString(R.string.earn_title));

        FirebaseEvents.sendEvent("earn_opened");

        return mView;
    }

    /**
     * This does nothing until onCreateView has set mView. Each call builds a new adapter,
     * replacing the old one.
     */
    public void update() {
        if (mView != null) {
            Integer user_point_count;
            Identity userIdentity = Smore.getInstance().getUserIdentity();
            if(userIdentity != null) {
                user_point_count = userIdentity.getPointCount();
            } else {
                // With no identity the list is built as if the user has 0 points.
                user_point_count = 0;
            }
            adapter = new HowToEarnAdapter(getMainActivity(), user_point_count);
            mView.setAdapter(adapter);
            // This is true only when an identity exists and is not marked fraudulent. It is
            // applied after the adapter is attached.
            adapter.addHighValue(userIdentity != null && !userIdentity.isFraudulent());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When this returns true the earn dialog is skipped on this resume. The flag stays set, so
        // the dialog can show on a later resume.
        if(Smore.getInstance().getPermissionsManager().askOverlayPermissionIfNeeded()) {
            return;
        }

        if (Smore.getInstance().getShouldDisplayEarnDialog()) {
            // The flag is cleared before navigating, so the alert shows once even if the fragment
            // resumes again.
            Smore.getInstance().setShouldDisplayEarnDialog(false);

            // The three null arguments and the empty callback leave the alert with no follow-up
            // action.
            DialogAlertFragmentD fragment = DialogAlertFragmentD.newInstance(getStringSafely(R.string.get_ready_earn), getStringSafely(R.string.get_ready_earn_desc), null, null, null, () -> {
            });
            FlowStack.goTo(fragment);
        }
    }
}

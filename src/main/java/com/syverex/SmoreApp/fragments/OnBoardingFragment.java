/*
 * Base for onboarding screens: it holds an OnBoardingPresenter that is restored through
 * flowstack's @State, and a helper that animates the points header from the previous total to the
 * current one.
 */
package com.syverex.SmoreApp.fragments;

import android.view.View;

import com.eltedex.flowstack.State;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.presenter.OnBoardingPresenter;
import com.syverex.SmoreApp.views.AnimatedNumberView;

public class OnBoardingFragment extends SmoreFragment {

	@State
	OnBoardingPresenter mPresenter;

	void startNumberAnimation(View rootView) {
		final AnimatedNumberView animatedNumberView = (AnimatedNumberView) rootView.findViewById(R.id.layout_onboardingstepheader_points);

		animatedNumberView.startNumberAnimation(mPresenter.getOldUserPoints(), mPresenter.getUserPoints());
		// Called only after the animation has read both totals, so resetting the old total cannot
		// change the run just started.
		mPresenter.resetOldUserPoints();
	}

	public void makeSpin(final boolean spin) {
	}

	/** Only intended to be used by tests.
	 *
	 * @return The presenter used by this fragment.
	 */
	public OnBoardingPresenter getOnboardingPresenterForTest() {
		return mPresenter;
	}

}

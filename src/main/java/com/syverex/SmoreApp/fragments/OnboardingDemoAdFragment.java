/*
 * Onboarding screen that mimics the lock-screen overlay using demo content: the user's points, a
 * fixed clear-weather sample and a swipe-up prompt with two emoji drawables. Touches on the footer
 * go to an UnlockTouchListener. It receives the unlock indicator and a Runnable that sends an
 * onboarding lock-screen analytics event. The status bar is black while the screen exists and goes
 * back to the primary colour in onDestroy.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.helpers.Emoji;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.helpers.HtmlHelper;
import com.syverex.SmoreApp.helpers.UnlockTouchListener;
import com.syverex.SmoreApp.helpers.Weather;
import com.syverex.SmoreApp.helpers.WeatherIcon;
import com.syverex.SmoreApp.presenter.OnBoardingPresenter;

public class OnboardingDemoAdFragment extends OnBoardingFragment {
	public static OnboardingDemoAdFragment newInstance(AppUser appUser) {
		OnboardingDemoAdFragment fragment = new OnboardingDemoAdFragment();
		fragment.mPresenter = new OnBoardingPresenter(appUser, fragment);
		return fragment;
	}

	/**
	 * Static and driven only by the given view and presenter. The weather text is switched to
	 * WeatherIcon's typeface so that the icon glyph in the formatted string displays.
	 */
	public static void setDemoPointsWeather(View view, OnBoardingPresenter presenter) {
		HtmlHelper.formatNoHtml2(view, R.id.fso_coins_textview, "%d", presenter.getUserPoints());
		HtmlHelper.formatNoHtml2(view, R.id.fso_weather_textview, R.string.fragment_location_sample_weather, WeatherIcon.getWeatherIcon(Weather.Condition.Clear));
		((TextView)view.findViewById(R.id.fso_weather_textview)).setTypeface(WeatherIcon.typeface());
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_firstscreenoverlay, container, false);

		view.findViewById(R.id.fso_tour_view).setVisibility(View.VISIBLE);
		setDemoPointsWeather(view, mPresenter);

		((TextView)view.findViewById(R.id.firstscreen_tour_footer)).setText(getStringSafely(R.string.swipe_up_prompt_text, getStringSafely(R.string.app_name)));
		Emoji.apply((TextView) view.findViewById(R.id.firstscreen_tour_footer), R.string.swipe_up_prompt_text,
				new int[] { R.drawable.ic_smiling_face_with_open_mouth_and_smiling_eyes,
						R.drawable.ic_down_pointing_backhand_index } );

		View unlockIndicator = view.findViewById(R.id.fso_unlock_icon_container);
		view.findViewById(R.id.fso_footer_layout).setOnTouchListener(new UnlockTouchListener(unlockIndicator, new Runnable() {
			@Override
			public void run() {
				FirebaseEvents.sendEventOnboardingLockscreen();
			}
		}));
		setStatusBarColor(R.color.black_statusbar);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Puts back the primary status bar colour, replacing the black one set in onCreateView.
		setStatusBarColor(R.color.primary_color_statusbar);
	}
}

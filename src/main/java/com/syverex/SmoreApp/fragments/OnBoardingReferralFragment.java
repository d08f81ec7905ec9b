/*
 * Dialog where the user enters a referral code, checks it with the server and stores a valid
 * result on the onboarding presenter. The save button is enabled only while the field has text.
 * Tapping it calls checkReferralCodeValidity; on success the code is saved, the dialog closes and
 * a UsedCodeDialog is pushed with the response. On failure an invalid-code error appears under the
 * field unless the network helper reports the server as down.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.eltedex.flowstack.FlowStack;
import com.eltedex.flowstack.State;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.syverex.SmoreApp.MainActivity;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.model.ReferralCodeValidityResponse;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.NetworkTools;
import com.syverex.SmoreApp.presenter.OnBoardingPresenter;

import okhttp3.Response;

public class OnBoardingReferralFragment extends SmoreDialogFragment {

	@State
	OnBoardingPresenter mPresenter;
	private static String TAG = "OBReferralFrag";
	private Button clearReferralCodeButton;

	private Button saveReferralCodeButton;
	private View mView;
	private TextInputEditText mOnboardingReferralTextInputEditText;
	private TextInputLayout mOnboardingReferralTextInputError;

	public static OnBoardingReferralFragment newInstance(final AppUser appuser) {
		final OnBoardingReferralFragment fragment = new OnBoardingReferralFragment();
		// The presenter gets null as its second argument, where other onboarding screens pass
		// themselves.
		fragment.mPresenter = new OnBoardingPresenter(appuser, null);
		return fragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int style = STYLE_NO_FRAME;
		int theme = android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth;
		setStyle(style, theme);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_onboarding_referral, container, false);
		mView = view;

		//  Set up close button.
		view.findViewById(R.id.onboarding_referral_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {

				close();
			}
		});
		mOnboardingReferralTextInputEditText = mView.findViewById(R.id.fragment_onboarding_referral_edit);
		mOnboardingReferralTextInputError = mView.findViewById(R.id.fragment_onboarding_referral_edit_textinput);

		// Fills in a code saved earlier and puts the cursor at its end. This runs before the
		// watcher is attached, and the save button is disabled further down, so a prefilled code
		// still starts with the button disabled until the text is edited.
		if (mPresenter.getModel().getReferralCode() != null && mPresenter.getModel().getReferralCode().length() > 0) {
			mOnboardingReferralTextInputEditText.setText(mPresenter.getModel().getReferralCode());
			mOnboardingReferralTextInputEditText.setSelection(mOnboardingReferralTextInputEditText.getText().length());
		}

		mOnboardingReferralTextInputEditText.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Emptying the field also clears the code held by the presenter, so deleting the
				// text removes the referral even without saving.
				if (s.toString().isEmpty()) {
					mPresenter.clearReferralCode();
					saveReferralCodeButton.setEnabled(false);
					// Half alpha greys the disabled button; enabling it restores full opacity.
					saveReferralCodeButton.setAlpha(0.5f);
				} else {
					saveReferralCodeButton.setEnabled(true);
					saveReferralCodeButton.setAlpha(1.0f);
				}
			}
		});

		saveReferralCodeButton = (Button) view.findViewById(R.id.onboarding_referral_save_button);
		saveReferralCodeButton.setAlpha(0.5f);
		saveReferralCodeButton.setEnabled(false);
		saveReferralCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {

				String incentiveCode = mOnboardingReferralTextInputEditText.getText().toString();
				// The request is asynchronous and sends whatever text the field holds at the
				// moment of the tap.
				Smore.getInstance().getRestClient().getVirtualIncentiveApi().checkReferralCodeValidity(incentiveCode).enqueue(new RestCallback<ReferralCodeValidityResponse>() {
					@Override
					public void success(final ReferralCodeValidityResponse pr, final Response response) {
						mPresenter.saveReferralCode(pr);

						// close() runs before goTo, so this dialog is handled first and
						// UsedCodeDialog is pushed on whatever screen close() leaves showing.
						close();

						FlowStack.goTo(UsedCodeDialog.newInstance(pr));
					}

					@Override
					public void failure(final RestError restError) {
						// When checkServerDown returns true, the field error is skipped.
						if (!NetworkTools.getInstance().checkServerDown(restError)) {
							CommonTools.showTextInputError(mOnboardingReferralTextInputEditText, mOnboardingReferralTextInputError, R.string.referral_code_invalid);
						}
					}
				});
			}
		});

		CommonTools.showSoftKeyboard(mOnboardingReferralTextInputEditText);


		return view;
	}

	public void close() {
		MainActivity mainActivity = getMainActivity();
		if (mainActivity == null) { // Somehow we're in a weird state.
			return;
		}

		// With no history to go back to, the user is sent home instead of popping the stack.
		if (!mainActivity.getHistory().canGoBack()) {
			mainActivity.selectAndGoToHome(false);
		} else {
			FlowStack.goBack();
			try {
				// After goBack the current fragment is cast to AgeFragment and told whether a
				// non-empty code is held. A failed cast or any other exception is caught and
				// logged, so close() does not throw from this step.
				boolean changeText = (mPresenter.getModel().getReferralCode() != null && mPresenter.getModel().getReferralCode().length()>0);
					((AgeFragment) FlowStack.getCurrentFragment()).updateReferralButton(changeText);
			} catch (Exception e) {
				Log.e(TAG, "ERROR", e);
			}
		}
	}
}

/*
 * Frameless dialog that collects a phone number and passes it to a PhonePresenter linked to the
 * calling CompleteProfilePresenter. Submit hides the keyboard and hands the raw text to
 * processPhoneNumber. The presenter reports back through makeSpin and showError. The subtitle is
 * formatted with the phone incentive points taken from settings.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltedex.flowstack.State;
import com.google.android.material.textfield.TextInputLayout;
import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.HtmlHelper;
import com.syverex.SmoreApp.presenter.CompleteProfilePresenter;
import com.syverex.SmoreApp.presenter.PhonePresenter;

public class PhoneDialog extends SmoreDialogFragment {

	@State PhonePresenter mPresenter;
	private IconButton submitBtn;
	private TextInputLayout phoneEdit;

	public static PhoneDialog newInstance(CompleteProfilePresenter plPresenter) {
		PhoneDialog dialog = new PhoneDialog();
		dialog.mPresenter = new PhonePresenter(dialog, plPresenter);
		return dialog;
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
		final View view = inflater.inflate(R.layout.dialog_phone, container, false);

		view.findViewById(R.id.dialog_phone_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				dismiss();
			}
		});

		submitBtn = (IconButton) view.findViewById(R.id.dialog_phone_submit_button);
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The input layout is looked up on the tap and kept in a field, so showError can
				// later put the server's message under the input.
				phoneEdit = (TextInputLayout) view.findViewById(R.id.dialog_phone_input_layout);
				CommonTools.hideSoftKeyboard(phoneEdit);
				mPresenter.processPhoneNumber(phoneEdit.getEditText().getText().toString());
			}
		});

		HtmlHelper.formatNoHtml2(view, R.id.dialog_phone_subtitle, R.string.dialog_phone_subtitle, Smore.getInstance().getSettings().getPhoneIncentivePoints());

		return view;
	}

	public void showError(RestError restError) {
		phoneEdit.setError(restError.getMessage());
	}

	@Override
	public void onDetach() {
		// Clearing the button on detach turns a late makeSpin call from the presenter into a no-op
		// instead of an update to a stale view.
		submitBtn = null;
		super.onDetach();
	}

	/**
	 * spin true puts the spinning-icon token in front of the submit label, and false shows the
	 * plain label. The text comes from the application instance, so this works without the
	 * fragment's own context.
	 */
	public void makeSpin(final boolean spin) {
		if (submitBtn != null)
			submitBtn.setText((spin ? "{fa-circle-o-notch spin}" : "") + Smore.getInstance().getString(R.string.feedback_submit_button_text));
	}
}

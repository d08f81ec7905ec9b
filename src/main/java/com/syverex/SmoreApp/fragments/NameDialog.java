/*
 * Dialog that collects the user's name during profile completion. On submit, the input is trimmed
 * and checked with Util.checkName. A valid name goes to NamePresenter.processName, and an invalid
 * one shows an error snackbar. The subtitle shows the name incentive points from settings.
 * makeSpin, meant to be driven while the name is being processed, toggles a spinner icon in the
 * submit label.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.eltedex.flowstack.State;
import com.google.android.material.textfield.TextInputLayout;
import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.HtmlHelper;
import com.syverex.SmoreApp.helpers.Util;
import com.syverex.SmoreApp.presenter.CompleteProfilePresenter;
import com.syverex.SmoreApp.presenter.NamePresenter;

public class NameDialog extends SmoreDialogFragment {

	@State
	NamePresenter mPresenter;

	/**
	 * The submit button is held so makeSpin can change its label. It is cleared in onDetach, after
	 * which makeSpin does nothing.
	 */
	private IconButton submitBtn;

	public static NameDialog newInstance(CompleteProfilePresenter completeProfilePresenter) {
		NameDialog fragment = new NameDialog();
		fragment.mPresenter = new NamePresenter(fragment, completeProfilePresenter);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The style must be set here, before the dialog is created, for it to take effect.
		super.onCreate(savedInstanceState);

		// Theme
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.dialog_name, container, false);

		view.findViewById(R.id.dialog_name_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		submitBtn = view.findViewById(R.id.dialog_name_submit_button);

		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The input layout is looked up on every click rather than cached.
				TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.dialog_name_input_layout);

				// Leading and trailing spaces are removed before validation, so "  Ann " is
				// checked and sent as "Ann".
				final String name = textInputLayout.getEditText().getText().toString().trim();

				if(Util.checkName(name)) {
					mPresenter.processName(name);

				} else {
					// An invalid name leaves the dialog open and only shows the snackbar.
					CommonTools.getInstance().showErrorSnackBar(getString(R.string.verify_error_invalid_name));
				}

			}
		});

		// The incentive points from settings are formatted into the subtitle string.
		HtmlHelper.formatNoHtml2(view, R.id.dialog_name_subtitle, R.string.dialog_name_subtitle, Smore.getInstance().getSettings().getNameIncentivePoints());

		return view;
	}

	@Override
	public void onDetach() {

		// Dropping the button reference here keeps later makeSpin calls from touching a view that
		// is no longer attached.
		if (submitBtn != null) {
			submitBtn = null;
		}
		super.onDetach();
	}

	/**
	 * With on true the label becomes the Iconify spinning circle-notch icon followed by the submit
	 * text. With on false it is the submit text alone.
	 */
	public void makeSpin(boolean on) {
		if (submitBtn != null) {
			((Button) submitBtn).setText((on ? "{fa-circle-o-notch spin}" : "") + Smore.getInstance().getString(R.string.feedback_submit_button_text));
		}
	}

}

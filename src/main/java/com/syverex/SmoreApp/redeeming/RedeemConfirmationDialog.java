/*
 * Shows a confirmation prompt for a redemption and hands the user's decision back through a
 * callback. newInstance stores the points, display value, vendor name and callback in fields, and
 * onCreateView renders the message and wires the two buttons. Confirm runs the callback with the
 * dialog itself; in RedeemAmazonFragment, that callback's completion step later calls closeDialog.
 * Every cancel path ends in dismiss.
 */
package com.syverex.SmoreApp.redeeming;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.fragments.SmoreDialogFragment;
import com.syverex.SmoreApp.helpers.HtmlHelper;
import com.syverex.SmoreApp.helpers.Placeholder;

public class RedeemConfirmationDialog extends SmoreDialogFragment {

	/**
	 * These are set only by newInstance, not from a Bundle; if any of the three is null when the
	 * view is built, the dialog dismisses itself instead of showing.
	 */
	private Integer mPoints;
	private String mValue;
	private String mVendor;

	public RedeemConfirmationDialog() {
		// Required empty public constructor
	}

	private RedeemConfirmationDialogCallback mOnRedeemConfirmCallback;

	public static RedeemConfirmationDialog newInstance(Integer points, String value, String vendor, RedeemConfirmationDialogCallback onRedeemConfirmCallback) {
		RedeemConfirmationDialog fragment = new RedeemConfirmationDialog();
		fragment.mPoints = points;
		fragment.mValue = value;
		fragment.mVendor = vendor;
		fragment.mOnRedeemConfirmCallback = onRedeemConfirmCallback;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_redeem_confirmation_dialog, container, false);

		final IconButton confirmRedeemButton = view.findViewById(R.id.confirm_redeem_button);

		// Listeners are attached only on the non-null branch, so a dialog closed here never runs
		// the callback.
		if (mPoints == null || mValue == null || mVendor == null) {
			closeDialog();
		} else {
			HtmlHelper.apply(view, R.id.confirmation_message, Placeholder.replaceWith(getText(R.string.redeem_confirmation), mPoints, mValue, mVendor));

			// Confirm is one-shot: disabling the button, hiding cancel and showing the redeeming
			// text stop a second callback run or a cancel while the request is pending. The dialog
			// stays open until the callback side closes it.
			confirmRedeemButton.setOnClickListener(v -> {
				confirmRedeemButton.setEnabled(false);
				view.findViewById(R.id.confirm_cancel_button).setVisibility(View.GONE);
				((IconButton) v).setText(getString(R.string.redeeming));
				if (mOnRedeemConfirmCallback != null) {
					mOnRedeemConfirmCallback.run(this);
				}
			});

			view.findViewById(R.id.confirm_cancel_button).setOnClickListener(v -> closeDialog());
		}

		return view;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Touches outside the dialog are ignored; a back press still cancels and reaches onCancel
		// below.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		closeDialog();
	}

	public void closeDialog() {
		this.dismiss();
	}
}

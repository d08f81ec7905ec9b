/*
 * Dialog that asks the user to pick a gender from three radio buttons and passes the choice to
 * GenderPresenter. The presenter is built with the app user, this dialog and the
 * CompleteProfilePresenter passed to newInstance. Pressing submit with nothing selected does
 * nothing. The close button only dismisses the dialog.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;

import com.eltedex.flowstack.State;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.SmoreAdProfile;
import com.syverex.SmoreApp.presenter.CompleteProfilePresenter;
import com.syverex.SmoreApp.presenter.GenderPresenter;

public class GenderFragment extends SmoreDialogFragment {

	@State
	GenderPresenter mPresenter;

	/**
	 * These three fields are assigned in onCreateView. getSelectedGender reads them, so it may
	 * only run after the view exists, which the submit click handler guarantees.
	 */
	private RadioButton mFemaleRadioButton;
	private RadioButton mMaleRadioButton;
	private RadioButton mNonBinaryRadioButton;

	public static GenderFragment newInstance(CompleteProfilePresenter completeProfilePresenter) {
		GenderFragment fragment = new GenderFragment();
		fragment.mPresenter = new GenderPresenter(Smore.getInstance().getAppUser(), fragment, completeProfilePresenter);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first. The style is then set here in onCreate, before the dialog is
		// built, because DialogFragment applies setStyle only to a dialog created afterwards.
		super.onCreate(savedInstanceState);

		// Theme
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_gender, container, false);

		mFemaleRadioButton = view.findViewById(R.id.gender_dialog_female_toggle);
		mMaleRadioButton = view.findViewById(R.id.gender_dialog_male_toggle);
		mNonBinaryRadioButton = view.findViewById(R.id.gender_dialog_non_binary_toggle);


		view.findViewById(R.id.fragment_gender_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		view.findViewById(R.id.gender_dialog_submit_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// This is null when no radio button is checked.
				SmoreAdProfile.Gender genderToUpdate = getSelectedGender();
				System.out.println(genderToUpdate);
				// With no selection the presenter is not called, no error is shown and the dialog
				// stays open.
				if (genderToUpdate != null) {
					mPresenter.updateGender(genderToUpdate);
				}

			}
		});

		return view;
	}

	/**
	 * Checks male, then female, then non-binary, and returns the first one checked. For example,
	 * if only the non-binary button is checked, the first two checks fail and the result is
	 * nonBinary. If none is checked, it returns null.
	 */
	private SmoreAdProfile.Gender getSelectedGender() {
		if (mMaleRadioButton.isChecked()) {
			return SmoreAdProfile.Gender.male;
		} else if (mFemaleRadioButton.isChecked()) {
			return SmoreAdProfile.Gender.female;
		} else if (mNonBinaryRadioButton.isChecked()) {
			return SmoreAdProfile.Gender.nonBinary;
		} else {
			return null;
		}
	}
}

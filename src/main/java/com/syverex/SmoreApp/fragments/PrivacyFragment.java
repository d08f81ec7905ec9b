/*
 * Privacy settings screen with three tabs (policy, data download and account deletion) whose
 * content is swapped into one page container. onViewCreated draws the presenter's initial tab and
 * selects the matching TabLayout tab. Only after that does it attach the listener, which rebuilds
 * the container on each later selection. newInstance builds the presenter from the app user and
 * stores the initial tab on it. The presenter is kept through flowstack's @State.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.eltedex.flowstack.FlowStack;
import com.eltedex.flowstack.State;
import com.google.android.material.tabs.TabLayout;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.HtmlHelper;
import com.syverex.SmoreApp.presenter.SettingsPresenter;

public class PrivacyFragment extends SmoreFragment {

	@State
	SettingsPresenter mPresenter;

	public static PrivacyFragment newInstance(int initialTab) {
		PrivacyFragment fragment = new PrivacyFragment();
		fragment.mPresenter = new SettingsPresenter(Smore.getInstance().getAppUser(), fragment);
		fragment.mPresenter.setInitialTab(initialTab);
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_privacy, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		TabLayout tl = view.findViewById(R.id.fragment_privacy_tabs);
		// The content is drawn directly because the listener is attached only afterwards, so the
		// select() below does not reach it.
		showTab(mPresenter.getInitialTab());
		TabLayout.Tab t = tl.getTabAt(mPresenter.getInitialTab());
		// getTabAt returns null for an index outside the tab count; the tab selection is then left
		// as it is.
		if (t != null) {
			t.select();
		}
		tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(final TabLayout.Tab tab) {
				showTab(tab.getPosition());
			}

			@Override
			public void onTabUnselected(final TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(final TabLayout.Tab tab) {

			}
		});
	}

	/**
	 * Positions 0, 1 and 2 map onto the three builders. Any other value leaves the container
	 * unchanged.
	 */
	private void showTab(final int position) {
		LayoutInflater inflater = LayoutInflater.from(getContext());

		if (position == 0) {
			showTab0(inflater);
		}
		if (position == 1) {
			showTab1(inflater);
		}
		if (position == 2) {
			showTab2(inflater);
		}
	}

	private void showTab0(LayoutInflater inflater) {
		// Each builder empties the shared page container first, so only one tab's view exists at a
		// time. getView() is already set once onViewCreated runs.
		ViewGroup vg = getView().findViewById(R.id.fragment_privacy_page);
		vg.removeAllViews();
		// Inflating with the container as parent but without attaching gives the page the
		// container's layout params; addView then attaches it.
		View view = inflater.inflate(R.layout.fragment_view_policy, vg, false);
		vg.addView(view);
		view.findViewById(R.id.fragment_view_policy_button).setOnClickListener((v) -> {
			HtmlHelper.openLink(Smore.getInstance().getSettings().getPrivacyPolicyUrl());
		});
	}

	private void showTab1(LayoutInflater inflater) {
		ViewGroup vg = getView().findViewById(R.id.fragment_privacy_page);
		vg.removeAllViews();
		View view = inflater.inflate(R.layout.fragment_data_download, vg, false);
		vg.addView(view);
		TextView tv = view.findViewById(R.id.fragment_data_download_description);
		tv.setText(getStringSafely(R.string.download_description, getStringSafely(R.string.app_name)));
		tv = view.findViewById(R.id.fragment_data_download_subtitle);
		tv.setText(getStringSafely(R.string.download_subtitle, getStringSafely(R.string.app_name)));
		AppCompatSpinner spinner = view.findViewById(R.id.fragment_data_download_spinner);
		// The spinner entries come from the download string array. The selected index, not its
		// label, goes to downloadData.
		ArrayAdapter spinnerAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, view.getResources().getStringArray(R.array.download));
		spinner.setAdapter(spinnerAdapter);
		view.findViewById(R.id.fragment_data_download_create).setOnClickListener((v) -> {
			mPresenter.downloadData(spinner.getSelectedItemPosition());
		});
	}

	private void showTab2(LayoutInflater inflater) {
		ViewGroup vg = getView().findViewById(R.id.fragment_privacy_page);
		vg.removeAllViews();
		View view = inflater.inflate(R.layout.fragment_delete, vg, false);
		vg.addView(view);
		TextView tv = view.findViewById(R.id.fragment_data_text);
		// The app name fills both format arguments of the deletion text.
		tv.setText(getStringSafely(R.string.delete_privacy_p_1, getStringSafely(R.string.app_name), getStringSafely(R.string.app_name)));
		view.findViewById(R.id.fragment_delete_back).setOnClickListener((v) -> {
			// Back pops this screen from the flow; the delete button pushes the delete-account
			// screen.
			FlowStack.goBack();
		});
		view.findViewById(R.id.fragment_delete_delete).setOnClickListener((v) -> {
			FlowStack.goTo(DeleteAccountFragment.newInstance());
		});
	}

}

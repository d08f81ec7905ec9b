package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syverex.SmoreApp.R;

/**
 * Shown when the device has no network: like OfflineDialogFragment, its button retries the
 * identity call and a success sends the app to home.
 */
public class NetworkDialogFragment extends OfflineDialogFragment {

	public static NetworkDialogFragment newInstance() {
		return new NetworkDialogFragment();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_network_dialog, container, false);
		hookUpTryAgain(view, R.id.fragment_network_try_again);
		return view;
	}
}

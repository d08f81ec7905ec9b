/*
 * Shows a frameless dialog whose single button asks the server again for the stored user's
 * identity. A click sets the button to a spinning "Retrying" label and enqueues getIdentity with
 * the identity's uuid. On success the host activity is sent home. On failure the label goes back
 * to "Try again" after 700 ms. Touching outside the dialog does not close it.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.syverex.SmoreApp.BaseMainActivity;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.ApiService;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.model.IdentityResponse;

import okhttp3.Response;

public class OfflineDialogFragment extends SmoreDialogFragment {

	public static OfflineDialogFragment newInstance() {
		return new OfflineDialogFragment();
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		int style = STYLE_NO_FRAME, theme = android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar;
		setStyle(style, theme);
    }

	@Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

		View view;
		view = inflater.inflate(R.layout.fragment_offline_dialog, container, false);
		hookUpTryAgain(view, R.id.fragment_offline_try_again);
		return view;
	}

	void hookUpTryAgain(View view, int rid) {
		getDialog().setCanceledOnTouchOutside(false);
		view.findViewById(rid).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				((Button)v).setText("{fa-circle-o-notch spin} Retrying");

				ApiService apiService = Smore.getInstance().getRestClient().getApiService();
				Identity ui = Smore.getInstance().getUserIdentity();
				// With no stored identity there is nothing to look up, so the click ends here and
				// the label stays at "Retrying".
				if (ui == null) return;
				apiService.getIdentity(ui.getUuid()).enqueue(new RestCallback<IdentityResponse>() {
					@Override
					public void success(IdentityResponse data, Response response) {
						// getMainActivity can return null if the fragment is detached before the
						// response arrives; the success result is then dropped.
						BaseMainActivity mainActivity = getMainActivity();
						if (mainActivity != null) {
							mainActivity.selectAndGoToHome(false);
						}
					}

					@Override
					public void failure(RestError restError) {
						// The reset is posted to the main looper after 700 ms, so the text change
						// runs on the UI thread and the spinner stays visible briefly even when
						// the request fails fast.
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								((Button)v).setText("Try again");
							}
						}, 700);
					}
				});
			}
		});
	}

}

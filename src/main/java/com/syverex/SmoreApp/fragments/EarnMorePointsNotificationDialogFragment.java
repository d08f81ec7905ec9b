/*
 * Prompt dialog telling the user more points can be earned. One button opens the earn points
 * screen and clears the local referral notification flag; the other button and a back press both
 * leave through closeDialog. closeDialog goes home when the history has nothing to return to, and
 * otherwise pops two flow stack entries.
 */
package com.syverex.SmoreApp.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.BaseMainActivity;
import com.syverex.SmoreApp.MainActivity;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;

public class EarnMorePointsNotificationDialogFragment extends SmoreDialogFragment {

    public static EarnMorePointsNotificationDialogFragment newInstance() {
        return new EarnMorePointsNotificationDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_earn_more_points_dialog, container, false);

        ((TextView) view.findViewById(R.id.text_detailsInfoReferFriend)).setText(getString(R.string.earn_more_points_description, getString(R.string.app_name)));

        view.findViewById(R.id.button_earnMorePoints).setOnClickListener(view1 -> {
            BaseMainActivity mainActivity = getMainActivity();
            if (mainActivity != null) {
                mainActivity.selectAndGoToEarnPoints();
            }

            // Cleared even when no main activity is attached; the not-now path leaves the flag
            // unchanged.
            Smore.getInstance().getLocalStore().setNotifyUserReferralsAvailable(false);
        });

        view.findViewById(R.id.button_notNow).setOnClickListener(view1 -> closeDialog());

        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps no longer cancel the dialog; a back press still does, and it reaches
        // onCancel.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        closeDialog();
    }

    private void closeDialog() {
        MainActivity mainActivity = getMainActivity();
        // With no main activity there is no history to consult, so no navigation happens.
        if (mainActivity == null) {
            return;
        }

        if (!mainActivity.getHistory().canGoBack()) {
            mainActivity.selectAndGoToHome(false);
        } else {
            // Goes back two steps in one call, in contrast with the home fallback used when
            // canGoBack is false.
            FlowStack.goBack(2);
        }
    }
}

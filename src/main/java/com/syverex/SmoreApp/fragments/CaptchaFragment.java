/*
 * Dialog that shows a random four-digit code in a CaptchaView and checks the typed input whenever
 * the dialog is dismissed, whether by the Done key, the submit button or otherwise. Callers read
 * the outcome through the CompletionTask from getCompletionTask, and the reason for a failure from
 * getFailureReason. While it is shown, screenshots are blocked if the settings restrict them on
 * rewarded videos, and they are unblocked on dismissal.
 */
package com.syverex.SmoreApp.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.ThreadHelper;
import com.syverex.SmoreApp.helpers.Util;
import com.syverex.SmoreApp.views.CaptchaView;

import java.util.Locale;

public class CaptchaFragment extends SmoreDialogFragment {

    protected String mText;
    /**
     * Stays "unknown" until a failed dismissal replaces it; a success leaves it untouched.
     */
    String mReason = "unknown";
    /**
     * Created with the fragment, so a caller can obtain the task before the dialog is shown.
     */
    private ThreadHelper.CompletionTask mTask = new ThreadHelper.CompletionTask();

    public static CaptchaFragment newInstance() {
        return new CaptchaFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_captcha, container, false);

        setup(view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Window window = getDialog().getWindow();
        // Without a window this returns before blocking screenshots, yet onDismiss still calls the
        // unblock step.
        if (window == null) return;

        // Keeps the soft keyboard open so the code can be typed at once.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        blockScreenshots();
    }

    protected void setup(View view) {
        TextView editText = view.findViewById(R.id.dialog_captcha_input);

        // Math.random is in [0, 1), so the number is 0 to 9999, and %04d pads it. For example, 42
        // becomes "0042", so the code is always four characters.
        int number = (int) Math.floor(Math.random() * 10000);
        CaptchaView captchaView = view.findViewById(R.id.dialog_captcha_picture);
        mText = String.format(Locale.ENGLISH, "%04d", number);
        captchaView.setText(mText);

        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Done and the submit button only dismiss; the actual check happens in onDismiss.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                dismiss();
                return true;
            }
            return false;
        });

        view.findViewById(R.id.dialog_captcha_submit).setOnClickListener(view1 -> dismiss());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        unBlockScreenshots();

        View view = getView();
        // Without a view no result is set, so the task is left incomplete.
        if (view == null) return;

        String text = ((TextView)view.findViewById(R.id.dialog_captcha_input)).getText().toString();
        // Exact string comparison: typing "42" against "0042" fails.
        if (text.equals(mText)) {
            mTask.setCompleteSuccess();
        } else {
            // Empty input counts as a cancel. Otherwise the reason records both values, such as
            // "failure: 1234 instead of 0042".
            mReason = text.isEmpty() ? "cancelled" : "failure: " + text + " instead of " + mText;
            mTask.setCompleteFailure();
        }
    }

    public ThreadHelper.CompletionTask getCompletionTask() {
        return mTask;
    }

    public String getFailureReason() {
        return mReason;
    }

    private void blockScreenshots() {
        if (Smore.getInstance().getSettings().areScreenshotsOnRewardedVideosRestricted()) {
            Util.restrictScreenshots(requireActivity());
        }
    }

    private void unBlockScreenshots() {
        if (Smore.getInstance().getSettings().areScreenshotsOnRewardedVideosRestricted()) {
            Util.unRestrictScreenshots(requireActivity());
        }
    }
}

/*
 * Shows a feedback dialog in two modes: a general form, and a rating-request form that puts an
 * emoji in the title, prefixes the message and tags analytics events with the rate prompt type.
 * The send button is enabled only while there is both a message and a valid email, rechecked on
 * every edit of either field. The email comes from the stored identity when it has one; otherwise
 * it comes from an input that is shown in that case along with a captcha. Sending goes through
 * FeedbackPresenter, while cancel runs the onFinish callback, which by default goes back in the
 * navigation stack or falls back to home.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltedex.flowstack.FlowStack;
import com.eltedex.flowstack.State;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.syverex.SmoreApp.MainActivity;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.Emoji;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.helpers.Util;
import com.syverex.SmoreApp.presenter.FeedbackPresenter;
import com.syverex.SmoreApp.views.CaptchaViewCompact;

public class FeedbackFragment extends SmoreDialogFragment {

    private TextInputEditText mFeedbackTextInputEditText;
    @State
    FeedbackPresenter mPresenter;
    private View mView;
    private FeedbackType mFeedbackType;
    private TextInputLayout userEmailTextInputLayout;
    private EditText userEmailEditText;

    /**
     * RATING_REQUEST changes the title, message prefix and analytics event names and hides the
     * captcha; DEFAULT is the plain form.
     */
    public enum FeedbackType { DEFAULT, RATING_REQUEST }

    private Button sendFeedbackButton;
    private Runnable onFinish;
    private String mRateType;

    /**
     * One watcher is shared by the feedback and email fields, so an edit to either reruns the
     * send-button check.
     */
    private final TextWatcher textChangedListener = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            updateUi();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * A null onFinish is replaced with close(), so onFinish() can run the callback without a null
     * check.
     */
    @NonNull
    public static FeedbackFragment newInstance(@NonNull FeedbackType feedbackType, String rateType, @Nullable Runnable onFinish) {
        FeedbackFragment fragment = new FeedbackFragment();
        fragment.mPresenter = new FeedbackPresenter(null, fragment);
        fragment.mFeedbackType = feedbackType;
        fragment.mRateType = rateType;
        fragment.onFinish = onFinish;
        if(onFinish == null) {
            fragment.onFinish = () -> {
                fragment.close();
            };
        }
        return fragment;
    }

    @NonNull
    public static FeedbackFragment newInstance(@NonNull FeedbackType feedbackType, String rateType) {
        return newInstance(feedbackType, rateType, null);
    }

    @NonNull
    public static FeedbackFragment newInstance() {
        return newInstance(FeedbackFragment.FeedbackType.DEFAULT, "");
    }

    @NonNull
    public static FeedbackFragment newInstance(@Nullable Runnable onFinish) {
        return newInstance(FeedbackFragment.FeedbackType.DEFAULT, "", onFinish);
    }

    public TextInputEditText getEditText() {
        return mFeedbackTextInputEditText;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mode is restored from saved state only when newInstance did not already set it; the
        // rate type and a custom onFinish are not saved, so after re-creation the default close
        // action is used.
        if (savedInstanceState != null && mFeedbackType == null) {
            mFeedbackType = (FeedbackType) savedInstanceState.getSerializable("feedback_type");
        }
        if (onFinish == null) {
            onFinish = this::close;
        }
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        setCancelable(false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("feedback_type", mFeedbackType);
    }

    @Override
    public View onCreateView(final @NonNull LayoutInflater inflater,
                             final ViewGroup container,
                             Bundle savedInstanceState) {
        final Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString("rate_prompt_type", mRateType);

        mView = inflater.inflate(R.layout.fragment_feedback, container, false);

        CaptchaViewCompact mCaptchaView = mView.findViewById(R.id.captcha);
        userEmailTextInputLayout = mView.findViewById(R.id.user_email_text_input_layout);
        userEmailEditText = mView.findViewById(R.id.user_email_edit_text);
        userEmailEditText.addTextChangedListener(textChangedListener);

        // The email field and captcha are both shown only when the identity has no email.
        userEmailTextInputLayout.setVisibility(Util.hasIdentityEmail() ? View.GONE : View.VISIBLE);
        mCaptchaView.setVisibility(Util.hasIdentityEmail() ? View.GONE : View.VISIBLE);

        if(mFeedbackType == FeedbackType.RATING_REQUEST) {
            FirebaseEvents.sendEvent("feedback_rate_presented", analyticsBundle);
            String text = getResources().getString(R.string.feedback_rate);
            Emoji.apply((TextView) mView.findViewById(R.id.feedback_title), text, new int[]{R.drawable.ic_broken_heart});
        } else {
            FirebaseEvents.sendEvent("feedback_menu_presented");
        }

        mView.findViewById(R.id.feedback_cancel).setOnClickListener((View view) -> {
            if (mFeedbackType == FeedbackType.RATING_REQUEST) {
                FirebaseEvents.sendEvent("feedback_rate_cancel", analyticsBundle);
            } else {
                FirebaseEvents.sendEvent("feedback_menu_cancel");
            }
            CommonTools.hideSoftKeyboard(mFeedbackTextInputEditText);
            onFinish();
        });

        // Any non-default mode hides the captcha even when the identity has no email, so only
        // DEFAULT mode can be blocked by it.
        if (mFeedbackType != FeedbackType.DEFAULT) {
            mCaptchaView.setVisibility(View.GONE);
        }

        mFeedbackTextInputEditText = mView.findViewById(R.id.editText);

        // Touching the message field hides the helper text; returning false lets the touch still
        // reach the field so it can take focus. onResume shows the helper again.
        mFeedbackTextInputEditText.setOnTouchListener((view, motionEvent) -> {
            mView.findViewById(R.id.feedback_textview).setVisibility(View.GONE);
            return false;
        });

        mFeedbackTextInputEditText.addTextChangedListener(textChangedListener);

        final String prefix;
        if (mFeedbackType == FeedbackType.RATING_REQUEST) {
            prefix = getResources().getString(R.string.feedback_message_prefix);
        } else {
            prefix = "";
        }

        sendFeedbackButton = mView.findViewById(R.id.button);
        // Starts disabled and dimmed; the updateUi call at the end of this method sets the real
        // state.
        sendFeedbackButton.setAlpha(.5f);
        sendFeedbackButton.setEnabled(false);

        sendFeedbackButton.setOnClickListener(view -> {
            // The captcha is checked only in default mode and while visible; on a mismatch a new
            // challenge is drawn and nothing is sent.
            if (mFeedbackType == FeedbackType.DEFAULT && !mCaptchaView.isValid() && mCaptchaView.getVisibility() == View.VISIBLE) {
                FirebaseEvents.sendCaptchaFailed();
                Smore.getInstance().getCommonTools().showErrorSnackBar(getView(), "Captcha does not match");
                mCaptchaView.randomize();
                return;
            }
            if (mFeedbackType == FeedbackType.RATING_REQUEST) {
                FirebaseEvents.sendEvent("feedback_rate_submit", analyticsBundle);
            } else {
                FirebaseEvents.sendEvent("feedback_menu_submit");
            }
            String message = mFeedbackTextInputEditText.getText().toString();
            // The prefix is empty in default mode, so only rating requests get extra text in front
            // of the message.
            message = prefix + message;

            mPresenter.sendFeedback(getUserEmail(), message);
        });

        updateUi();

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mView.findViewById(R.id.feedback_textview).setVisibility(View.VISIBLE);
        CommonTools.getInstance().hideSoftKeyboard();
    }

    /**
     * Only relabels the button to show that sending is under way; it does not disable it.
     */
    public void updateButtonText() {
        if (sendFeedbackButton != null) {
            sendFeedbackButton.setText(R.string.Sending);
        }
    }

    private void updateUi() {
        // Example: the message "Hi" with no identity email and an empty email field fails
        // isValidEmail, so the button stays dimmed and the email layout shows its error.
        boolean hasMessage = !TextUtils.isEmpty(getEditText().getText().toString());
        boolean hasValidEmail = CommonTools.isValidEmail(getUserEmail());

        if (hasMessage && hasValidEmail) {
            sendFeedbackButton.setEnabled(true);
            sendFeedbackButton.setAlpha(1f);
            userEmailTextInputLayout.setError(null);
        } else {
            sendFeedbackButton.setEnabled(false);
            sendFeedbackButton.setAlpha(0.5f);
            // The email error depends only on the email: it shows whenever the email is invalid,
            // even if the message is also empty, and is cleared otherwise.
            if (!hasValidEmail) {
                userEmailTextInputLayout.setError(getString(R.string.dialog_enter_valid_email));
            } else {
                userEmailTextInputLayout.setError(null);
            }
        }
    }

    /**
     * The identity email wins when it is present and non-empty; otherwise the text typed in the
     * email field is used as is, untrimmed.
     */
    private String getUserEmail() {
        Identity id = Smore.getInstance().getUserIdentity();
        String email = null;
        if (id != null) {
            email = id.getEmail();
        }
        if (TextUtils.isEmpty(email)) {
            email = userEmailEditText.getText().toString();
        }
        return email;
    }

    public void onFinish() {
        onFinish.run();
    }

    /**
     * Returns without doing anything when no MainActivity is attached; if the history has nothing
     * to go back to, the home screen is selected instead.
     */
    private void close() {
        MainActivity activity = getMainActivity();
        if(activity == null) {
            return;
        }
        if(!activity.getHistory().canGoBack()) {
            activity.selectAndGoToHome(false);
        } else {
            FlowStack.goBack();
        }
    }

    @Override
    public void onStop() {
        CommonTools.hideSoftKeyboard(mFeedbackTextInputEditText);
        super.onStop();
    }
}

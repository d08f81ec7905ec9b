/*
 * Handles the onboarding step that asks for a phone number. The text-me button records the click
 * time and passes the trimmed input to processPhoneNumber. Skip passes an empty string, which
 * opens a confirm dialog. A valid number goes to the presenter's join or phone-update request,
 * depending on the signed-in state. While a request runs, makeSpin(true) disables the button. A
 * sticky updateViewText event delivered on the main thread stops the spinner and re-enables the
 * button no sooner than five seconds after the last click. Registration with EventBus happens in
 * onResume, and unregistration happens in onDestroy.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltedex.flowstack.FlowStack;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.events.updateViewText;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.DILog;
import com.syverex.SmoreApp.helpers.EditTextWatcher;
import com.syverex.SmoreApp.helpers.Emoji;
import com.syverex.SmoreApp.helpers.HtmlHelper;
import com.syverex.SmoreApp.helpers.Placeholder;
import com.syverex.SmoreApp.helpers.Util;
import com.syverex.SmoreApp.presenter.OnBoardingPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignupNumberFragment extends OnBoardingFragment {

    private static final String TAG = SignupNumberFragment.class.getSimpleName();

    private IconButton mTextMeButton;
    private TextInputEditText mPhoneNumber;
    private TextInputLayout mPhoneNumberError;
    private long mButtonClickTime;
    private Runnable mEnableButtonRunnable;

    public static SignupNumberFragment newInstance(AppUser appUser) {
        SignupNumberFragment frag = new SignupNumberFragment();
        frag.mPresenter = new OnBoardingPresenter(appUser, frag);
        return frag;
    }

    /**
     * Being sticky, an event posted before this fragment registers in onResume is still delivered
     * on registration, and it runs on the main thread so it may touch the button.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(updateViewText updateIconText) {
        makeSpin(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_number, container, false);

        Button cantVerify = view.findViewById(R.id.fragment_signup_number_trouble);
        HtmlHelper.formatUnderline(cantVerify);

        // The points header is hidden when the settings carry no onboarding points value.
        if (Smore.getInstance().getSettings().getOnboardingPoints() == null) {
            view.findViewById(R.id.layout_onboardingstepheader_points).setVisibility(View.GONE);
        }

        ((TextView) view.findViewById(R.id.textview_signupnumber_promptdescription)).setText(
                getStringSafely(R.string.your_number_prompt_description, getStringSafely(R.string.app_name)));
        ((ImageView) view.findViewById(R.id.imageview_stepdot4)).setImageResource(R.drawable.ic_dot_selected);
        Emoji.apply((TextView) view.findViewById(R.id.textview_signupnumber_yournumberprompt), R.string.signupnumber_yournumberprompt, new int[] {R.drawable.ic_telephone_receiver});
        String email = Smore.getInstance().getSettings().getSupportEmail();
        // The help text is filled with the app name twice and then passed to
        // Placeholder.replaceWith together with a mailto: URI and the plain support address.
        final String helpMsg =  Placeholder.replaceWith(getStringSafely(R.string.onboarding_signup_help_msg, getStringSafely(R.string.app_name), getStringSafely(R.string.app_name)),
                "mailto:"+email,
                email);
        cantVerify.setPaintFlags(cantVerify.getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG);

        cantVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlowStack.goTo(DialogAlertFragmentA.newInstance(null, helpMsg, 3, null, null));
            }
        });

        mPhoneNumber = view.findViewById(R.id.edittext_phonenumber);
        mPhoneNumberError = view.findViewById(R.id.textinputlayout_phonenumber);
        mPhoneNumber.addTextChangedListener(new EditTextWatcher(mPhoneNumberError));
        // The field is pre-filled with the number the presenter already holds.
        mPhoneNumber.setText(mPresenter.getPhoneNumber());

        // On finger lift, a touch whose raw x lies within the end drawable's width of the field's
        // right edge opens the about-phone dialog and consumes the event. For example, with right
        // 1000 and a 60-pixel icon, x 940 or more opens the dialog. Any other touch returns false
        // so normal editing continues. The field must have a relative end drawable at index 2, or
        // this lookup fails.
        mPhoneNumber.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (event.getRawX() >= (mPhoneNumber.getRight() - mPhoneNumber.getCompoundDrawablesRelative()[2].getBounds().width())) {
                    FlowStack.goTo(DialogAlertFragmentE.newInstance(getString(R.string.about_phone), getString(R.string.about_phone_desc)));
                    return true;
                }
            }

            return false;
        });

        mTextMeButton = view.findViewById(R.id.button_signupnumber);
        mTextMeButton.setOnClickListener(v -> {
            // The click time is stored before processing so makeSpin can later compute the
            // five-second re-enable delay from it.
            mButtonClickTime = System.currentTimeMillis();
            processPhoneNumber(mPhoneNumber.getText().toString().trim());
        });

        view.findViewById(R.id.fragment_signup_number_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty string always leads to the skip dialog in processPhoneNumber.
                processPhoneNumber("");
            }
        });

        DILog.d(TAG, "start number animation from " + mPresenter.getOldUserPoints() + " to " + mPresenter.getUserPoints());
        startNumberAnimation(view);

        // Posted by makeSpin(false) to re-enable the button once the delay has passed.
        mEnableButtonRunnable = new Runnable() {
            @Override
            public void run() {
                if (mTextMeButton != null)
                    mTextMeButton.setEnabled(true);
            }
        };

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().removeStickyEvent(this);
        // Unregistering here pairs with the registration in onResume.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check avoids registering twice when onResume runs again, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The order of checks matters. Empty raw input opens the skip dialog before the sanitized
     * value is looked at. A null sanitized value shows the invalid-number error. A missing app
     * user or access token leads to join. An existing user with an identity leads to a phone
     * update request. A user with a token but no identity matches no branch, so nothing happens.
     */
    private void processPhoneNumber(String mdn) {
        String processed = Util.sanitizePhoneNumber(mdn);
        if (mdn.isEmpty()) {
            presentSkipDialog();
        }
        else if (processed == null) {
            CommonTools.showTextInputError(mPhoneNumber, mPhoneNumberError, R.string.mdn_error_invalid_phone_number);
        }
        else if (Smore.getInstance().getAppUser() == null || Smore.getInstance().getAppAccessToken() == null) {
            mPresenter.join(processed);
        }
        else if (Smore.getInstance().getAppUser().getIdentity() != null) {
            DILog.d(TAG, "User retried to verify phone number");
            mPresenter.sendPhoneUpdateRequest(processed, false);
        }
    }

    /**
     * Accepting joins without a phone number by passing null, and cancelling leaves the screen as
     * it is.
     */
    public void presentSkipDialog() {
        FlowStack.goTo(DialogAlertFragmentC.newInstance("Skip Phone Number?", "You will still need to verify your phone number prior to redeeming your points.", "ACCEPT", "CANCEL", new Runnable() {
            @Override
            public void run() {
                mPresenter.join(null);
            }
        }, new Runnable() {
            @Override
            public void run() {
                //Do Nothing
            }
        }));
    }

    public void presentDuplicatePhoneDialog(String errorMessage, final String mdn) {
        // The given error message is prefixed to the go-to-login prompt, and "yes" opens code
        // login pre-filled with the same number.
        FlowStack.goTo(DialogAlertFragmentB.newInstance(null, errorMessage + getStringSafely(R.string.onboarding_signup_goto_login), getStringSafely(R.string.yes), getStringSafely(R.string.no), new Runnable() {
            @Override
            public void run() {
                FlowStack.goTo(LoginWithCodeFragment.newInstance(mdn));
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Do nothing
            }
        }));

    }

    @Override
    public void onStop() {
        super.onStop();
        // The keyboard is hidden whenever the fragment stops, so it does not stay open over the
        // next screen.
        CommonTools.hideSoftKeyboard(mPhoneNumber);
    }

    @Override
    public void makeSpin(boolean spin) {
        if (mTextMeButton != null) {
            mTextMeButton.setText(spin ? "{fa-circle-o-notch spin} SENDING" : Smore.getInstance().getString(R.string.action_text_me));
            if (spin) {
                mTextMeButton.setEnabled(false);
            } else if (!mTextMeButton.isEnabled()) {
                new Handler(Looper.getMainLooper()).postDelayed(mEnableButtonRunnable, mButtonClickTime + 5000 - System.currentTimeMillis());
            }
        }
    }
}

/*
 * Onboarding step that collects a birth year. newInstance wraps the user in an
 * OnBoardingPresenter, whose stored year fills the field when the view is built. The Keep going
 * button trims the input and passes it to processAge, which either shows an error on the input
 * layout or stores the year, logs an analytics event and moves to the demo ad step with the
 * presenter's model. A tap on the field's trailing icon opens an explanation dialog. A referral
 * link opens the referral step unless referrals are disabled in the settings.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eltedex.flowstack.FlowStack;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.EditTextWatcher;
import com.syverex.SmoreApp.helpers.Emoji;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.helpers.HtmlHelper;
import com.syverex.SmoreApp.presenter.OnBoardingPresenter;

// Onboarding step asking for the birth year
public class AgeFragment extends OnBoardingFragment {
    private final String TAG = AgeFragment.class.getSimpleName();

    private TextInputEditText mAge;
    private TextInputLayout mAgeError;

    private IconButton mKeepGoingButton;


    public static AgeFragment newInstance(AppUser user) {
        AgeFragment fragment = new AgeFragment();
        // The presenter has to exist before onCreateView, which reads the birth year and referral
        // code from it.
        fragment.mPresenter = new OnBoardingPresenter(user, fragment);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_age, container, false);

        View pointsLayout = view.findViewById(R.id.layout_onboardingstepheader_points);
        // The points header is hidden when the settings provide no onboarding points.
        if (Smore.getInstance().getSettings().getOnboardingPoints() == null) {
            pointsLayout.setVisibility(View.GONE);
        }

        ((ImageView)view.findViewById(R.id.imageview_stepdot2)).setImageResource(R.drawable.ic_dot_selected);

        startNumberAnimation(view);

        Emoji.apply((TextView)view.findViewById(R.id.textview_birth_year_prompt), getStringSafely(R.string.your_birth_year_prompt), new int[] { R.drawable.ic_wrapped_gift });

        mAge = view.findViewById(R.id.edittext_age);
        mAgeError = view.findViewById(R.id.textinputlayout_age);
        mAge.addTextChangedListener(new EditTextWatcher(mAgeError));

        mAge.setText(mPresenter.getBirthYear());

        // Only ACTION_UP is inspected; every other event returns false, so normal focusing and
        // typing carry on.
        mAge.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Index 2 of the relative drawables is the end icon, and a tap counts as hitting
                // it when its raw X lies within that icon's width of the field's right edge. For
                // example, with right 1000 and an icon 60 wide, any X from 940 up opens the
                // dialog.
                if (event.getRawX() >= (mAge.getRight() - mAge.getCompoundDrawablesRelative()[2].getBounds().width())) {
                    FlowStack.goTo(DialogAlertFragmentE.newInstance("About Your Age", "We may share your age with our ad partners. " +
                            "Your age may influence the ads or content that you see on your lockscreen."));
                    // Consuming the event keeps this tap from also reaching the field's own touch
                    // handling.
                    return true;
                }
            }
            return false;
        });

        mKeepGoingButton = view.findViewById(R.id.fragment_age_button_age);
        mKeepGoingButton.setOnClickListener(view1 -> processAge(mAge.getText().toString().trim()));

        TextView referralButton = view.findViewById(R.id.referral_code_button);
        if (mPresenter.getModel().getReferralCode() != null && mPresenter.getModel().getReferralCode().length() > 0) {
            updateReferralButton(true);
        }
        HtmlHelper.formatUnderline(referralButton);
        referralButton.setOnClickListener(view1 -> FlowStack.goTo(OnBoardingReferralFragment.newInstance(mPresenter.getModel())));
        // With referrals disabled in the settings, the button is hidden entirely.
        if (!Smore.getInstance().getSettings().getReferralsEnabled()) {
            referralButton.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Returns early when no view exists. Otherwise it picks the "entered" or "have a code" label
     * and underlines the new text.
     */
    public void updateReferralButton(boolean alreadyEntered) {
        View view = getView();
        if (view == null) return;

        TextView referralButton = view.findViewById(R.id.referral_code_button);
        if (alreadyEntered) {
            referralButton.setText(getString(R.string.join_referral_code_entered));
        } else {
            referralButton.setText(getString(R.string.join_have_a_referral_code));
        } 
        HtmlHelper.formatUnderline(referralButton);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The keyboard is hidden whenever the step stops, so it does not stay open over the next
        // screen.
        CommonTools.hideSoftKeyboard(mAge);
    }

    private void processAge(@NonNull String age) {
        // Parsed before any check; -1 marks input that could not be read as a year.
        int enteredYear = CommonTools.getFormattedBirthYear(age);

        // Checks run in order: empty, unreadable or too old, too young, then accept. For example,
        // "abc" parses to -1 and gets the invalid-year error, not the required one.
        if (age.isEmpty()) {
            CommonTools.showTextInputError(mAge, mAgeError, R.string.your_birth_year_is_required);
        } else if (enteredYear == -1 || CommonTools.isYearTooOld(enteredYear)) {
            CommonTools.showTextInputError(mAge, mAgeError, R.string.birth_year_is_invalid);
        } else if (CommonTools.isYearTooYoung(enteredYear)) {
            CommonTools.showTextInputError(mAge, mAgeError, getStringSafely(R.string.birth_year_is_too_young, getStringSafely(R.string.app_name)));
        } else {
            // Stores the trimmed text the user typed, not the parsed enteredYear.
            mPresenter.setBirthYear(age);
            FirebaseEvents.sendEventOnboardingBirthYear();
            FlowStack.goTo(OnboardingDemoAdFragment.newInstance(mPresenter.getModel()));
        }
    }

    /**
     * Reruns the animation on the fragment's current root view, for callers outside view creation.
     */
    public void startNumberAnimation() {
        startNumberAnimation(getView());
    }
}

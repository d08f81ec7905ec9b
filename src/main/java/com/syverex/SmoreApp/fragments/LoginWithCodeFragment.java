package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltedex.flowstack.State;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.EditTextWatcher;
import com.syverex.SmoreApp.helpers.Emoji;
import com.syverex.SmoreApp.helpers.HtmlHelper;
import com.syverex.SmoreApp.helpers.ThreadHelper;
import com.syverex.SmoreApp.helpers.Util;
import com.syverex.SmoreApp.presenter.OnBoardingPresenter;
import com.syverex.SmoreApp.views.KeyboardSensitiveConstraintLayout;

/**
 * A simple {@link Fragment} subclass. Use the {@link LoginWithCodeFragment#newInstance} factory
 * method to create an instance of this fragment.
 */
public class LoginWithCodeFragment extends OnBoardingFragment implements KeyboardSensitiveConstraintLayout.OnKeyboardShowHideListener {

  @State
  OnBoardingPresenter mPresenter;

  private TextInputEditText mPhoneOrEmail;
  private TextInputLayout mPhoneNumberError;
  private Button mLoginButton;
  private TextView mAgreeTermsText;
  private long mButtonClickTime;
  /**
   * Set in onCreateView; used by makeSpin to re-enable the login button after a delay.
   */
  private Runnable mEnableButtonRunnable;
  /**
   * Only read in onCreateView, where a non-null value is put into the input field.
   */
  @Nullable private String mPrefilledPhoneOrEmail = null;

  public LoginWithCodeFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment LoginWithCodeFragment.
   */
  public static LoginWithCodeFragment newInstance() {
    return newInstance(null);
  }


  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param prefilledPhoneOrEmail Optional parameter to prefill phone or email field
   * @return A new instance of fragment LoginWithCodeFragment.
   */
  public static LoginWithCodeFragment newInstance(@Nullable String prefilledPhoneOrEmail) {
    LoginWithCodeFragment fragment = new LoginWithCodeFragment();
    // Each login screen starts with a new, empty AppUser.
    fragment.mPresenter = new OnBoardingPresenter(new AppUser(), fragment);
    fragment.mPrefilledPhoneOrEmail = prefilledPhoneOrEmail;
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_login_with_code, container, false);

    Emoji.apply(
      (TextView) view.findViewById(R.id.textview_loginwithcodenumberprompt),
      R.string.enter_phone_or_email,
      R.drawable.ic_telephone_receiver,
      R.drawable.ic_envelop
    );

    ((KeyboardSensitiveConstraintLayout) view.findViewById(R.id.login_keyboard_relative_layout)).setKeyboardListener(this);

    mPhoneOrEmail = view.findViewById(R.id.edittext_codeloginphonenumber);
    mPhoneNumberError = view.findViewById(R.id.textiputlayout_codeloginerror);
    mPhoneOrEmail.addTextChangedListener(new EditTextWatcher(mPhoneNumberError));

    mAgreeTermsText = view.findViewById(R.id.agree_terms_text);
    HtmlHelper.addLink(
      view,
      R.id.agree_terms_text,
      getString(R.string.terms_of_services_link),
      Smore.getInstance().getSettings().getTermsAndConditionsUrl()
    );
    HtmlHelper.addLink(
      view,
      R.id.agree_terms_text,
      getString(R.string.privacy_policy_link),
      Smore.getInstance().getSettings().getPrivacyPolicyUrl()
    );

    if (mPrefilledPhoneOrEmail != null) {
      mPhoneOrEmail.setText(mPrefilledPhoneOrEmail);
    }

    mLoginButton = view.findViewById(R.id.button_loginwithcode);

    // The click time is stored first so makeSpin can hold the button disabled for 5 seconds from
    // this click.
    mLoginButton.setOnClickListener((View clickedView) -> {
      mButtonClickTime = System.currentTimeMillis();
      String raw = mPhoneOrEmail.getText().toString().trim();
      String sanitized = Util.sanitizePhoneNumber(raw);

      // Input is trimmed first, so input of only spaces counts as empty.
      if (raw.isEmpty()) {
        // input was empty.
        CommonTools.showTextInputError(
          mPhoneOrEmail,
          mPhoneNumberError,
          getStringSafely(R.string.phone_number_is_required, getStringSafely(R.string.app_name))
        );
      } else if (sanitized == null) {
        // input text was not a valid phone number.
        if (raw.contains("@")) {
          // Text that fails phone sanitizing but contains "@" is sent with mode 1; anything else
          // is rejected as an invalid phone number.
          mPresenter.login(raw, 1);
        } else {
          CommonTools.showTextInputError(
            mPhoneOrEmail,
            mPhoneNumberError,
            R.string.mdn_error_invalid_phone_number
          );
        }
      } else {
        // user input is valid.
        mPresenter.login(sanitized, 2);
        // hide the keyboard.
        CommonTools.hideSoftKeyboard(mPhoneOrEmail);
      }
    });

    // Checks for null because the delayed run may come after the view is gone.
    mEnableButtonRunnable = () -> {
      if (mLoginButton != null) {
        mLoginButton.setEnabled(true);
      }
    };

    // Called last, once every view the presenter may touch is bound.
    mPresenter.checkAnonymousAutoLogin();
    return view;
  }

  @Override
  public void onGoBack() {
    super.onGoBack();
    // Hides the keyboard so it does not stay open over the previous screen.
    CommonTools.hideSoftKeyboard(mPhoneOrEmail);
  }

  // overridden from OnboardingFragment.
  @Override
  public void makeSpin(boolean on) {
    // The button is disabled while a request runs, so repeat taps cannot send another login.
    if (on) {
      if (mLoginButton != null) {
        mLoginButton.setEnabled(false);
        mLoginButton.setText(R.string.loading_ellipsis);
      }
    } else {
      if (mLoginButton != null) {
        mLoginButton.setText(R.string.log_in);
        // Re-enables 5 seconds after the click: a click at t with spin off at t+2000 ms waits
        // another 3000 ms.
        if (!mLoginButton.isEnabled()) {
          // button was disabled, so re-enable it 5 seconds after the click.
          ThreadHelper.runOnMainThread((mButtonClickTime + 5000) - System.currentTimeMillis(), mEnableButtonRunnable);
        }
      }
    }
  }

  // overriden from KeyboardSensitiveConstraintLayout.OnKeyboardShowHideListener
  @Override
  public void onKeyboardShowHide(boolean show) {
    // While the keyboard is up, the terms text and the login button are hidden to free space.
    mAgreeTermsText.setVisibility(show ? View.GONE : View.VISIBLE);
    mLoginButton.setVisibility(show ? View.GONE : View.VISIBLE);
  }

}

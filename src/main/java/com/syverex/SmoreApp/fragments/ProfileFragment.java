/*
 * Shows the signed-in user's profile as four cards (name, gender, email, phone) plus a
 * change-password card, and lets the name and gender be edited in place. The ProfilePresenter
 * holds the model and performs saves; the fragment reads the model in display() and offers
 * updateIdentity and updateAdProfile to copy the edited name and chosen gender into an Identity.
 * The presenter can also call setSaveButtonTextToSaving and resetSaveButtonText to swap the save
 * buttons for their sending indicators. Phone and email edits go down to verification fragments
 * whose callbacks come back up and redraw the cards. At most one of the name and gender edit
 * panels is open at a time.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.eltedex.flowstack.FlowStack;
import com.eltedex.flowstack.State;
import com.google.android.material.textfield.TextInputLayout;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.SmoreAdProfile;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.enums.AccountUpdateType;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.Helper;
import com.syverex.SmoreApp.helpers.Util;
import com.syverex.SmoreApp.presenter.ProfilePresenter;

public class ProfileFragment extends SmoreFragment {
    private View mView;

    @State
    ProfilePresenter mPresenter;

    private RadioButton mFemaleRadioButton;
    private RadioButton mMaleRadioButton;
    private RadioButton mNonBinaryRadioButton;
    private CardView mChangePasswordCard;


    /**
     * Wires the presenter to the current app user and to this fragment before the fragment is
     * attached, so onViewCreated can call it straight away.
     */
    public static ProfileFragment newInstance() {
        ProfileFragment newFragment = new ProfileFragment();
        newFragment.mPresenter = new ProfilePresenter(Smore.getInstance().getAppUser(), newFragment);
        return newFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_profile,container,false);
        return mView;
    }

    /**
     * The order matters: the radio buttons and password card are looked up before display(),
     * because updateGenderCard checks the radio buttons and display() sets the card's visibility.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle saveInstanceState) {
        mPresenter.updateData();

        // ensures keyboard push up background instead of default one
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The save actions are the inline buttons wired below, not an options menu.
        setHasOptionsMenu(false);
        setTitle(getString(R.string.profile_title));

        mFemaleRadioButton = mView.findViewById(R.id.accountFemaleGenderToggleButton);
        mMaleRadioButton = mView.findViewById(R.id.accountMaleGenderToggleButton);
        mNonBinaryRadioButton = mView.findViewById(R.id.accountNonBinaryGenderToggleButton);

        mChangePasswordCard = mView.findViewById(R.id.account_change_password);
        mChangePasswordCard.setOnClickListener(v -> {
            FlowStack.goTo(ChangePasswordFragment.newInstance());
        });

        display();

        // Phone and email both open a verification screen; its completion callback returns with
        // goUp and redraws only if the presenter still has a model, since display() reads through
        // it.
        mView.findViewById(R.id.fragment_profile_phone).setOnClickListener(v -> {
            FlowStack.goDown(VerifyPhoneFragment.newInstance(() -> {
                FlowStack.goUp();
                if ( mPresenter.getModel() != null ) {
                    display();
                }
            }, true));
        });

        mView.findViewById(R.id.fragment_profile_email).setOnClickListener(v -> {
            FlowStack.goDown(VerifyEmailFragment.newInstance(() -> {
                FlowStack.goUp();
                if ( mPresenter.getModel() != null ) {
                    display();
                }
            }, true));
        });

        // Both editable cards start in read-only mode; tapping a card opens its edit panel.
        showNameEdit(false);
        showGenderEdit(false);
        mView.findViewById(R.id.fragment_profile_name).setOnClickListener(v -> {
            showNameEdit(true);
        });
        mView.findViewById(R.id.fragment_profile_gender).setOnClickListener(v -> {
            showGenderEdit(true);
        });
        // Each save button sends only its own field type, so saving the name does not resubmit the
        // gender and the reverse.
        mView.findViewById(R.id.account_action_save1).setOnClickListener((v) -> {
            mPresenter.saveAccountUpdates(AccountUpdateType.NAME);
        });
        mView.findViewById(R.id.account_action_save2).setOnClickListener((v) -> {
            mPresenter.saveAccountUpdates(AccountUpdateType.GENDER);
        });

        // Starts with the save buttons showing and the sending indicators hidden.
        resetSaveButtonText();
    }

    /**
     * Redraws every card from the presenter's model; a null model leaves the screen unchanged.
     */
    public void display() {
        if ( mPresenter.getModel() == null ) {
            return;
        }

        Identity identity = mPresenter.getModel().getIdentity();
        mPresenter.getModel().getAdProfile();

        updateNameCard(identity);
        updateGenderCard(identity);
        updateEmailCard(identity);
        updatePhoneCard(identity);

        // The change-password card is hidden when CommonTools.isNewOnBoardingUser returns true for
        // the identity's creation time, and shown otherwise.
        if ( mChangePasswordCard != null && identity != null ) {
            mChangePasswordCard.setVisibility(CommonTools.isNewOnBoardingUser(identity.getCreatedDt()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Copies the trimmed name field into the identity only when Util.checkName accepts it;
     * otherwise it shows an error snackbar, leaves the identity unchanged and returns false.
     */
    public boolean updateIdentity(Identity identity) {
        // text field
        String nameStr = ((EditText)mView.findViewById(R.id.account_name)).getText().toString().trim();
        if (Util.checkName(nameStr)) {
            identity.setFirstName(nameStr);
            return true;
        }
        CommonTools.getInstance().showErrorSnackBar(getStringSafely(R.string.verify_error_invalid_name));
        return false;
    }

    /**
     * Maps the checked radio button to the stored gender code: female 1, male 2, nonBinary 3, the
     * same codes updateGenderCard reads back. With nothing checked the identity's gender is not
     * touched, so the initial 0 is never written.
     */
    public void updateAdProfile(Identity identity) {
        Integer gender = 0;
        SmoreAdProfile.Gender theGender = getSelectedGender();
       if ( theGender != null ) {
            switch(theGender) {
                case male:
                    gender = 2;
                    break;
                case female:
                    gender = 1;
                    break;
                case nonBinary:
                    gender = 3;
                    break;
            }
            identity.setGender(gender);
        }
    }

    /**
     * Checks male, then female, then non-binary and returns the first one checked, or null when
     * none is.
     */
    private SmoreAdProfile.Gender getSelectedGender() {
        if( mMaleRadioButton.isChecked() ) {
            return SmoreAdProfile.Gender.male;
        }

        if( mFemaleRadioButton.isChecked() ) {
            return SmoreAdProfile.Gender.female;
        }

        if ( mNonBinaryRadioButton.isChecked() ) {
            return SmoreAdProfile.Gender.nonBinary;
        }

        return null;
    }

    /**
     * Any other menu item saves with type NONE, and in every case the screen then goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if ( item.getItemId() == R.id.account_action_save1) {
            mPresenter.saveAccountUpdates(AccountUpdateType.NAME);
        }
        else if  ( item.getItemId() == R.id.account_action_save2 ) {
            mPresenter.saveAccountUpdates(AccountUpdateType.GENDER);
        }
        else {
            mPresenter.saveAccountUpdates(AccountUpdateType.NONE);
        }

        FlowStack.goBack();

        return super.onOptionsItemSelected(item);
    }

    private void clearErrors() {
        clearError(R.id.account_firstname_layout);
        mView.findViewById(R.id.account_error_gender).setVisibility(View.GONE);
    }

    private void clearError(int inputLayoutId) {
        ((TextInputLayout) mView.findViewById(inputLayoutId)).setError("");
    }

    /**
     * Clears all field errors first, then flags only this field: a layout with hint "Name" shows
     * "Name is required", and focus moves to the empty input.
     */
    private boolean ensureNotEmpty(int inputTextId, int layoutId) {
        clearErrors();

        EditText inputText = mView.findViewById(inputTextId);
        TextInputLayout layout = mView.findViewById(layoutId);
        String value = inputText.getText().toString();

        if( value.isEmpty() ) {
            layout.setError(layout.getHint() +  " is required");
            inputText.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Hides both save buttons and shows both sending indicators; resetSaveButtonText reverses
     * exactly these four views.
     */
    public void setSaveButtonTextToSaving() {
        mView.findViewById(R.id.account_action_save1).setVisibility(View.GONE);
        mView.findViewById(R.id.account_action_save2).setVisibility(View.GONE);

        mView.findViewById(R.id.account_action_save_sending1).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.account_action_save_sending2).setVisibility(View.VISIBLE);
    }

    public void resetSaveButtonText() {
        mView.findViewById(R.id.account_action_save1).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.account_action_save2).setVisibility(View.VISIBLE);

        mView.findViewById(R.id.account_action_save_sending1).setVisibility(View.GONE);
        mView.findViewById(R.id.account_action_save_sending2).setVisibility(View.GONE);
    }

    /**
     * Shows the gender error view and returns false when no radio button is checked.
     */
    private boolean ensureGenderPicked() {
        clearErrors();
        if ( getSelectedGender() == null ) {
            mView.findViewById(R.id.account_error_gender).setVisibility(View.VISIBLE);
            return  false;
        }

        return true;
    }

    @Override
    public void onStop() {
        // Hides the soft keyboard that the name edit field may have opened before the fragment
        // stops.
        CommonTools.hideSoftKeyboard(mView.findViewById(R.id.account_name));
        super.onStop();
    }

    private void updatePhoneCard(Identity identity) {
        if ( identity == null || mView == null ) {
            return;
        }

        String phoneText = identity.getPhone();
        // A null verified flag counts as unverified, so the number is shown disabled with the
        // error icon.
        boolean phoneNumberVerified = identity.getPhoneVerified() == null ? false : identity.getPhoneVerified();
        int verifyIconResId = phoneNumberVerified ? R.drawable.ic_check_circle : R.drawable.ic_error;

        ImageView iconView = mView.findViewById(R.id.account_change_phone_icon);
        TextView phonTextView = mView.findViewById(R.id.accountPhoneValue);
        phonTextView.setText(phoneText);
        phonTextView.setEnabled(phoneNumberVerified);
        iconView.setImageResource(verifyIconResId);
    }

    private void updateNameCard(Identity identity) {
        if ( identity == null ) {
            return;
        }

        View v = getView();
        if ( v == null ) {
            return;
        }

        EditText nameET = v.findViewById(R.id.account_name);
        nameET.setText(identity.getFirstName());

        TextView nameTV = v.findViewById(R.id.fragment_profile_display_name);
        nameTV.setText(identity.getFirstName());

        // The name checkmark is complete when the first name is neither null nor empty.
        updateCheckMark(R.id.fragment_profile_name_check, !Helper.isNullOrEmpty(identity.getFirstName()));
    }

    private void updateGenderCard(Identity identity) {
        // A null gender returns before the label is cleared, so the card keeps its previous text
        // and checkmark.
        if ( identity == null || identity.getGender() == null ) {
            return;
        }

        View v = getView();
        if ( v == null ) {
            return;
        }

        TextView genderTV = v.findViewById(R.id.fragment_profile_display_gender);
        genderTV.setText("");

        // Codes 1, 2 and 3 each check one radio button and set the label; any other code leaves
        // the label empty and the checkmark shows the error icon.
        if ( identity.getGender() == 1 ) {
            mFemaleRadioButton.setChecked(true);
            genderTV.setText(R.string.female);
        }

        if ( identity.getGender() == 2 ) {
            mMaleRadioButton.setChecked(true);
            genderTV.setText(R.string.male);
        }

        if ( identity.getGender() == 3 ) {
            mNonBinaryRadioButton.setChecked(true);
            genderTV.setText(R.string.non_binary);
        }

        updateCheckMark(R.id.fragment_profile_gender_check, identity.getGender() == 1 || identity.getGender() == 2 || identity.getGender() == 3);
    }

    private void updateEmailCard(Identity identity) {
        if ( identity == null || mView == null ) {
            return;
        }

        String email = identity.getEmail();
        boolean emailVerified = identity.getEmailVerified() == null ? false : identity.getEmailVerified();

        TextView emailTV = mView.findViewById(R.id.accountEmailValue);
        emailTV.setText(email);
        emailTV.setEnabled(emailVerified);

        updateCheckMark(R.id.account_change_email_icon, emailVerified);
    }

    /**
     * Shows ic_check_circle when complete and ic_error otherwise; it does nothing once the view is
     * gone.
     */
    private void updateCheckMark(int id, boolean isComplete) {
        if ( getView() == null ) {
            return;
        }

        ImageView iconView = getView().findViewById(id);
        iconView.setImageResource(isComplete ? R.drawable.ic_check_circle : R.drawable.ic_error);
    }

    /**
     * Opening the name editor closes the gender editor; the nested call passes false, so the two
     * methods never keep calling each other.
     */
    public void showNameEdit(boolean isEdit) {
        View v = getView();
        if ( v == null ) {
            return;
        }

        v.findViewById(R.id.fragment_profile_name).setVisibility(isEdit ? View.GONE : View.VISIBLE);
        v.findViewById(R.id.fragment_profile_name_edit).setVisibility(isEdit ? View.VISIBLE : View.GONE);

        if ( isEdit ) {
            showGenderEdit(false);
        }
    }

    public void showGenderEdit(boolean isEdit) {
        View v = getView();
        if ( v == null ) {
            return;
        }

        v.findViewById(R.id.fragment_profile_gender).setVisibility(isEdit ? View.GONE : View.VISIBLE);
        v.findViewById(R.id.fragment_profile_gender_edit).setVisibility(isEdit ? View.VISIBLE : View.GONE);

        if ( isEdit ) {
            showNameEdit(false);
        }
    }
}

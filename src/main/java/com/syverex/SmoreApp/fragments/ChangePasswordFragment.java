/*
 * Dialog for changing the password. Its button passes the old, new and repeated inputs to a
 * ChangePasswordPresenter created with this fragment, and the public setOldError, setPasswordError
 * and setRepeatError methods each show one message. Each of them clears all three field errors
 * first, so only one error is visible at a time. Cancel pops the flow stack, and stopping the
 * dialog hides the keyboard for all three fields.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltedex.flowstack.FlowDialogFragment;
import com.eltedex.flowstack.FlowStack;
import com.eltedex.flowstack.State;
import com.google.android.material.textfield.TextInputLayout;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.presenter.ChangePasswordPresenter;

public class ChangePasswordFragment extends FlowDialogFragment {

    @State
    ChangePasswordPresenter mPresenter;

    private View mView;

    public static ChangePasswordFragment newInstance() {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        // onCreate sets the style again with a light dialog theme, replacing the theme-less style
        // given here.
        fragment.setStyle(STYLE_NO_FRAME, 0);
        // The presenter is built here with this fragment, so it must be set before the save button
        // is pressed.
        fragment.mPresenter = new ChangePasswordPresenter(fragment);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_change_password, container, false);

        mView.findViewById(R.id.change_password_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FlowStack.goBack();
            }
        });

        mView.findViewById(R.id.change_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Raw untrimmed inputs are passed in the order old, new, repeat.
                mPresenter.changePassword(
                        getInput(R.id.change_password_old),
                        getInput(R.id.change_password_new),
                        getInput(R.id.change_password_repeat));
            }
        });

        return mView;
    }

    private String getInput(int id) {
        // Reads from mView, so it works only after onCreateView has inflated it.
        return ((TextView)mView.findViewById(id)).getText().toString();
    }

    private void setError(int id, String error) {
        // Clearing every field first leaves only the new error showing.
        clearErrors();
        ((TextInputLayout)mView.findViewById(id)).setError(error);
    }

    private void clearError(int id) {
        ((TextInputLayout)mView.findViewById(id)).setError("");
    }

    private void clearErrors() {
        clearError(R.id.change_password_old_layout);
        clearError(R.id.change_password_new_layout);
        clearError(R.id.change_password_repeat_layout);
    }

    public void setOldError() {
        setError(R.id.change_password_old_layout, "Failed logging in with old password!");
    }

    public void setPasswordError(String error) {
        setError(R.id.change_password_new_layout, error);
    }

    public void setRepeatError() {
        setError(R.id.change_password_repeat_layout, "Repeated password does not match!");
    }

    @Override
    public void onStop() {
        // The null check covers a dialog stopped before its view was ever created.
        hideSoftKeyboard();
        super.onStop();
    }

    private void hideSoftKeyboard() {
        if (mView != null) {
            CommonTools. hideSoftKeyboard(mView.findViewById(R.id.change_password_old));
            CommonTools. hideSoftKeyboard(mView.findViewById(R.id.change_password_new));
            CommonTools. hideSoftKeyboard(mView.findViewById(R.id.change_password_repeat));
        }
    }
}

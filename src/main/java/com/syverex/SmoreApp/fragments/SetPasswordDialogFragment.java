/*
 * Shows a frameless dialog where the user types a new password twice, and hands both texts to the
 * presenter built in newInstance from the access token and this fragment. Cancel pops the dialog
 * through FlowStack, and the confirm button forwards the raw field texts. The presenter then
 * reports back through setPasswordError, setRepeatError or reportError. Use newInstance to create
 * it, because the click handlers depend on mPresenter being set before onCreateView runs.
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
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.presenter.SetPasswordPresenter;

public class SetPasswordDialogFragment extends FlowDialogFragment {

    @State
    SetPasswordPresenter mPresenter;

    private View mView;

    public static SetPasswordDialogFragment newInstance(String accessToken) {
        SetPasswordDialogFragment frag = new SetPasswordDialogFragment();
        frag.setStyle(STYLE_NO_FRAME, 0);
        frag.mPresenter = new SetPasswordPresenter(accessToken, frag);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-applies the no-frame style with a light, minimum-width dialog theme, replacing the
        // theme id 0 passed in newInstance.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflated root is kept so getInput and the error helpers can look up fields later,
        // which means they only work after this method has run.
        mView = inflater.inflate(R.layout.fragment_set_password, container, false);

        mView.findViewById(R.id.fragment_set_password_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FlowStack.goBack();
            }
        });
        mView.findViewById(R.id.fragment_set_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are read when the button is clicked and passed untrimmed, new
                // password first and repeat second.
                mPresenter.changePassword(getInput(R.id.fragment_set_password_new), getInput(R.id.fragment_set_password_repeat));
            }
        });

        return mView;
    }

    private String getInput(int rid) {
        // The id must belong to a TextView (or subclass), otherwise the cast throws.
        return ((TextView) mView.findViewById(rid)).getText().toString();
    }

    private void setError(int rid, String msg) {
        // Clearing both layouts first means at most one field shows an error after any call.
        clearErrors();
        ((TextInputLayout) mView.findViewById(rid)).setError(msg);
    }

    private void clearError(int rid) {
        ((TextInputLayout) mView.findViewById(rid)).setError("");
    }

    private void clearErrors() {
        clearError(R.id.fragment_set_password_new_layout);
        clearError(R.id.fragment_set_password_repeat_layout);
    }

    public void setPasswordError(String msg) {
        setError(R.id.fragment_set_password_new_layout, msg);
    }

    public void setRepeatError() {
        setError(R.id.fragment_set_password_repeat_layout, "Repeated password does not match!");
    }

    public void reportError() {
        // The long Snackbar is anchored to the dialog's own root view.
        Snackbar.make(mView, "Unable to log in. Please contact support.", Snackbar.LENGTH_LONG).show();
    }
}

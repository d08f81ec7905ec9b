/*
 * Confirmation screen for deleting the account: the title is formatted with the app name, close
 * pops the flow stack, and the delete button hands off to the presenter's deleteAccount.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltedex.flowstack.FlowStack;
import com.eltedex.flowstack.State;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.presenter.SettingsPresenter;

public class DeleteAccountFragment extends SmoreFragment {
  @State SettingsPresenter mPresenter;

  public static DeleteAccountFragment newInstance() {
    DeleteAccountFragment result = new DeleteAccountFragment();

    // Each instance builds a fresh presenter from the current app user rather than reusing the one
    // DataFragment created.
    result.mPresenter = new SettingsPresenter(Smore.getInstance().getAppUser(), result);

    return result;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_delete_confirm, container, false);

    ((TextView) view.findViewById(R.id.fragment_delete_account_title)).setText(getString(R.string.delete_confirmation_title, getString(R.string.app_name)));
    view.findViewById(R.id.fragment_delete_account_close).setOnClickListener(view1 -> FlowStack.goBack());
    // Nothing further is asked of the user; the tap goes straight to the presenter.
    view.findViewById(R.id.fragment_delete_account_delete).setOnClickListener(view1 -> mPresenter.deleteAccount());

    return view;
  }

}

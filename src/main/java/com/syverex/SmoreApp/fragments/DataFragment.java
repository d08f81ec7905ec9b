/*
 * Shows an account data information screen whose three paragraphs are formatted with the app name.
 * Back and close return to the previous screen, and a delete button opens the delete confirmation
 * screen.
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

public class DataFragment extends SmoreFragment {
  @State SettingsPresenter mPresenter;

  public static DataFragment newInstance() {
    DataFragment result = new DataFragment();

    // The presenter is built from the current app user and this fragment, in the same way
    // DeleteAccountFragment builds its own.
    result.mPresenter = new SettingsPresenter(Smore.getInstance().getAppUser(), result);

    return result;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_data, container, false);

    ((TextView) view.findViewById(R.id.fragment_data_p_1)).setText(getStringSafely(R.string.delete_account_p_1, getStringSafely(R.string.app_name), getStringSafely(R.string.app_name)));
    ((TextView) view.findViewById(R.id.fragment_data_p_2)).setText(getStringSafely(R.string.delete_account_p_2, getStringSafely(R.string.app_name)));
    ((TextView) view.findViewById(R.id.fragment_data_p_3)).setText(getStringSafely(R.string.delete_account_p_3, getStringSafely(R.string.app_name)));

    // Back and close both just pop the flow stack; neither touches the presenter.
    view.findViewById(R.id.fragment_data_back).setOnClickListener(view1 -> FlowStack.goBack());
    view.findViewById(R.id.fragment_data_close).setOnClickListener(view1 -> FlowStack.goBack());
    // Deletion is not done here: the confirmation screen creates its own SettingsPresenter and
    // calls deleteAccount there.
    view.findViewById(R.id.fragment_data_delete).setOnClickListener(view1 -> FlowStack.goTo(DeleteAccountFragment.newInstance()));

    return view;
  }

}

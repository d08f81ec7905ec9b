/*
 * Shows a screen asking the user to upgrade the app, with a button that opens the upgrade URL
 * supplied by ForceUpgradePresenter in whatever app handles an ACTION_VIEW intent. newInstance
 * creates the presenter. onCreateView wires the button and fills the button label and body text
 * with the app name.
 */
package com.syverex.SmoreApp.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.eltedex.flowstack.FlowStack;
import com.eltedex.flowstack.State;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.presenter.ForceUpgradePresenter;

public class ForceUpgradeFragment extends SmoreFragment {

    @State
    ForceUpgradePresenter mPresenter;

    public static ForceUpgradeFragment newInstance() {
        ForceUpgradeFragment fragment = new ForceUpgradeFragment();

        // The presenter is only created here, with null as its first argument and this fragment as
        // its second. onCreateView's click handler reads mPresenter, so instances must come from
        // newInstance.
        fragment.mPresenter = new ForceUpgradePresenter(null, fragment);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_force_upgrade, container, false);

        view.findViewById(R.id.fragment_force_upgrade_button).setOnClickListener((View v) -> {
            // The URL is read from the presenter at click time, not when the view is built. The
            // intent is started through FlowStack's activity rather than through the fragment.
            Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mPresenter.getUpgradeUrl()));
            FlowStack.getActivity().startActivity(browseIntent);
        });

        ((Button) view.findViewById(R.id.fragment_force_upgrade_button)).setText(getStringSafely(R.string.force_upgrade_button, getStringSafely(R.string.app_name)));

        ((TextView) view.findViewById(R.id.fragment_force_upgrade_text)).setText(getStringSafely(R.string.fragment_force_upgrade_text, getStringSafely(R.string.app_name)));

        // The title is a literal string, not a string resource, so it is not localised.
        setTitle("Please Upgrade");

        return view;
    }

}

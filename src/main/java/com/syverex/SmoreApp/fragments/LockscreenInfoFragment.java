/*
 * Static information screen about the lockscreen, with no presenter or saved state. It sets the
 * title, wires a manage button that opens AppsDialogFragment, and fills two text views from string
 * resources using the app name and the daily usage points from the app settings.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.Emoji;
import com.syverex.SmoreApp.helpers.HtmlHelper;

/**
 * A fragment containing text information about the Lockscreen.
 */
public class LockscreenInfoFragment extends SmoreFragment {

    /**
     * No arguments or presenter are needed, so the factory only constructs the fragment.
     */
    public static LockscreenInfoFragment newInstance() {
        LockscreenInfoFragment fragment = new LockscreenInfoFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lockscreen_info, container, false);

        setTitle("Lockscreen");

        view.findViewById(R.id.fragment_lockscreen_info_manage).setOnClickListener((View v) -> {
            // The string is passed unchanged to AppsDialogFragment.newInstance.
            FlowStack.goTo(AppsDialogFragment.newInstance("lockscreen_info_screen"));
        });

        // The manage button's label is set through Emoji.apply together with the star drawable.
        Emoji.apply((TextView) view.findViewById(R.id.fragment_lockscreen_info_manage), getStringSafely(R.string.fragment_lockscreen_info_manage), R.drawable.ic_star_white_24dp);

        // The format receives the daily usage points first and the app name second. Both are read
        // from settings each time the view is created.
        HtmlHelper.formatNoHtml((TextView) view.findViewById(R.id.fragment_lockscreen_info_text1), R.string.lockscreen_info_text1, Smore.getInstance().getSettings().getDailyUsagePoints(), getStringSafely(R.string.app_name));

        ((TextView) view.findViewById(R.id.fragment_lockscreen_info_text2)).setText(getStringSafely(R.string.lockscreen_info_text2, getStringSafely(R.string.app_name)));

        return view;
    }

}

/*
 * Builds the About screen from fragment_about. The title names the app, and the body text has its
 * placeholders filled with a version string and four URLs taken from the settings before its links
 * are made clickable. Both buttons call close, which pops the flow stack when the activity's
 * history can go back and otherwise selects the home screen.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.BaseMainActivity;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.HtmlHelper;
import com.syverex.SmoreApp.helpers.Placeholder;

public class AboutFragment extends SmoreFragment {

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        setTitle("About");

        view.findViewById(R.id.about_cancel).setOnClickListener(view1 -> close());
        view.findViewById(R.id.about_ok).setOnClickListener(view1 -> close());

        TextView tv = view.findViewById(R.id.about_title);
        tv.setText(getStringSafely(R.string.about_smore, getStringSafely(R.string.app_name)));
        // Values fill the placeholders in R.string.about by position: version, ad targeting URL,
        // terms, privacy policy, then FAQ URL, so reordering them here swaps the links.
        HtmlHelper.apply(view, R.id.about, Placeholder.replaceWith(
                getText(R.string.about),
                "2.1.20-stingray",
                Smore.getInstance().getSettings().getAdTargetingUrl(),
                Smore.getInstance().getSettings().getTermsAndConditionsUrl(),
                Smore.getInstance().getSettings().getPrivacyPolicyUrl(),
                Smore.getInstance().getSettings().getFaqUrl()
        ));
        // Runs after apply so that the links in the text just set become clickable.
        HtmlHelper.makeClickableLinks(view, R.id.about);

        return view;
    }

    private void close() {
        BaseMainActivity mainActivity = getMainActivity();
        // With no attached activity there is no history to consult, so the click does nothing.
        if (mainActivity == null) return;

        // With nothing to go back to, the home screen is selected instead of popping the flow
        // stack.
        if (!mainActivity.getHistory().canGoBack()) {
            mainActivity.selectAndGoToHome(false);
        } else {
            FlowStack.goBack();
        }
    }
}

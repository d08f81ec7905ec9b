/*
 * Two-page terms screen. Page 1 shows the terms texts, each formatted with the app name and
 * carrying policy links, and its accept button pushes a new TermsFragment for page 2 with the same
 * model. Page 2 shows its title with terms and privacy links, and its accept button hands control
 * to TermsPresenter.accept. The page number is stored in the presenter, which newInstance sets.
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
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.helpers.HtmlHelper;
import com.syverex.SmoreApp.presenter.TermsPresenter;

public class TermsFragment extends SmoreFragment {

    /**
     * Created in newInstance and kept with the saved state; onCreateView reads its page with no
     * null check.
     */
    @State
    TermsPresenter mPresenter;

    private View mView;

    public static TermsFragment newInstance(AppUser model, int page) {
        TermsFragment terms = new TermsFragment();
        terms.mPresenter = new TermsPresenter(model, terms);
        terms.mPresenter.setPage(page);
        return terms;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only page 2 selects the second layout; any other value, such as 1 or 0, builds the first
        // page.
        if (mPresenter.getPage() == 2) {
            mView = inflater.inflate(R.layout.fragment_terms2, container, false);
            TextView title = (TextView) mView.findViewById(R.id.fragment_terms2_title);
            title.setText(getStringSafely(R.string.terms_2_title, getStringSafely(R.string.app_name)));
            // Link URLs are read from the app settings each time the view is created.
            HtmlHelper.addLink(mView, R.id.fragment_terms2_terms, "Terms and Conditions of Service", Smore.getInstance().getSettings().getTermsAndConditionsUrl());
            HtmlHelper.addLink(mView, R.id.fragment_terms2_privacy, "Privacy Policy", Smore.getInstance().getSettings().getPrivacyPolicyUrl());
            mView.findViewById(R.id.fragment_terms2_accept).setOnClickListener(v -> mPresenter.accept());
        } else {
            mView = inflater.inflate(R.layout.fragment_terms, container, false);
            TextView title = (TextView) mView.findViewById(R.id.fragment_terms_title);
            // Each string resource takes the app name as its format argument.
            title.setText(getStringSafely(R.string.terms_title, getStringSafely(R.string.app_name)));
            TextView description = (TextView) mView.findViewById(R.id.fragment_terms_description);
            description.setText(getStringSafely(R.string.terms_description, getStringSafely(R.string.app_name)));
            TextView incentive = (TextView) mView.findViewById(R.id.fragment_terms_incentive);
            incentive.setText(getStringSafely(R.string.terms_incentive, getStringSafely(R.string.app_name)));
            TextView personal = (TextView) mView.findViewById(R.id.fragment_terms_personal);
            personal.setText(getStringSafely(R.string.terms_personal, getStringSafely(R.string.app_name)));
            TextView cookies = (TextView) mView.findViewById(R.id.fragment_terms_cookies);
            cookies.setText(getStringSafely(R.string.terms_cookies, getStringSafely(R.string.app_name)));
            // Links are added after setText on the same views; the personal and incentive texts
            // both link to the privacy policy.
            HtmlHelper.addLink(mView, R.id.fragment_terms_personal, "Privacy Policy", Smore.getInstance().getSettings().getPrivacyPolicyUrl());
            HtmlHelper.addLink(mView, R.id.fragment_terms_incentive, "Privacy Policy", Smore.getInstance().getSettings().getPrivacyPolicyUrl());
            HtmlHelper.addLink(mView, R.id.fragment_terms_cookies, "Cookie Policy", Smore.getInstance().getSettings().getCookiePolicyUrl());
            // Page 2 is a separate fragment pushed through FlowStack, reusing the presenter's
            // model rather than swapping layouts in place.
            mView.findViewById(R.id.fragment_terms_accept).setOnClickListener(v -> FlowStack.goTo(TermsFragment.newInstance(mPresenter.getModel(), 2)));
        }
        return mView;
    }
}

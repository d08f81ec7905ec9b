/*
 * Records acceptance of the terms during onboarding and moves on to the age screen, while keeping
 * a page index for the terms UI.
 */
package com.syverex.SmoreApp.presenter;

import com.eltedex.flowstack.FlowPresenter;
import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.fragments.AgeFragment;
import com.syverex.SmoreApp.fragments.TermsFragment;
import com.syverex.SmoreApp.helpers.FirebaseEvents;

import java.util.Date;
import java.util.EnumSet;

public class TermsPresenter extends FlowPresenter<AppUser, TermsFragment> {

    /**
     * Page index stored for the terms screen; accept does not read it.
     */
    private int page;

    public TermsPresenter(AppUser model, TermsFragment ui) {
        super(model, ui);
    }

    /**
     * Requires a model whose ad profile and demographics are present. Stamps the acceptance time,
     * copies the stored referral code and attaches a new Identity with every Identity.With option.
     * Onboarding points are filled first, so takeOnboardingPoints(1) can seed the identity's point
     * count.
     */
    public void accept() {
        getModel().getAdProfile().getDemographics().terms_and_conditions_dt = new Date();
        getModel().setReferralCode(Smore.getInstance().getLocalStore().getReferralCode());

        Identity identity = new Identity();
        getModel().setIdentity(identity, EnumSet.allOf(Identity.With.class));
        getModel().fillOnboardingPoints();
        identity.setPointCount(getModel().takeOnboardingPoints(1));

        FirebaseEvents.sendEventOnboardingTerms();
        FlowStack.goTo(AgeFragment.newInstance(getModel()));
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}

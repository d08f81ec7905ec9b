/*
 * Works out how many points each profile incentive is still worth, and lets the screen refresh
 * itself. Each static check returns 0 when there is no identity (or AppUser), when the field is
 * already filled, or when its incentive date shows the award was already given. Otherwise it
 * returns that incentive's points from the app settings.
 */
package com.syverex.SmoreApp.presenter;

import com.eltedex.flowstack.FlowPresenter;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.fragments.HowToEarnFragment;
import com.syverex.SmoreApp.helpers.Helper;

public class HowToEarnPresenter extends FlowPresenter<AppUser, HowToEarnFragment> {


    private static final String TAG = HowToEarnPresenter.class.getSimpleName();

    public HowToEarnPresenter(AppUser model, HowToEarnFragment ui) {
        super(model, ui);
    }

    public static int nameIncentive() {
        Identity identity = Smore.getInstance().getUserIdentity();
        if (identity == null) {
            return 0;
        }
        if (!Helper.isNullOrEmpty(identity.getFirstName())) {
            return 0;
        }
        if (identity.getNameIncentiveDt() != null) {
            return 0;
        }

        return Smore.getInstance().getSettings().getNameIncentivePoints();
    }

    public static int emailIncentive() {
        Identity identity = Smore.getInstance().getUserIdentity();
        if (identity == null) {
            return 0;
        }
        // Only a null email counts as missing here, while the name and phone checks also treat an
        // empty string as missing.
        if (identity.getEmail() != null) {
            return 0;
        }
        if (identity.getEmailIncentiveDt() != null) {
            return 0;
        }

        return Smore.getInstance().getSettings().getEmailIncentivePoints();
    }

    public static int genderIncentive() {
        AppUser appUser = Smore.getInstance().getAppUser();
        if (appUser == null) {
            return 0;
        }

        // Gender is read from the AppUser's ad profile demographics, not from the identity, whose
        // gender incentive date is checked after.
        if (!Helper.isNullOrEmpty(appUser.getAdProfile().getDemographics().gender)) {
            return 0;
        }
        Identity identity = Smore.getInstance().getUserIdentity();
        if (identity == null) {
            return 0;
        }
        if (identity.getGenderIncentiveDt() != null) {
            return 0;
        }

        return Smore.getInstance().getSettings().getGenderIncentivePoints();
    }

    public static int phoneIncentive() {
        Identity identity = Smore.getInstance().getUserIdentity();
        if (identity == null) {
            return 0;
        }
        if (!Helper.isNullOrEmpty(identity.getPhone())) {
            return 0;
        }
        if (identity.getPhoneIncentiveDt() != null) {
            return 0;
        }

        return Smore.getInstance().getSettings().getPhoneIncentivePoints();
    }

    /**
     * Forwards a refresh to the fragment when it is attached; nothing is recomputed here.
     */
    public void update() {
        HowToEarnFragment ui = getUi();
        if (ui != null) {
            ui.update();
        }
    }
}

package com.syverex.SmoreApp.presenter;

import com.eltedex.flowstack.FlowPresenter;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.fragments.CompleteProfileFragment;
import com.syverex.SmoreApp.helpers.Helper;

/**
 * Incentive helpers return the points still available for each profile field, or 0 when none can
 * be earned.
 */
public class CompleteProfilePresenter extends FlowPresenter<AppUser, CompleteProfileFragment> {

    private static final String TAG = CompleteProfilePresenter.class.getSimpleName();

    public CompleteProfilePresenter(AppUser model, CompleteProfileFragment ui)  {
        super(model, ui);
    }

    public void update() {
        CompleteProfileFragment ui = getUi();
        if (ui != null) {
            ui.update();
        }
    }

    /**
     * Returns 0 with no identity, when an email is set, or when the email incentive was already
     * given.
     */
    public static int emailIncentive()  {

        Identity identity = Smore.getInstance().getUserIdentity();

        if (identity == null) {
            return 0;
        }

        // If the email is not set, we can give incentive
        if(identity.getEmail() != null) {
            return  0;
        }

        // Check to see if we've already provided an incentive
        if(identity.getEmailIncentiveDt() != null) {
            return  0;
        }

        return Smore.getInstance().getSettings().getEmailIncentivePoints();
    }

    /**
     * Unlike the other fields, only the incentive date is checked, not whether a gender is set.
     */
    public static int genderIncentive()  {

        Identity identity = Smore.getInstance().getUserIdentity();

        if (identity == null) {
            return 0;
        }

        // Check to see if we've already provided an incentive
        if(identity.getGenderIncentiveDt() != null) {
            return  0;
        }

        return Smore.getInstance().getSettings().getGenderIncentivePoints();
    }

    /**
     * An empty first name counts as missing, just like null.
     */
    public static int nameIncentive()  {

        Identity identity = Smore.getInstance().getUserIdentity();

        if (identity == null) {
            return 0;
        }

        if (!Helper.isNullOrEmpty(identity.getFirstName())) {
            return 0;
        }

        // Check to see if we've already provided an incentive
        if(identity.getNameIncentiveDt() != null) {
            return  0;
        }

        return Smore.getInstance().getSettings().getNameIncentivePoints();
    }

    /**
     * An empty phone counts as missing, just like null.
     */
    public static int phoneIncentive()  {

        Identity identity = Smore.getInstance().getUserIdentity();

        if (identity == null) {
            return 0;
        }

        // If the Phone is not set, we can give incentive
        if(!Helper.isNullOrEmpty((identity.getPhone()))) {
            return  0;
        }

        // Check to see if we've already provided an incentive
        if(identity.getPhoneIncentiveDt() != null) {
            return  0;
        }

        return Smore.getInstance().getSettings().getPhoneIncentivePoints();
    }

    /**
     * Check if the required profile information is entered
     * @return true when no profile incentive is left to earn
     */
    public boolean isProfileComplete() {

        // "Complete" means no incentive is left, so a field whose setting awards 0 points also
        // counts as done. With no identity all four return 0, so this returns true.
        if (emailIncentive() != 0) {
            return false;
        }

        if (genderIncentive() != 0) {
            return false;
        }

        if (nameIncentive() != 0) {
            return false;
        }

        if(phoneIncentive() != 0) {
            return false;
        }

        return true;
    }


}

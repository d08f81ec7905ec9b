/*
 * Decides whether a screen must be blocked by a forced upgrade and holds the store link for
 * upgrading. A static set lists the fragment classes that can be blocked. A fragment counts as
 * blocked only when its exact class is in that set and the kill-switch version list from settings
 * contains this app's fixed version string.
 */
package com.syverex.SmoreApp.presenter;

import androidx.fragment.app.Fragment;

import com.eltedex.flowstack.FlowPresenter;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.fragments.AboutFragment;
import com.syverex.SmoreApp.fragments.AbstractHomeFragment;
import com.syverex.SmoreApp.fragments.FeedbackFragment;
import com.syverex.SmoreApp.fragments.ForceUpgradeFragment;
import com.syverex.SmoreApp.fragments.HomeFragmentV2;
import com.syverex.SmoreApp.fragments.HowToEarnFragment;
import com.syverex.SmoreApp.fragments.ProfileFragment;
import com.syverex.SmoreApp.fragments.ReferFragment;
import com.syverex.SmoreApp.fragments.VerifyEmailFragment;
import com.syverex.SmoreApp.fragments.VerifyPhoneFragment;
import com.syverex.SmoreApp.redeeming.giftcards.GiftCardOptionsFragment;
import com.syverex.SmoreApp.redeeming.giftcards.RedeemAmazonFragment;
import com.syverex.SmoreApp.redeeming.giftcards.RedeemNgcGiftCardFragment;

import java.io.Serializable;
import java.util.HashSet;

public class ForceUpgradePresenter extends FlowPresenter<Serializable, ForceUpgradeFragment> {
    /**
     * Lookup uses each fragment's runtime class with HashSet equality, so a subclass of a listed
     * class does not match unless it is listed itself.
     */
    static HashSet<Class> blackListed = new HashSet<>();

    static {
        blackListed.add(AboutFragment.class);
        blackListed.add(ProfileFragment.class);
        blackListed.add(FeedbackFragment.class);
        blackListed.add(AbstractHomeFragment.class);
        blackListed.add(HomeFragmentV2.class);
        blackListed.add(HowToEarnFragment.class);
        blackListed.add(RedeemAmazonFragment.class);
        blackListed.add(RedeemNgcGiftCardFragment.class);
        blackListed.add(GiftCardOptionsFragment.class);
        blackListed.add(ReferFragment.class);
        blackListed.add(VerifyEmailFragment.class);
        blackListed.add(VerifyPhoneFragment.class);
    }

    final String mUpgradeUrl;

    public ForceUpgradePresenter(Serializable retainer, ForceUpgradeFragment ui) {
        super(retainer, ui);
        // The store URI is fixed at construction and does not depend on the retainer.
        mUpgradeUrl = "market://details?id=com.valnevio.stingray";
    }


    public static boolean isBlackListed(Fragment fragment) {
        Class<? extends Fragment> aClass = fragment.getClass();

        // The settings check runs only for listed classes. Any other fragment returns false
        // without reading the kill-switch list.
        if (!blackListed.contains(aClass)) {
            return false;
        }
        return Smore.getInstance().getSettings().getKillswitchVersions().contains("2.1.20-stingray");
    }

    public String getUpgradeUrl() {
        return mUpgradeUrl;
    }
}

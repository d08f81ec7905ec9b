/*
 * Supplies the default screens and services for navigation choices that can differ by app variant.
 * Each open method builds and returns a new fragment or wrapper, and subclasses override only the
 * ones that change. Callers ask it which fragment to show for home, onboarding, login, earning,
 * news, profile and the enablement steps. For redeeming, it performs the navigation itself through
 * FlowStack. It keeps no state, so its methods can be called in any order and more than once.
 */
package com.syverex.SmoreApp.redeeming

import androidx.fragment.app.FragmentActivity

import com.valnevio.inmarket.InMarketDummy
import com.valnevio.inmarket.InMarketWrapper
import com.eltedex.flowstack.FlowStack
import com.eltedex.flowstack.IFlowFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syverex.SmoreApp.BaseMainActivity
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.fragments.AbstractHomeFragment
import com.syverex.SmoreApp.fragments.ChargingScreenEnablementFragment
import com.syverex.SmoreApp.fragments.CompleteProfileFragment
import com.syverex.SmoreApp.fragments.EnableDisplayOverOtherAppsFragment
import com.syverex.SmoreApp.fragments.HomeFragmentV2
import com.syverex.SmoreApp.fragments.HowToEarnFragment
import com.syverex.SmoreApp.fragments.InterstitialsEnablementFragment
import com.syverex.SmoreApp.fragments.LoginWithCodeFragment
import com.syverex.SmoreApp.fragments.NewsFragment
import com.syverex.SmoreApp.fragments.OnBoardingFragment
import com.syverex.SmoreApp.fragments.OnboardingFirstFragment
import com.syverex.SmoreApp.fragments.RecommendedAppsFragment
import com.syverex.SmoreApp.fragments.SmoreFragment
import com.syverex.SmoreApp.redeeming.giftcards.GiftCardOptionsFragment

abstract class DifferentialNavigatorAbstract {
    open fun goToRedeemFragment(mainActivity: BaseMainActivity) {
        // Passes a new gift card options fragment and a new home fragment to
        // FlowStack.goToAndResetRoot, and both are built again on every call.
        FlowStack.goToAndResetRoot(mainActivity,
            GiftCardOptionsFragment.newInstance(), AbstractHomeFragment.newInstance())
    }

    open fun getInmarketInstance(): InMarketWrapper {
        return InMarketDummy()
    }

    open fun getHomePage(): AbstractHomeFragment {
        return HomeFragmentV2()
    }

    open fun getFirstOnboardingFragment(): SmoreFragment {
        // The first onboarding screen is given a newly constructed AppUser, not the app's current
        // user.
        return OnboardingFirstFragment.newInstance(AppUser())
    }

    open fun getEarnFragment(): SmoreFragment {
        return HowToEarnFragment.newInstance()
    }

    open fun getAfterLoginFragment(activity: FragmentActivity?): IFlowFragment {
        // The activity is passed through unchanged and may be null.
        return EnableDisplayOverOtherAppsFragment.newInstance(activity)
    }

    open fun getLoginFragment(): OnBoardingFragment {
        return LoginWithCodeFragment.newInstance()
    }

    open fun getChargingEnablementFragment(): SmoreFragment {
        return ChargingScreenEnablementFragment()
    }

    open fun getBonusAdsFragment(): SmoreFragment {
        return InterstitialsEnablementFragment()
    }

    open fun getNewsFragment(): SmoreFragment {
        return NewsFragment.newInstance()
    }

    open fun getRecommendedAppsFragment(): SmoreFragment {
        return RecommendedAppsFragment.newInstance()
    }

    open fun getCompleteProfileFragment(): SmoreFragment {
        return CompleteProfileFragment.newInstance()
    }

    // No-op by default; subclasses may override.
    open fun selectAndGoToTransactionOrMusic(bottomNavigationView: BottomNavigationView) {}
}

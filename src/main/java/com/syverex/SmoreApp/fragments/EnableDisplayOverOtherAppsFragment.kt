/*
 * Runs the overlay-permission onboarding screen: a ViewPager2 of step pages, a dots indicator and
 * one button that leads to granting draw-over-other-apps permission. onCreateView picks one of two
 * flows from remote config. In the old flow the button reads next until the last page, where it
 * becomes enable. In the new flow pages advance by themselves on a main-looper Handler and the
 * button always continues. enableLockscreen opens the permission dialog or asks the system
 * directly, then sets a flag, so the next onResume restarts for login even if the permission is
 * still missing.
 */
package com.syverex.SmoreApp.fragments

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.eltedex.flowstack.FlowStack
import com.eltedex.flowstack.IFlowFragment
import com.syverex.SmoreApp.ActivityUtil
import com.syverex.SmoreApp.FragmentWithBlockedBackAction
import com.syverex.SmoreApp.FragmentWithCustomBackAction
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.databinding.FragmentEnableOverlayRootBinding
import com.syverex.SmoreApp.fragments.overlay.OverlayOnboarding1
import com.syverex.SmoreApp.fragments.overlay.OverlayOnboarding1New
import com.syverex.SmoreApp.fragments.overlay.OverlayOnboarding2
import com.syverex.SmoreApp.fragments.overlay.OverlayOnboarding2New
import com.syverex.SmoreApp.fragments.overlay.OverlayOnboarding3
import com.syverex.SmoreApp.fragments.overlay.OverlayOnboarding3New
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.presenter.ConsolidateOnboardingPresenter
import com.syverex.SmoreApp.presenter.OnBoardingPresenter

class EnableDisplayOverOtherAppsFragment : OnBoardingFragment(), FragmentWithCustomBackAction, FragmentWithBlockedBackAction {
    /**
     * Set in onCreateView and read by every other method, so none of them may run before the view
     * is inflated.
     */
    lateinit var _layoutBinding: FragmentEnableOverlayRootBinding
    /**
     * Set by the button's enable action; onResume then treats onboarding as finished and leaves
     * through skip.
     */
    private var enableLockScreenButtonClicked = false
    /**
     * Only the new flow sets this; onDestroyView clears it so a posted page advance cannot touch a
     * destroyed view.
     */
    private var pageHandler: Handler? = null

    /**
     * Builds the old-flow pages from the remote step flags; step 2 is only offered above API 29
     * (Q). Labels are 1-based page positions: above Q they follow the list size, so with steps 1
     * and 3 on and step 2 off the labels are "1" and "2"; at Q and below step 3 is always "2".
     * With no step enabled the array is empty, which newInstance avoids by returning the dialog
     * instead.
     */
    private fun generateFrags(): Array<Fragment> {
        val frags: MutableList<Fragment> = ArrayList()
        if (FirebaseRemoteConfigHelper.isStepEnabled(1)) {
            frags.add(OverlayOnboarding1("1"))
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (FirebaseRemoteConfigHelper.isStepEnabled(3)) {
                frags.add(OverlayOnboarding3("2"))
            }
        } else {
            if (FirebaseRemoteConfigHelper.isStepEnabled(2)) {
                frags.add(OverlayOnboarding2((frags.size + 1).toString()))
            }
            if (FirebaseRemoteConfigHelper.isStepEnabled(3)) {
                frags.add(OverlayOnboarding3((frags.size + 1).toString()))
            }
        }
        return frags.toTypedArray()
    }

    /**
     * The new flow ignores the step flags and always yields two pages: page 1, then step 3 at API
     * 29 and below or step 2 above it, labelled "2" since the list already holds one page.
     */
    private fun generateNewOnboardingFrags(): Array<Fragment> {
        val frags: MutableList<Fragment> = ArrayList()
        frags.add(OverlayOnboarding1New("1"))
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            frags.add(OverlayOnboarding3New("2"))
        } else {
            frags.add(OverlayOnboarding2New((frags.size + 1).toString()))
        }
        return frags.toTypedArray()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _layoutBinding = FragmentEnableOverlayRootBinding.inflate(inflater, container, false)

        _layoutBinding.onboardingTitle.text = getString(R.string.native_onboarding_title, getString(R.string.app_name))
        // The skip button is shown only when remote config allows it, and leads to the same
        // restart as finishing.
        _layoutBinding.skip.visibility = if (FirebaseRemoteConfigHelper.isOnboardingSkipEnabled()) View.VISIBLE else View.GONE
        _layoutBinding.skip.setOnClickListener {
            FirebaseEvents.sendOverlaySkip()
            skip()
        }
        // Default label; both flows below overwrite it.
        _layoutBinding.enableLockscreenButton.text = getString(R.string.next_button)
        if (FirebaseRemoteConfigHelper.isOnboardingNewFlow()) {
            enableNewNativeOnboarding()
        } else {
            enableNativeOnboarding()
        }
        _layoutBinding.troubleLockscreen.setOnClickListener {
            FirebaseEvents.sendHavingTroubleClicked()
            FlowStack.goTo(SupportFragment.newInstance(false, true))
        }
        return _layoutBinding.root
    }

    override fun onDestroyView() {
        pageHandler?.removeCallbacksAndMessages(null)
        pageHandler = null
        super.onDestroyView()
    }

    /**
     * Steps the pager back one page; on the first page nothing happens here, so back does not
     * leave the screen.
     */
    override fun onBackPressed() {
        if (_layoutBinding.viewPager.currentItem > 0) {
            _layoutBinding.viewPager.setCurrentItem(_layoutBinding.viewPager.currentItem - 1, true)
        }
    }

    private fun enableNewNativeOnboarding() {
        _layoutBinding.onboardingSubtitle.text = getStringSafely(R.string.new_native_onboarding_description)
        val fragments = generateNewOnboardingFrags()
        runViewPager(fragments)
        // A main-looper Handler makes the delayed page moves run on the UI thread, where
        // ViewPager2 must be changed.
        val handler = Handler(Looper.getMainLooper())
        pageHandler = handler
        // Each page change restarts the timer that advances to the next page
        _layoutBinding.viewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Clearing first keeps one pending advance at most, so a manual swipe restarts the
                // countdown; a 3-second config delay becomes 3000 ms.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    moveToNextPage(position, fragments.size)
                }, (FirebaseRemoteConfigHelper.getOnboardingTransitionDelayInSeconds() * 1000).toLong())

            }
        })
        // In this flow the button never changes with the page and always starts the permission
        // step.
        _layoutBinding.enableLockscreenButton.text = getString(R.string.dialog_continue).uppercase()
        _layoutBinding.enableLockscreenButton.setOnClickListener {
            enableLockscreen()
        }
    }

    // Advances the pager, wrapping back to the first page after the last one
    internal fun moveToNextPage(position: Int, pageCount: Int) {
        // With 2 pages, position 1 goes back to 0 and position 0 goes to 1.
        if (position == pageCount - 1) {
            _layoutBinding.viewPager.setCurrentItem(0, true)
        } else {
            _layoutBinding.viewPager.setCurrentItem(position + 1, true)
        }
    }

    private fun runViewPager(fragments: Array<Fragment>) {
        // FragmentStateAdapter needs a FragmentActivity; when none is attached the pager gets no
        // adapter and the indicator is not linked.
        val activity = activity
        if (activity != null) {
            _layoutBinding.viewPager.adapter = OnboardingAdapter(activity, fragments)
            _layoutBinding.dotsIndicator.setViewPager2(_layoutBinding.viewPager)
        }
    }

    private fun enableNativeOnboarding() {
        _layoutBinding.onboardingSubtitle.text =
            HtmlCompat.fromHtml(getString(R.string.native_onboarding_description, getString(R.string.app_name)), HtmlCompat.FROM_HTML_MODE_LEGACY)
        runViewPager(generateFrags())
        _layoutBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // With 3 pages, position 2 shows enable and positions 0 and 1 show next; the click
                // listener is replaced on each selection so it always acts on the current page.
                val itemCount = _layoutBinding.viewPager.adapter!!.itemCount
                if (itemCount - 1 == position) {
                    _layoutBinding.enableLockscreenButton.text = getString(R.string.enable_lockscreen)
                    _layoutBinding.enableLockscreenButton.setOnClickListener { enableLockscreen() }
                } else {
                    _layoutBinding.enableLockscreenButton.text = getString(R.string.next_button)
                    _layoutBinding.enableLockscreenButton.setOnClickListener {
                        _layoutBinding.viewPager.setCurrentItem(position + 1, true)
                    }
                }
            }
        })
    }

    private fun skip() {
        // Restarts the activity into login, which leaves this onboarding.
        ActivityUtil.restartForLogin(requireActivity())
    }

    private fun enableLockscreen() {
        // Without the permission, step 1 being enabled shows the in-app explanation dialog first;
        // otherwise the system request is made directly. With the permission already granted the
        // screen is left at once.
        if (!Smore.getInstance().permissionsManager.haveOverlayPermission()) {
            if (FirebaseRemoteConfigHelper.isStepEnabled(1)) {
                FlowStack.goTo(OverlayPermissionDialog.newInstance())
                FirebaseEvents.sendOverlayPermissionDialog()
            } else {
                Smore.getInstance().permissionsManager.askOverlayPermission(requireActivity())
            }
        } else {
            skip()
        }
        // Set in every branch, so returning to this fragment ends onboarding.
        enableLockScreenButtonClicked = true
    }

    override fun onResume() {
        super.onResume()
        // Also runs when returning from the system permission screen; the relogin flag is cleared
        // before the restart.
        if (Smore.getInstance().permissionsManager.haveOverlayPermission() || enableLockScreenButtonClicked) {
            Smore.getInstance().setIsRelogin(false)
            skip()
        }
    }

    /**
     * Returns the prebuilt fragment instances by position rather than creating new ones.
     */
    private inner class OnboardingAdapter(fa: FragmentActivity, val fragments: Array<Fragment>) :
        FragmentStateAdapter(fa) {
        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(activity: FragmentActivity?) : IFlowFragment {
            // With no shown step enabled (step 2 is never shown on API 29 and below), the pager would be empty, so only the permission
            // dialog is returned. Its callback restarts for login only when an activity was
            // passed.
            if (!FirebaseRemoteConfigHelper.isStepEnabled(1) &&
                (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q || !FirebaseRemoteConfigHelper.isStepEnabled(2)) &&
                !FirebaseRemoteConfigHelper.isStepEnabled(3)) {
                return OverlayPermissionDialog.newInstance {
                    activity?.let { ConsolidateOnboardingPresenter.restartMainActivityToRelogin(it) }
                }
            }
            // The presenter is attached before the fragment is handed to the flow stack.
            return EnableDisplayOverOtherAppsFragment().apply {
                mPresenter = OnBoardingPresenter(AppUser(), this)
            }
        }
    }
}

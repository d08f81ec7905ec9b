/*
 * Builds the home screen from a view binding that is inflated in onCreateView, which must run
 * before anything reads layoutBinding. Once the view exists, it observes the signed-in user to set
 * the greeting, the home page repository to show a ways-to-earn list and a warning banner, and the
 * Adjoe init flag to refresh that list. It then requests a single banner ad. Each onResume may ask
 * for the overlay permission and loads a native ad into the same homeBanner container, using the
 * provider chosen by remote config.
 */
package com.syverex.SmoreApp.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.valnevio.livedata.Resource
import com.valnevio.livedata.homepage.HomePageRepository
import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.adapters.WaysToEarnAdapter
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.databinding.FragmentHomeV2Binding
import com.syverex.SmoreApp.firstscreen.ads.AdEnums
import com.syverex.SmoreApp.firstscreen.ads.providers.applovin.AppLovinNativeAdHolder
import com.syverex.SmoreApp.helpers.AdJoeHelper
import com.syverex.SmoreApp.helpers.AdMixesAdHelper
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.Util
import com.syverex.SmoreApp.livedata.AppUserLiveData
import io.adjoe.sdk.Adjoe

class HomeFragmentV2 : AbstractHomeFragment() {

    /**
     * Set only in onCreateView; because it is lateinit, reading it through layoutBinding before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var _layoutBinding : FragmentHomeV2Binding

    override val pointsTextView: TextView get() {
       return layoutBinding.pointsBalance
    }

    /**
     * Neither snooze view is supplied to the base class; both getters return null.
     */
    override val snoozeView: View? get() {
        return null
    }

    override val snoozeResumeView: View? get() {
        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _layoutBinding = FragmentHomeV2Binding.inflate(inflater, container, false)
        // Must follow the assignment above, since pointsTextView reads the binding.
        showPoints()
        return layoutBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AppUserLiveData.instance.observe(viewLifecycleOwner) { appUser: AppUser? ->
            val firstName = appUser?.identity?.firstName
            // A null user, a null identity or a blank first name all fall back to the no-name
            // greeting.
            if (firstName.isNullOrBlank()) {
                layoutBinding.welcomeText.text = getStringSafely(R.string.welcome_no_name)
            } else {
                layoutBinding.welcomeText.text = getStringSafely(R.string.welcome_text, firstName)
            }
        }

        layoutBinding.textContainer.setOnClickListener {
            FlowStack.goToAndResetRoot(mainActivity, FeedFragment.newInstance(), this@HomeFragmentV2)
        }

        // The observer is registered only when the SDK is not yet initialized. When the flag turns
        // true it refreshes the adapter only if a success response has already installed one. A
        // null identity gives false, because null == false is false.
        if(!Adjoe.isInitialized()) {
            AdJoeHelper.initFinished.observe(viewLifecycleOwner) { aBoolean ->
                if (aBoolean) {
                    val adapter = layoutBinding.waysToEarnRecyclerView.adapter as? WaysToEarnAdapter
                    adapter?.refresh(Smore.getInstance().userIdentity?.isFraudulent == false)
                }
            }
        }

        // Only Resource.Success is handled; any other state leaves the views unchanged.
        HomePageRepository.getInstance().getHomePageResponseLiveData().observe(viewLifecycleOwner) { response ->
            if (response is Resource.Success) {
                if (response?.data?.data != null && response.data?.data?.ways_to_earn == true) {
                    layoutBinding.waysToEarnContainer.visibility = View.VISIBLE
                    // Every matching success response installs a fresh adapter. It is refreshed
                    // with the negation of isFraudulent, and the refresh is skipped when the
                    // identity is null.
                    layoutBinding.waysToEarnRecyclerView.adapter = WaysToEarnAdapter()

                    Smore.getInstance().userIdentity?.let { user ->
                        val adapter = layoutBinding.waysToEarnRecyclerView.adapter as? WaysToEarnAdapter
                        adapter?.refresh(!user.isFraudulent)
                    }
                }

                if (response?.data?.data?.warning_message != null) {
                    val localStore = Smore.getInstance().localStore
                    val warningMessage = response.data?.data?.warning_message
                    // Only show a warning that hasn't been acknowledged yet
                    if (warningMessage?.created_dt != null && warningMessage.created_dt != localStore.homePageNotification) {
                        layoutBinding.notification.visibility = View.VISIBLE

                        layoutBinding.notificationTitle.text = warningMessage.title
                        layoutBinding.notificationText.text = warningMessage.message

                        // The click is always logged. With an empty or null link the handler
                        // returns before storing created_dt, so the warning stays unacknowledged
                        // and reappears on the next response. Otherwise the warning is marked as
                        // seen and the link opens through a web intent.
                        layoutBinding.notification.setOnClickListener(View.OnClickListener {
                            FirebaseEvents.sendEventHomepageWarningClicked()
                            if (warningMessage.link.isNullOrEmpty()) {
                                return@OnClickListener
                            }
                            Smore.getInstance().localStore.setHomePageNotification(warningMessage.created_dt)
                            activity?.let {
                                val intent = Util.getWebIntent(activity,
                                    Uri.parse(warningMessage.link))
                                it.startActivity(intent)
                            }
                        })

                        // Dismissing hides the banner and stores created_dt, so later responses
                        // carrying the same warning keep it hidden.
                        layoutBinding.notificationDismiss.setOnClickListener {
                            layoutBinding.notification.visibility = View.GONE
                            FirebaseEvents.sendEventHomepageWarningDismissed()
                            Smore.getInstance().getLocalStore().setHomePageNotification(warningMessage.created_dt)
                        }
                    }
                }
            }
        }

        showSingleBannerAd(layoutBinding.homeBanner, AdEnums.Placement.HOME_PAGE)
    }

    override fun onResume() {
        super.onResume()

        // The overlay permission prompt is skipped while a DialogFragment is the current fragment
        // on the stack.
        if (FlowStack.getCurrentFragment() !is DialogFragment)
            Smore.getInstance().permissionsManager.askOverlayPermissionIfNeeded()

        val adMediationProvider =
            FirebaseRemoteConfigHelper.getAdMediationProvider()
        // This is an enum constant, so identity comparison behaves like ==. Every value other than
        // ADMIXES takes the AppLovin branch.
        if (adMediationProvider === AdEnums.AdMediationProvider.ADMIXES) {
            activity?.let {
                AdMixesAdHelper.getNativeAdWithSimpleView(
                    it,
                    layoutBinding.homeBanner,
                    FirebaseRemoteConfigHelper.getHomePageAdVariant()
                )
            }
        } else {
            val appLovinAdKeys = FirebaseRemoteConfigHelper.getAppLovinAdKeys()
            val appLovinNativeAdHolder = AppLovinNativeAdHolder(appLovinAdKeys.getHomePlacementId())
            // INVISIBLE keeps the container's space in the layout while a new holder requests the
            // ad on each resume.
            layoutBinding.homeBanner.visibility = View.INVISIBLE
            activity?.let {
                appLovinNativeAdHolder.createNativeAd(
                    it,
                    layoutBinding.homeBanner,
                    null,
                    R.layout.lockscreen_native_ad
                )
            }
        }
    }

    /**
     * Exposes the binding read by pointsTextView; it is only valid after onCreateView has run.
     */
    val layoutBinding: FragmentHomeV2Binding
        get() = _layoutBinding
}

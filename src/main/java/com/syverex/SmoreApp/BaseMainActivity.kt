/*
 * Hosts the app's main screen: it picks a theme from login state, shows the current flow-stack
 * entry in one container, and turns incoming intents and deep links into navigation through a
 * controller callback. The lifecycle drives the order. onCreate and onNewIntent store the intent,
 * onPostResume hands it to handleIntent, and the controller may then call launchInitialFragment to
 * choose onboarding or a bottom-navigation tab. The overlay service state (isOverlayServiceBound,
 * overlayService) is shared by bindOverlayService, the ServiceConnection, the setOverlayEnabled
 * pair, logOut and onDestroy. Each onResume re-initialises the offer walls and the widget status,
 * and does so again whenever remote config publishes a value.
 */
package com.syverex.SmoreApp

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LiveData
import com.valnevio.anomaly.RootDetector
import com.valnevio.fyber.FyberHelper
import com.valnevio.inmarket.InMarket
import com.valnevio.livedata.Resource
import com.valnevio.livedata.earn.EarnTypes
import com.valnevio.livedata.remoteonboarding.RemoteOnboardingRepository
import com.valnevio.tapjoy.TapjoyHelper
import com.valnevio.tapresearch.TapResearchHelper
import com.valnevio.util.SettingsUtil
import com.eltedex.flowstack.FlowActivity
import com.eltedex.flowstack.FlowStack
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.ironsource.mediationsdk.IronSource
import com.syverex.SmoreApp.api.TokenExpirationListener
import com.syverex.SmoreApp.appwidget.SearchNewsAppWidgetProvider
import com.syverex.SmoreApp.controllers.BaseMainController
import com.syverex.SmoreApp.data.IntentObject
import com.syverex.SmoreApp.data.Referral
import com.syverex.SmoreApp.data.model.Identity
import com.syverex.SmoreApp.data.model.RedeemGiftCardResponse
import com.syverex.SmoreApp.data.model.RemoteOnboardingResponse
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.events.LockscreenEvent
import com.syverex.SmoreApp.firstscreen.FirstScreenOverlayService
import com.syverex.SmoreApp.firstscreen.OverlayService
import com.syverex.SmoreApp.firstscreen.ads.IronSourceHelper
import com.syverex.SmoreApp.fragments.AboutFragment
import com.syverex.SmoreApp.fragments.AbstractHomeFragment
import com.syverex.SmoreApp.fragments.AppsDialogFragment
import com.syverex.SmoreApp.fragments.DialogAlertFragmentA
import com.syverex.SmoreApp.fragments.DifferentialNavigator
import com.syverex.SmoreApp.fragments.DisallowedModeEnabledDialog
import com.syverex.SmoreApp.fragments.FaceDetectionFragment
import com.syverex.SmoreApp.fragments.FeedbackFragment
import com.syverex.SmoreApp.fragments.ForceUpgradeFragment
import com.syverex.SmoreApp.fragments.HowToEarnFragment
import com.syverex.SmoreApp.fragments.PhoneDialog
import com.syverex.SmoreApp.fragments.ProfileFragment
import com.syverex.SmoreApp.fragments.ReferFragment
import com.syverex.SmoreApp.fragments.RewardedVideoFragment
import com.syverex.SmoreApp.fragments.SettingsFragment
import com.syverex.SmoreApp.fragments.ShopOffersFragment
import com.syverex.SmoreApp.fragments.SmoreFragment
import com.syverex.SmoreApp.fragments.SupportFragment
import com.syverex.SmoreApp.fragments.VerifyEmailFragment
import com.syverex.SmoreApp.fragments.VerifyPhoneContactSupportFragment
import com.syverex.SmoreApp.fragments.VerifyPhoneFragment
import com.syverex.SmoreApp.helpers.AdJoeHelper
import com.syverex.SmoreApp.helpers.AppReviewController
import com.syverex.SmoreApp.helpers.AppReviewFlowCallback
import com.syverex.SmoreApp.helpers.Authenticator
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.DILog
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.InBrainHelper
import com.syverex.SmoreApp.helpers.NetworkTools
import com.syverex.SmoreApp.helpers.PermissionManager
import com.syverex.SmoreApp.helpers.Snooze
import com.syverex.SmoreApp.helpers.Util
import com.syverex.SmoreApp.livedata.AccessToken
import com.syverex.SmoreApp.presenter.ForceUpgradePresenter
import com.syverex.SmoreApp.presenter.OnBoardingPresenter
import com.syverex.SmoreApp.redeeming.giftcards.RedeemNgcGiftCardPresenter
import com.syverex.SmoreApp.services.InstallReferrerReceiver
import com.syverex.SmoreApp.tutorial.TutorialActivity
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

public abstract class BaseMainActivity() : FlowActivity(), INavigationBar {

    /**
     * Must be registered as a field initializer, because activity-result launchers have to exist
     * before the activity is started. On return it ignores the result code, refreshes the
     * permanent notification and reports a grant event only if overlay permission is now actually
     * held.
     */
    private val mActivityResultListener = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        Smore.getInstance().getNotifications().updatePermanentNotificationIfNecessary()
        if (PermissionManager.hasOverlayPermission()) {
            FirebaseEvents.sendEventOverlayPermission("granted")
        }
    }

    /**
     * Returns without doing anything when the history has no current entry. A blacklisted fragment
     * is swapped for the force-upgrade screen, and preventShowCurrentFragment is told about that
     * replacement before it is displayed.
     */
    override fun showCurrentFragment(direction: FlowStack.Direction?) {
        var fragment = history.current?.fragment ?: return

        if (ForceUpgradePresenter.isBlackListed(fragment)) { // Reinforce ForceUpgradePresenter
            Timber.d("Prevented blacklisted version %s from opening", "2.1.20-stingray")
            fragment = ForceUpgradeFragment.newInstance()
            preventShowCurrentFragment(fragment)
        }

        val fm = supportFragmentManager
        // Dialog fragments are shown on top of the existing content under their own tag. Other
        // fragments replace whatever is in R.id.container, so only one content fragment is
        // attached at a time.
        if (fragment is DialogFragment) {
            fragment.show(fm, fragment.tag)
        } else {
            val transaction = fm.beginTransaction()

            setCustomAnimation(transaction, fragment)

            transaction
                    .replace(R.id.container, fragment)
                    .commit()
        }
    }

    /**
     * Only SmoreFragment instances carry an animation, and it is applied here, before
     * showCurrentFragment calls replace and commit, so the transaction can use it. Other fragments
     * get the default transition.
     */
    private fun setCustomAnimation(transaction: FragmentTransaction, fragment: Fragment) {
        // set custom animation if it exists
        if (fragment is SmoreFragment) {
            (fragment as? SmoreFragment)?.customAnimation?.applyToTransaction(transaction)
        }
    }

    /**
     * Performs the intent parsing, auto-login, install-link, news-widget and widget-status work.
     * Every caller checks it for null first.
     */
    private var mainController: BaseMainController? =
        BaseMainController()
    /**
     * Only written by setWantShowHighValueReferralPicker.
     */
    private var highValueReferralCode: Referral? = null
    /**
     * Intent waiting to be processed at the next onPostResume. onCreate sets it with isFromInitial
     * true and onNewIntent with false. It is cleared after handling, so each intent is processed
     * once.
     */
    private var intentObject: IntentObject? = null

    fun setWantShowHighValueReferralPicker(referral: Referral) {
        highValueReferralCode = referral
    }

    /**
     * On connect it marks the service bound, takes the service from the binder, unsuspends it and
     * enables it only if the user's identity qualifies. The cast assumes the binder comes from the
     * OverlayService family.
     */
    inner class OverlayConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Timber.d("onServiceConnected: %s", name.flattenToShortString())
            isOverlayServiceBound = true
            overlayService = (service as OverlayService.OverlayBinder).service
            overlayService?.setAppSuspended(false)
            setOverlayEnabled()
        }

        /**
         * Android calls this when the connection is lost, not on a normal unbind. Clearing the
         * flag lets a later onStart or launchInitialFragment bind again.
         */
        override fun onServiceDisconnected(name: ComponentName) {
            Timber.d("onServiceDisconnected: %s", name.flattenToShortString())
            overlayService = null
            isOverlayServiceBound = false
        }
    }

    /**
     * Becomes true as soon as binding is requested, before the connection callback runs, so
     * repeated onStart calls do not bind twice. While it is true, overlayService may still be
     * null.
     */
    private var isOverlayServiceBound: Boolean = false
    private var overlayService: OverlayService? = null
    private val overlayConnection: OverlayConnection = OverlayConnection()
    /**
     * The observer in onCreate only logs. Having an active observer is what keeps this LiveData
     * active while the activity lives.
     */
    private val remoteOnboardingRepository: LiveData<Resource<RemoteOnboardingResponse>> =
            RemoteOnboardingRepository.getInstance().getRemoteOnboarding("")

    @SuppressLint("QueryPermissionsNeeded")
    public override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("onCreate")
        // The theme has to be set before super.onCreate and setContentView for the window and the
        // inflated layout to use it.
        FirebaseRemoteConfigHelper.isConflictingWithInstalledApps()
        if (Authenticator.isAuthenticated()) {
            setTheme(R.style.AppTheme_Main)
        } else {
            setTheme(R.style.AppTheme_Onboard)
        }
        super.onCreate(savedInstanceState)
        // In test runs these flags turn the screen on, show the activity over the lock screen and
        // keep the screen awake, so the UI can run unattended.
        if (Smore.isTest()) {
            window.addFlags(
                    (WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            )
        }
        NetworkTools.getInstance()
        setContentView(R.layout.activity_main)
        CommonTools.getInstance().init(this)
        // The launch intent is not handled here. It is deferred to onPostResume so navigation runs
        // once the activity and its fragments are resumed.
        intentObject = IntentObject(intent, true)

        // The guard is needed because EventBus throws if the same subscriber registers twice. It
        // is unregistered in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        remoteOnboardingRepository.observe(this) {
            Timber.d("Remote onboarding fetched")
        }
        if (Smore.getInstance().getAppUser() != null) {
            Smore.getInstance().getNotifications().updatePermanentNotificationIfNecessary()
        }

        // A token expiring anywhere in the app logs the user out through this activity instance.
        Smore.getInstance().mTokenExpirationListener = object : TokenExpirationListener {
            override fun onTokenExpired() {
                logOut()
            }
        }
    }

    /**
     * Sticky subscription: a LockscreenEvent posted before this activity registered is still
     * delivered on registration, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: LockscreenEvent?) {
        InMarket.checkOrDisplayBGLocationPermission()
    }

    /**
     * Runs on every onResume and again on each remote config emission, so the offer walls follow
     * the current flags. The IronSource offerwall starts only when its earn type is enabled; the
     * other three start unconditionally.
     */
    private fun initOfferWall() {
        Smore.getInstance().activityResumed()

        if (EarnTypes.IronSource.isEnabled()) {
            IronSourceHelper.initOfferwall(this)
        }
        FyberHelper.initFyberOfferwall(this)
        TapjoyHelper.initTapjoyOfferwall(this)
        TapResearchHelper.initTapResearch(this)
    }

    /**
     * Skips finish when the activity is already finishing, so a second call does nothing.
     */
    fun finishSafely() {
        if (!isFinishing) {
            finish()
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        Timber.d("onPostResume")
        // With developer mode on, it shows DisallowedModeEnabledDialog(2) and returns early. Any
        // pending intent then stays stored until a later resume with the mode off.
        if (Util.isDeveloperModeEnabled(
                contentResolver, Smore.getInstance().settings
            )
        ) {
            FirebaseEvents.sendDeveloperModeIsOn()
            FlowStack.goTo(DisallowedModeEnabledDialog(2))
            return
        }
        // The intent is read and then cleared, so an activity that resumes again without a new
        // intent does not replay the old deep link.
        if (intentObject != null) {
            handleIntent(intentObject!!.intent, intentObject!!.isFromInitial)
            intentObject = null
        }
    }

    val isOnBoardInProgress: Boolean
        get() {
            Timber.d("isOnBoardInProgress")
            val mUser = Smore.getInstance().appUser
            var result = true
            if (mUser == null) {
                Timber.d("isOnBoardInProgress: user is null")
            } else {
                if (mUser.identity == null) {
                    Timber.d("isOnBoardInProgress: identity is null")
                }
                result = mUser.isOnBoardingInProgress
            }
            Timber.d("isOnBoardInProgress: $result")
            return result
        }

    public override fun onStart() {
        Timber.d("onStart")
        super.onStart()
        // The overlay is bound only after onboarding is complete; bindOverlayService adds its own
        // checks.
        if (!isOnBoardInProgress) {
            bindOverlayService()
        }
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        // The feedback and support items are hidden when their settings flags are off. This
        // assumes main_menu defines both ids.
        if (!Smore.getInstance().settings.feedbackEnabled) {
            menu.findItem(R.id.action_feedback).isVisible = false
        }
        if (!Smore.getInstance().settings.supportEnabled) {
            menu.findItem(R.id.action_support).isVisible = false
        }
        return super.onCreateOptionsMenu(menu)
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every handled id returns true to consume the click; unknown ids go to the superclass.
        when (item.itemId) {
            android.R.id.home ->                 // app icon in action bar clicked; go back.
                onBackPressed()
            R.id.action_about -> gotoAbout()
            R.id.action_api_down -> apiDown()
            R.id.action_crash -> {
                SettingsUtil.crash()
                apiDown()
            }
            R.id.action_feedback -> gotoFeedback()
            R.id.action_overlay -> askForOverlayPermission()
            R.id.action_prefs -> SettingsUtil.printPrefs()
            R.id.action_review -> goToHomeAndTryToShowReviewDialog(null)
            R.id.action_sign_out -> logOut()
            R.id.action_support -> goToSupport()
            R.id.action_settings -> FlowStack.goTo(this, SettingsFragment.newInstance())
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * These three delegations do nothing when no controller is present.
     */
    fun apiDown() {
        if (mainController!= null) {
            mainController!!.apiDown()
        }
    }

    fun doAutoLogin(autoLoginUri: Uri) {
        if (mainController!= null) {
            // The controller runs the login and answers through this callback: restartForLogin
            // restarts the activity, and afterLoginFragment replaces the flow root with the
            // post-login screen.
            mainController!!.doAutoLogin(autoLoginUri, object : IAutoLogin {
                override fun restartForLogin(goToLogin: Boolean) {
                    ActivityUtil.restartForLogin(this@BaseMainActivity, goToLogin)
                }

                override fun afterLoginFragment() {
                    FlowStack.setRoot(DifferentialNavigator.getAfterLoginFragment(this@BaseMainActivity))
                }

            })
        }
    }

    fun handleInstallDeepLink(openUri: Uri) {
        if (mainController!= null) {
            mainController!!.handleInstallDeepLink(openUri)
        }
    }

    /**
     * Empty settings data only hides the navigation and shows nothing. Otherwise root and emulator
     * detection runs first; unauthenticated users then get onboarding, and authenticated users get
     * the earn tab or the home tab. The overlay is bound when an identity exists.
     */
    open fun launchInitialFragment() {
        if (Smore.isTest()) {
            Smore.getInstance().settings.readDataSettingsFromFile()
        }

        if (Smore.getInstance().settings.data.isEmpty()) {
            hideBottomNavigationView()
        } else {
            // Block until the root/emulator detection has finished
            runBlocking {
                val rootDetector = RootDetector.getInstance()
                if (!rootDetector.isEnabled) {
                    return@runBlocking
                }
                val featureDetectorResult = rootDetector.detectFeature()
                if (featureDetectorResult.feature.emulator || featureDetectorResult.feature.rooted) {
                    FlowStack.goTo(DisallowedModeEnabledDialog(1))
                }
            }

            if (!Authenticator.isAuthenticated()) {
                initOnboarding()
            } else {
                showBottomNavigationView()

                if (Smore.getInstance().getShouldDisplayEarnDialog()) {
                    selectAndGoToEarnPoints()
                } else {
                    selectAndGoToHome(null)
                }

                if (Smore.getInstance().getUserIdentity() != null) {
                    bindOverlayService()
                }
            }
        }
    }

    /**
     * Three preconditions must all hold: the overlay is not disabled, an identity exists, and no
     * binding was requested yet. The service is started and then bound with BIND_AUTO_CREATE, and
     * the flag is set before the connection callback arrives.
     */
    private fun bindOverlayService() {
        if (Smore.getInstance().isOverlayServiceDisabled) {
            // Overlay is not supposed to run
            return
        }

        if (Smore.getInstance().getUserIdentity() == null) {
            return
        }

        if (!isOverlayServiceBound) {
            isOverlayServiceBound = true
            OverlayService.startOverlayService(applicationContext)
            bindService(
                    Intent(
                            applicationContext, FirstScreenOverlayService::class.java
                    ), overlayConnection, BIND_AUTO_CREATE
            )
        }
    }

    private fun initOnboarding() {
        hideBottomNavigationView()
        // Hides the loading image and makes the first onboarding fragment the new flow root.
        this.findViewById<View>(R.id.fso_loading_imageview_main_activity).visibility = View.GONE
        FlowStack.setRoot(this, DifferentialNavigator.getFirstOnboardingFragment())
    }

    private fun startFetchNewsService() {
        // Start the news widget intent to fetch the news
        try {
            startService(if (mainController!= null) mainController!!.generateNewsWidgetIntent() else null)
        } catch (ise: Exception) {
            Timber.e(ise)
        }
    }

    private fun handleIntent(intent: Intent, isFromInitial: Boolean) {
        // Firebase dynamic links are checked before the controller parses the intent. The
        // controller calls back into handleAction with the action and the path segments.
        InstallReferrerReceiver.handleFirebaseDynamicLink(this)
        Timber.d("handleIntent: %s [%s] - %s", intent, isFromInitial, mainController)
        if (mainController != null) {
            mainController!!.handleIntent(intent, isFromInitial, object : IHandleIntent {
                override fun launchInitialFragment() {
                    this@BaseMainActivity.launchInitialFragment()
                }

                override fun startNewsWidgetService() {
                    startFetchNewsService()
                }

                override fun handleAction(
                        action: String,
                        intentData: Uri,
                        paths: List<String>?,
                        pathSegments: List<String?>
                ) {
                    val currentFragment = FlowStack.getCurrentFragment()
                    val bundle = intent.extras

                    // Actions not listed here are ignored, and "terms" explicitly does nothing.
                    when (action) {
                        "android_app_settings" -> goToAndroidAppSettings()
                        "favorites" -> FlowStack.goTo(AppsDialogFragment.newInstance("tray"))
                        "enable_lockscreen" -> askForOverlayPermission()
                        "verify-phone" -> {
                            selectAndGoToEarnPoints()
                            gotoVerifyPhone()
                        }
                        "account" -> selectAndGoToAccount()
                        "offers" -> goToOffersScreen()
                        "redeem" -> {
                            // Redeem needs a login. An unauthenticated user has credentials
                            // dropped and is sent to the login root, and return leaves
                            // handleAction. A user on a verification screen is not moved, so
                            // verification is not interrupted.
                            if (!Authenticator.isAuthenticated()) {
                                doDeeplinkToLogin()
                                return
                            }
                            if (currentFragment !is VerifyEmailFragment &&
                                    currentFragment !is VerifyPhoneFragment &&
                                    currentFragment !is VerifyPhoneContactSupportFragment
                            ) {
                                selectAndGoToRedeem()
                            }
                        }
                        "signup" -> logOut()
                        "snooze" -> {
                            // The "link" extra is read only when extras exist and are not empty. A
                            // null link skips the snooze dialog.
                            val snoozeCoupon =
                                    if (bundle != null && bundle.size() > 0) bundle.getString("link") else ""
                            if (snoozeCoupon != null) {
                                gotoSnooze(snoozeCoupon)
                            }
                        }
                        "referral" -> if ((paths == null || paths.isEmpty() )) {
                            selectAndGoToEarnPoints()
                            gotoReferral()
                        }
                        "enable_push_notifications" -> goToAndroidAppNotificationSettings()
                        "profile" -> gotoProfile()
                        "widget_pin" -> SearchNewsAppWidgetProvider.pinWidget(this@BaseMainActivity)
                        "earn" -> {
                            if (!Authenticator.isAuthenticated()) {
                                doDeeplinkToLogin()
                                return
                            }
                            if (currentFragment !is HowToEarnFragment) {
                                selectAndGoToEarnPoints()
                            }
                        }
                        "home" -> selectAndGoToHome(false)
                        "news" -> goToNewsScreen()
                        "login" -> doDeeplinkToLogin()
                        "music", "transactions" -> gotoTransactionOrMusic()
                        "terms" -> {}
                        "video" -> gotoVideo()
                        "earn-type" -> {
                            if (!Authenticator.isAuthenticated()) {
                                doDeeplinkToLogin()
                                return
                            }
                            // Needs at least two path segments, and the slug is the second one.
                            // Example: paths [earn-type, some-slug] calls
                            // deepLinkToEarnType("some-slug"), while a single segment or null
                            // paths only logs an error.
                            if (paths?.size ?: 0 >= 2) {
                                deepLinkToEarnType(paths!![1])
                            } else {
                                Timber.e("handleAction: no enough arguments to handle deeplink")
                            }
                        }
                        "autologin" -> doAutoLogin(intentData)
                        "install" -> handleInstallDeepLink(intentData)
                    }
                }
            })
        }
    }

    /**
     * Uses the registered launcher, so returning from the permission screen runs
     * mActivityResultListener.
     */
    open fun askForOverlayPermission() {
        val pm: PermissionManager = Smore.getInstance().permissionsManager
        pm.askOverlayPermissionWithListener(this, mActivityResultListener)
    }

    /**
     * Drops the credentials, makes login the root and disables the overlay while keeping the
     * service bound.
     */
    private fun doDeeplinkToLogin() {
        deleteUserCredential()
        FlowStack.setRoot(DifferentialNavigator.getLoginFragment())
        setOverlayEnabled(false)
    }

    public override fun onResume() {
        Timber.d("onResume")
        super.onResume()
        IronSource.onResume(this)

        // Requests a remote config refresh. Each emission re-runs offer wall setup and the widget
        // status; both also run right away below with the current config.
        FirebaseRemoteConfigHelper.getInstance().update()
        FirebaseRemoteConfigHelper.getInstance().remoteLiveData.observe(
                this,
                { success ->
                    Timber.d(
                            "onResume.RemoteConfig.update: [Fyber: %s, \n IronSrc: %s]",
                            EarnTypes.Fyber.isEnabled(),
                            EarnTypes.IronSource.isEnabled()
                    )
                    initOfferWall()
                    mainController?.updateWidgetEnabledStatus()
                })
        initOfferWall()

        if (mainController!= null) {
            mainController!!.updateWidgetEnabledStatus()
        }

        sendBroadcast(Intent("com.x0.strai.frep.action.PROTECTCLASS"))
        Smore.getInstance().getNewTransactions(false)

        AdJoeHelper.initialize(this)
        InBrainHelper.initialize(this)

        // Checked on every resume: the onboarding-finish event is sent whenever overlay permission
        // is held and onboarding is done.
        if (PermissionManager.hasOverlayPermission() && !isOnBoardInProgress) {
            OnBoardingPresenter.sendOnboardingFinishEvent()
        }
    }

    public override fun onPause() {
        super.onPause()
        // Pairs with onResume: IronSource.onPause matches IronSource.onResume, and activityPaused
        // matches activityResumed in initOfferWall.
        IronSource.onPause(this)
        Smore.getInstance().activityPaused()
    }

    private fun selectAndGoToAccount() {
        // Account replaces the flow root rather than pushing a new entry, so back does not return
        // to the previous screen.
        FlowStack.setRoot(ProfileFragment.newInstance())
    }

    private fun gotoAbout() {
        FlowStack.goTo(this, AboutFragment.newInstance())
    }

    private fun gotoFeedback() {
        FlowStack.goTo(this, FeedbackFragment.newInstance())
    }

    fun goToSupport() {
        goToSupport(false)
    }

    fun goToSupport(clearHistory: Boolean) {
        FlowStack.goTo(this, SupportFragment.newInstance(clearHistory))
    }

    fun selectAndGoToRedeem() {
        // Only selects the bottom-navigation item; the navigation itself follows from the
        // INavigationBar item handling.
        selectBottomNavViewItem(R.id.action_redeem)
    }

    fun gotoRedeem() {
        // Does nothing until the user has an identity.
        if (Smore.getInstance().getUserIdentity() == null) {
            return
        }
        DifferentialNavigator.goToRedeemFragment(this)
    }

    private fun gotoReferral() {
        FlowStack.goTo(this, ReferFragment.newInstance())
    }

    private fun gotoVerifyPhone() {
        // Pushes the earn screen first and then the phone dialog on top of it, so closing the
        // dialog leaves the earn screen showing.
        FlowStack.goTo(this, DifferentialNavigator.getEarnFragment() as HowToEarnFragment)
        FlowStack.goTo(this, PhoneDialog.newInstance(null))
    }

    fun selectAndGoToEarnPoints() {
        selectBottomNavViewItem(R.id.action_earnpoints)
    }

    fun deepLinkToEarnType(slug: String?) {
        // Unknown or disabled earn types are ignored. A high-value type opens only for an identity
        // not flagged as fraudulent; other types open for everyone.
        val earnType = EarnTypes.Helper.findEarnType(slug!!)

        if (earnType != null && earnType.isEnabled()) {
            // If we have deeplink to high value type
            // and profile is not suspicious we start showing this
            // Otherwise we can skip it
            if (earnType.isHighValue()) {
                val identity = Smore.getInstance().getUserIdentity()
                if (!identity.isFraudulent) {
                    earnType.clickAndShowAdIfNeeded(null)
                }
            } else {
                earnType.clickAndShowAdIfNeeded(null)
            }
        }
    }

    fun goToAndroidAppNotificationSettings() {
        // Before Android O the notification settings screen reads the app_package and app_uid
        // extras; from O on it reads the APP_PACKAGE extra key. NEW_TASK makes the settings screen
        // open as its own task.
        val intent = Intent()
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"

        //for Android 5-7
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", applicationInfo.uid)
        } else {
            intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
        }

        startActivity(intent)
    }

    fun goToAndroidAppSettings() {
        // The package: URI built from this app's package name opens this app's system details
        // page.
        startActivity(
                Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", packageName, null)
                )
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only stores the intent with isFromInitial false; onPostResume processes it after the
        // activity resumes.
        intentObject = IntentObject(intent, false)
        Timber.d("onNewIntent $intentObject")
    }

    fun goToHomeAndTryToShowReviewDialog(response: RedeemGiftCardResponse?) {
        // Switches to home before the review flow starts. Every branch afterwards ends in
        // tryAdditionalReferrals, either directly or after the redeem success dialog or Facebook
        // sharing.
        selectAndGoToHome(null)
        AppReviewController.startAppReviewFlow(this, object : AppReviewFlowCallback {
            override fun appReviewEnded(showReferralDialog: Boolean) {
                if (!showReferralDialog) {
                    RedeemNgcGiftCardPresenter.showRedeemSuccessDialog {
                        ActivityUtil.tryAdditionalReferrals(response)
                    }
                } else {
                    if (Smore.getInstance().settings.isFacebookSharingOn) {
                        RedeemNgcGiftCardPresenter.tryShowFacebookSharing {
                            ActivityUtil.tryAdditionalReferrals(response)
                        }
                    } else {
                        ActivityUtil.tryAdditionalReferrals(response)
                    }
                }
            }
        })
    }

    fun selectAndGoToHome(isRelogin: Boolean?) {
        // Null leaves the stored relogin flag unchanged; true or false overwrites it.
        if (isRelogin != null) {
            Smore.getInstance().setIsRelogin(isRelogin)
        }
        selectBottomNavViewItem(R.id.action_home)
    }

    private fun goToOffersScreen() {
        FlowStack.goTo(this, ShopOffersFragment.newInstance())
    }

    private fun goToNewsScreen() {
        FlowStack.goTo(this, DifferentialNavigator.getNewsFragment())
    }

    private fun gotoVideo() {
        FlowStack.goTo(RewardedVideoFragment.newInstance())
    }

    private fun gotoProfile() {
        FlowStack.goTo(ProfileFragment.newInstance())
    }

    fun gotoSnooze(snoozeCoupon: String?) {
        // Shows the snooze dialog over the home tab. Both buttons dismiss it, then pass the
        // choice, the link and the checkbox state to Snooze. Example: Pause with the checkbox
        // ticked calls handleDialog(true, link, true).
        selectBottomNavViewItem(R.id.action_home)
        val remindAlert = DialogAlertFragmentA.newInstance(
                Smore.getInstance().getString(R.string.snooze_title),
                Smore.getInstance().getString(R.string.snooze_text),
                3,
                null,
                null
        )
        remindAlert.setOkText("Pause")
        remindAlert.setCancelText("Cancel")
        remindAlert.setCheckBox(Smore.getInstance().getString(R.string.snooze_remind))
        remindAlert.setOkCallback(object : Runnable {
            override fun run() {
                remindAlert.dismiss()
                Snooze.getInstance().handleDialog(true, snoozeCoupon!!, remindAlert.isChecked)
            }
        })
        remindAlert.setCancelCallback(object : Runnable {
            override fun run() {
                remindAlert.dismiss()
                Snooze.getInstance().handleDialog(false, snoozeCoupon!!, remindAlert.isChecked)
            }
        })
        FlowStack.goTo(remindAlert)
    }

    private fun deleteUserCredential() {
        // If deleting the user fails, only an error snackbar appears and the token, navigation and
        // theme stay as they were. On success the token is cleared, the navigation is hidden and
        // the onboarding theme is set. The log line runs in both cases.
        if (!Smore.getInstance().deleteAppUser()) {
            CommonTools.getInstance().showErrorSnackBar(
                    resources.getString(R.string.failure_logging_out)
            )
        } else {
            AccessToken.instance.postValue(null)
            hideBottomNavigationView()
            setTheme(R.style.AppTheme_Onboard)
        }
        DILog.e("DEEPLNK", "credentials deleted")
    }

    fun logOut() {
        // Clears the credentials and local storage, then unbinds. Unbinding does not null
        // overlayService, so the cast below still reaches the service to finish its activity and
        // stop it before the app restarts for login.
        deleteUserCredential()
        Smore.getInstance().localStore.clearAll()
        unbindOverlayService()
        setOverlayEnabled(false)
        val overlayService = (overlayService as? FirstScreenOverlayService)
        overlayService?.fsoActivity?.finish()
        overlayService?.stopSelf()
        ActivityUtil.restartForLogin(this)
    }

    private fun unbindOverlayService() {
        // The flag check avoids unbinding a connection that is not registered, which Android
        // rejects with an exception.
        if (isOverlayServiceBound) {
            isOverlayServiceBound = false
            unbindService(overlayConnection)
        }
    }

    private fun setOverlayEnabled(isEnabled: Boolean) {
        // Does nothing until the connection callback has delivered the service.
        if (isOverlayServiceBound && overlayService != null) {
            overlayService!!.setEnabled(isEnabled)
        }
    }

    fun setOverlayEnabled() {
        // The overlay is enabled only when the identity has both a uuid and an onboardDt. Example:
        // an identity with a uuid but no onboardDt disables it.
        if (isOverlayServiceBound && overlayService != null) {
            val identity: Identity? = Smore.getInstance().getUserIdentity()
            overlayService!!.setEnabled(
                    identity != null
                            && identity.uuid != null
                            && identity.onboardDt != null
            )
        }
    }

    public override fun onDestroy() {
        // Unbinds the overlay and unregisters from EventBus before super.onDestroy, so neither
        // keeps a reference to the destroyed activity.
        Timber.d("onDestroy")
        CommonTools.getInstance().unInit(this)
        unbindOverlayService()
        InneractiveAdManager.destroy()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // When the history can go back, a fragment with a custom back action handles back itself;
        // otherwise the history pops. At the root the default back runs unless the fragment blocks
        // back, and with no current entry nothing happens.
        val history = history
        val current = history.current
        if (history.canGoBack()) {
            val concreteFragment = current!!.fragment
            if (concreteFragment is FragmentWithCustomBackAction) {
                concreteFragment.onBackPressed()
            } else {
                goBack()
            }
        } else if (current?.fragment !is FragmentWithBlockedBackAction && current != null) {
            super.onBackPressed()
        }
    }

    fun goBack() {
        history.goBack()
    }

    private fun goToOnboardingTutorial() {
        TutorialActivity.launchOnboardingActivity(this)
    }

    /**
     * The flow title is ignored; the body is empty.
     */
    override fun setFlowTitle(flowTitle: String?) {
    }

    fun resetFlowStackHistory() {
        // Replaces the whole history with a fresh home fragment.
        history.resetHistoryToFragment(AbstractHomeFragment.newInstance())
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        // contentEquals needs the same permissions in the same order. Only an exact match with the
        // face detection set is passed to the superclass, which forwards it to the requesting
        // fragment; every other result goes to the location handler.
        if (permissions.contentEquals(FaceDetectionFragment.REQUIRED_PERMISSIONS)) {
            // continue with the face detection permission approach
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        } else {
            // continue with the location permission approach
            InMarket.checkLocationResult(this, requestCode, permissions, grantResults)
        }
    }

    /**
     * Returns null until the service connects, and after the connection is lost.
     */
    fun getOverlayService(): FirstScreenOverlayService? {
        return overlayService as FirstScreenOverlayService?
    }

}

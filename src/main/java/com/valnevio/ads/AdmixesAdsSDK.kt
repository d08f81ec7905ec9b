/*
 * Acts as the process-wide entry point of the ad SDK: the companion holds the single instance, the
 * test and tracking flags and the install referrer fetch, while instance methods run
 * initialization and route each placement to an ad manager. Initialization runs in a fixed order:
 * the config is stored, the configuration SDK is initialized or waited on through a listener, the
 * settings worker and IP location are observed, and then the ad networks are initialized, after
 * which the queued IInitialize callbacks fire. _initialized and _initializing gate repeated calls,
 * so a caller arriving mid-run is queued instead of starting a second run. A placement name can
 * live in only one of the three manager maps (lockscreen, view, preload); each load method rejects
 * a name already used by another kind, and stopLoading decommissions and removes managers.
 */
package com.valnevio.ads

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import com.valnevio.ads.adapters.AdMixesAdapterBase
import com.valnevio.ads.analytics.Performance
import com.valnevio.ads.callbacks.IInitialize
import com.valnevio.ads.callbacks.ILockscreenAd
import com.valnevio.ads.callbacks.IPreloadListener
import com.valnevio.ads.callbacks.IShowListener
import com.valnevio.ads.callbacks.IViewAd
import com.valnevio.ads.database.AdPerformanceWorker
import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.helpers.AConfigHelper
import com.valnevio.ads.helpers.AdSdk
import com.valnevio.ads.helpers.AdWrapperFactory
import timber.log.Timber
import com.valnevio.ads.helpers.ClassChecker
import com.valnevio.ads.helpers.DataHelper
import com.valnevio.ads.helpers.SPrefsHelper
import com.valnevio.ads.management.AdManagerBase
import com.valnevio.ads.management.LockscreenAdManager
import com.valnevio.ads.management.PreloadAdManager
import com.valnevio.ads.management.ViewAdManager
import com.valnevio.ads.management.ViewBasedAdManagerBase
import com.valnevio.ads.models.Config
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.work.AdmixSettingsWorker
import com.valnevio.configuration.sdk.ValnevioConfigurationListener
import com.valnevio.configuration.sdk.ValnevioConfigurationSdk
import com.valnevio.livedata.ValnevioLiveDataSdk
import com.valnevio.livedata.api.Resource
import com.valnevio.livedata.repository.IpLocationRepository
import com.valnevio.livedata.services.LocationInfo2
import com.valnevio.livedata.tools.AppExecutorsImpl
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.applovin.sdk.AppLovinSdk
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdmixesAdsSDK (
    val context: Context
) {

    /*  -------------------------------------------------------------- *\
        Public SDK accessible properties and functions
    \*  -------------------------------------------------------------- */

    companion object {



        /**
         * Holds an instance built with the application context; being lateinit, reading it before
         * the first initialize throws UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        internal lateinit var _instance: AdmixesAdsSDK

        /**
         * Readable inside the module but changed only through enableTestMode.
         */
        internal var isTestMode: Boolean = false
            private set
        internal var limitAdTracking: Boolean = false
            private set

        /**
         * Guards the install referrer connection; initInstallReferer flips it to true before
         * connecting and sets it back to false only in the OK branch.
         */
        internal val referrerAtomic = AtomicBoolean(false)

        /**
         * Throws if called before initialize has created _instance.
         */
        @JvmStatic
        fun getInstance() = _instance


        /**
         * Provides the ability to disable/exclude an ad network from loading or being loaded
         */
        fun without(vararg networks: AdSdk) : Companion {
            // The flag is stored on the enum constant itself, so it holds process-wide for every
            // later reader of that AdSdk.
            networks.forEach {
                it.isAvailable = false
            }

            // Returning the companion lets a call chain straight into initialize, e.g. without(a,
            // b).initialize(context, config).
            return this
        }

        /**
         * _initialized becomes true once networks report in; _initializing is true from the start
         * of a run until it succeeds or the config listener gives up.
         */
        private val _initialized = AtomicBoolean(false)
        private val _initializing = AtomicBoolean(false)

        fun initialize(context: Context, config: Config, initialize: IInitialize? = null) {
            // The instance is created only once per process; later calls reuse it even with
            // another context, and SPrefsHelper.init runs only on that first creation.
            if (!this::_instance.isInitialized) {
                _instance = AdmixesAdsSDK(context.applicationContext)
                SPrefsHelper.init(context)
            }

            // The referrer is requested on every initialize until one fetch has stored
            // installReferrerFetchComplete.
            if (!SPrefsHelper.installReferrerFetchComplete) {
                initInstallReferer(context.applicationContext)
            }

            _instance.initialize(config, initialize)
        }

        /**
         * Restores the SDK from the config last saved by setConfig; if nothing was ever saved,
         * e.g. before any public initialize call, it logs and returns without initializing.
         */
        internal fun initialize(context: Context) {
            SPrefsHelper.init(context)

            val config = SPrefsHelper.getConfig() ?: run {
                Timber.d("skipping initialize no config available")
                return
            }

            initialize(context, config)
        }



        /**
         *   Asks ad networks to limit ad tracking
         */
        fun limitAdTracking(enable: Boolean) {
            limitAdTracking = enable
        }

        /**
         *  Enables debug logging for the SDK
         */
        fun enableTestMode(enable: Boolean) {
            // The equality check stops a second enable from planting another DebugTree, which
            // would duplicate every log line; uprootAll removes all planted trees, including any
            // the host app planted.
            if (enable != isTestMode) {
                isTestMode = enable

                if (isTestMode) {
                    Timber.plant(Timber.DebugTree())
                }
                else {
                    Timber.uprootAll()
                }
            }
        }

        fun openAppLovinDebugger(context: Context) {
            AppLovinSdk.getInstance(context).showMediationDebugger()
        }



        private fun initInstallReferer(context: Context) {
            // getAndSet returns the old value, so only a caller that finds the flag false starts a
            // connection.
            if (!AdmixesAdsSDK.referrerAtomic.getAndSet(true)) {
                val referrerClient = InstallReferrerClient.newBuilder(context).build()
                val tag = "InstallReferrer"
                referrerClient.startConnection(object : InstallReferrerStateListener {
                    override fun onInstallReferrerSetupFinished(responseCode: Int) {
                        when (responseCode) {
                            InstallReferrerClient.InstallReferrerResponse.OK -> {
                                // Connection established.
                                val response: ReferrerDetails = referrerClient.installReferrer
                                val referrerUrl = response.installReferrer
                                // Stores the referrer string plus the click and install-begin
                                // times, both in seconds.
                                SPrefsHelper.referrerUrl = referrerUrl
                                SPrefsHelper.refererrerClickTime = response.referrerClickTimestampSeconds
                                SPrefsHelper.appInstallTime = response.installBeginTimestampSeconds
                                // Marks the fetch done so later initialize calls skip
                                // initInstallReferer.
                                SPrefsHelper.installReferrerFetchComplete = true
                                referrerClient.endConnection()
                                referrerAtomic.set(false)
                                Timber.tag(tag).e("Referrer url ${response.installReferrer}")
                            }
                            // This branch and SERVICE_UNAVAILABLE only log;
                            // installReferrerFetchComplete stays false, so the next initialize
                            // checks the flag again.
                            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                                // API not available on the current Play Store app.
                                Timber.tag(tag).e("Referrer Feature Not Supported")
                            }

                            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                                // Connection couldn't be established.
                                Timber.tag(tag).e("Referrer Service Unavailable")
                            }
                        }
                    }

                    // Only logs; no reconnect is attempted here.
                    override fun onInstallReferrerServiceDisconnected() {
                        Timber.tag(tag).d("onInstallReferrerServiceDisconnected")
                    }
                })
            }

        }
    }

    /**
     * Set only by the internal initialize; reading it earlier throws, which is why updateUserUuid
     * checks isInitialized first.
     */
    lateinit var config: Config
        private set
    /**
     * Comma-separated network titles, compared after trimming with AdSdk.title in updateUserUuid.
     */
    internal var availableAdNetworks: String? = null


    /**
     *  -------------------------------------------------------------------------------
     *  Internal SDK accessible properties and functions
     *  -------------------------------------------------------------------------------
     */
     private lateinit var settingsObserver: Observer<AdmixSettingsWorker.SettingStatus>

     /**
      * Keyed by placement name alone, like the preload map below.
      */
     private val _lockscreenAdManagers: HashMap<String, LockscreenAdManager> = hashMapOf()
     /**
      * Keyed by placement plus identifier, so one placement can have several view managers that
      * differ by identifier.
      */
     private val _adViewAdManagers: HashMap<InAppAdPlacement, ViewAdManager> = hashMapOf()
     private val _preloadAdManagers: HashMap<String, PreloadAdManager> = hashMapOf()



     /**
      * IInitialize callbacks waiting for the current run; drained and cleared when the early
      * network callback fires.
      */
     private val callbacks = arrayListOf<IInitialize>()


    internal fun initialize(config: Config, initialize: IInitialize? = null) {
        Timber.d("initialize")

        // Late callers get onInitialized immediately without being queued.
        if (_initialized.get()) {
            Timber.d("already initialized")
            initialize?.onInitialized()
            return
        }

        // The callback is queued before the in-progress check, so a caller arriving mid-run is
        // notified when the running initialization finishes.
        initialize?.let { callbacks.add(it) }

        if (_initializing.get()) {
            Timber.d("still initializing")
            return
        }

        Performance.Sdk.startSdkInitialization()
        _initializing.set(true)

        // Persisted so the context-only initialize can rebuild the SDK from preferences.
        SPrefsHelper.setConfig(config)
        this.config = config

        initConfigSDK()

        // Runs on the IO scope, in parallel with the configuration path started above.
        adMixesAdsScope.launch {
            DataHelper.populateData(context)
        }
    }

    /**
     * A null id is ignored. The id goes into config when it exists and always into preferences,
     * then each listed network gets an adapter from ClassChecker; with "a, b" the split gives "a"
     * and " b", trimmed to match titles, and names with no matching AdSdk are skipped.
     */
    fun updateUserUuid(userUuid: String?) {
        if (userUuid != null) {
            if (this::config.isInitialized) {
                config.userUuid = userUuid
                SPrefsHelper.setConfig(config)
            }
            SPrefsHelper.setUserUuid(userUuid)

            // Pass the new user id on to every initialized ad network
            availableAdNetworks?.split(",")?.forEach { network ->
                val adSdk = AdSdk.values().firstOrNull { network.trim() == it.title }
                val adapter: AdMixesAdapterBase? = adSdk?.let { ClassChecker.generateAdapter(it, this) }
                adapter?.updateUserId(userUuid)
            }
        }
    }

    /**
     * Reads preferences rather than config, so it does not depend on config being set.
     */
    fun userUuid() = SPrefsHelper.getUserUuid()

    fun loadLockscreenAd(
        placement: String = "lockscreen",
        activity: ComponentActivity?,
        callback: ILockscreenAd,
        bases: Array<NativeAdViewBinderBase>? = null
    ) {
        // hasPlacement is needed because view keys also carry an identifier.
        if (hasPlacement(_adViewAdManagers, placement) || _preloadAdManagers.containsKey(placement)) {
            throw IllegalArgumentException("Can not have same placement")
        }

        // getOrPut reuses the manager already made for this placement, so repeated loads go to the
        // same manager.
        val manager = _lockscreenAdManagers.getOrPut(placement) { LockscreenAdManager(placement) }
        manager.loadLockScreenAd(callback, bases, activity)
    }

    fun loadViewAd(
        placement: String,
        activity: ComponentActivity? = null,
        callback: IViewAd,
        availableTypes: List<AdTypes>,
        bases: Array<NativeAdViewBinderBase>? = null,
        identifier: Int? = null
    ) {
        if (_lockscreenAdManagers.containsKey(placement) || _preloadAdManagers.containsKey(placement)) {
            throw IllegalArgumentException("Can not have same placement")
        }

        val inAppAdPlacement = InAppAdPlacement(placement, identifier)
        // The key includes the identifier, but the manager is built with the placement name only.
        val manager = _adViewAdManagers.getOrPut(inAppAdPlacement) { ViewAdManager(placement) }
        manager.loadViewAd(callback, availableTypes, bases, activity)
    }

    fun preloadFullScreenAd(
        placement: String,
        activity: ComponentActivity? = null,
        callback: IPreloadListener,
        types: List<AdTypes>?
    ) {
        if (_lockscreenAdManagers.containsKey(placement) || hasPlacement(_adViewAdManagers, placement)) {
            throw IllegalArgumentException("Can not have same placement")
        }

        val manager = _preloadAdManagers.getOrPut(placement) { PreloadAdManager(placement) }
        manager.preloadFullScreenAd(callback, types, activity)
    }

    /**
     * Without a preload manager, e.g. if preloadFullScreenAd was never called or stopLoading
     * removed it, the listener gets loadAdNotCalled.
     */
    fun showFullScreenAd(placement: String, callback: IShowListener) {
        val manager = _preloadAdManagers[placement]
        if (manager != null) {
            manager.showFullScreenAd(callback)
        } else {
            callback.loadAdNotCalled()
        }
    }

    /**
     * Clears the placement from all three maps; for view ads only the exact pair is removed, so
     * after loading ("home", 1) and ("home", 2), stopLoading("home", 1) leaves ("home", 2), and
     * stopLoading("home") removes only ("home", null).
     */
    fun stopLoading(placement: String, identifier: Int? = null) {
        val lockscreenManager: ViewBasedAdManagerBase? = _lockscreenAdManagers[placement]
        lockscreenManager?.decommission()
        _lockscreenAdManagers.remove(placement)

        decommissionAndRemove(_adViewAdManagers, placement, identifier)

        _preloadAdManagers[placement]?.decommission()
        _preloadAdManagers.remove(placement)
    }


    /**
     *  -------------------------------------------------------------------------------
     *  Private Helper Functions
     *  -------------------------------------------------------------------------------
     */
    /**
     * Initializes the configuration SDK and syncs the admix settings once the configuration is usable
     */
    private fun initConfigSDK() {
        Timber.d("initConfigSDK")

        ValnevioConfigurationSdk.initialize(
            context,
            false,
            config.clientId,
            config.affiliateId
        )

        // With usable configuration already present, settings sync starts at once; otherwise it
        // waits for the listener.
        if (AConfigHelper.configOK()) {
            syncAdmixesSettings()
        }
        else {
            // Declared lateinit so the listener lambda can refer to itself when removing itself.
            lateinit var configListener: ValnevioConfigurationListener
            configListener = ValnevioConfigurationListener { clientIDFound, affiliateIDFound, _, _ ->
                val success = clientIDFound && affiliateIDFound && AConfigHelper.configOK()
                Timber.d("failed initializing Config API: $clientIDFound && $affiliateIDFound ${AConfigHelper.configOK()}")
                if (success) {
                    syncAdmixesSettings()
                } else {
                    Timber.e("Configuration API doesn't have necessary settings")
                    // The next initialize requests its own update, so this listener is dropped.
                    ValnevioConfigurationSdk.removeConfigListener(configListener)
                    // Clearing the flag lets a later initialize start a fresh run; callbacks
                    // already queued stay in the list.
                    _initializing.set(false)
                }
            }
            ValnevioConfigurationSdk.requestConfigAutoUpdate(configListener)
        }
    }

    private fun syncAdmixesSettings() {
        Performance.Sdk.settingsSyncStart()

        Timber.d("syncAdmixesSettings")
        // On a first run availableAdNetworks is still null here, so this only stores the id in
        // config and preferences.
        updateUserUuid(this.config.userUuid)

        val liveDataFromSettingsWorker = AdmixSettingsWorker.Factory.enqueueSettingsWorker(context)

        ValnevioLiveDataSdk.initialize(
            context,
            AppExecutorsImpl(),
            "",
            "",
        context.packageName,
            hostAppVersionName()
        )

        // The observer below keeps only the country code from the result.
        val liveDataFromIPLocation = IpLocationRepository.newInstance().getLocation(true)

        // The observer detaches after the first successful result, even one without data;
        // unsuccessful results leave it attached for the next emission.
        ipLocationObserver = Observer {
            if (it.isSuccessful()) {
                it.data
                    ?.countryCode
                    ?.let {
                        SPrefsHelper.setIpLocation(it)
                    }

                liveDataFromIPLocation.removeObserver(ipLocationObserver)
            }
        }

        // observeForever needs no lifecycle owner, so the removeObserver call above is the only
        // way it detaches.
        liveDataFromIPLocation.observeForever(ipLocationObserver)


        // Only Success detaches and completes initialization; Failure and Loading only log and
        // keep observing, so a later Success still completes the run.
        settingsObserver = Observer {
            when (it) {
                AdmixSettingsWorker.SettingStatus.Success -> {
                    Timber.d("Admix settings available")
                    liveDataFromSettingsWorker.removeObserver(settingsObserver)

                    Performance.Sdk.settingsSync()
                    completeInitialization()
                }
                AdmixSettingsWorker.SettingStatus.Failure -> Timber.e("Failed updating admix settings")
                AdmixSettingsWorker.SettingStatus.Loading -> Timber.d("Admix settings are being updated")
                else -> {}
            }
        }

        liveDataFromSettingsWorker.observeForever(settingsObserver)
    }

    /**
     * Created on first use; it belongs to this instance and runs its work on the IO dispatcher.
     */
    private val adMixesAdsScope: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO) }


    /**
     * lateinit so the observer lambda can remove itself from the LiveData.
     */
    private lateinit var ipLocationObserver: Observer<Resource<LocationInfo2>>
    private fun completeInitialization() {
        Timber.d("completeInitialization")

        Performance.Sdk.startInitializingAdPartners()
        AdPerformanceWorker.Report.scheduleAdReports()

        var refetpPreloadAdsJob: Job? = null

        // The first lambda receives the networks ready at start and ends the run: flags flip, the
        // list is stored and queued callbacks fire once before being cleared.
        AdWrapperFactory.initializeAvailableNetworks(this, {
            Timber.d("early availableAdNetworks: $it")

            _initialized.set(true)
            _initializing.set(false)
            this.availableAdNetworks = it

            callbacks.forEach {
                it.onInitialized()
            }

            callbacks.clear()
            Performance.Sdk.sdkInitializationFinished()

        }, { networks ->
            Timber.d("late ad initialization $networks")
            // Late networks are appended, e.g. "a" then "b" gives "a,b".
            this.availableAdNetworks += ",$networks"

            // Reset the lockscreen ad loading timestamp shortly after late networks become available
            refetpPreloadAdsJob?.cancel()
            // Cancelling the previous job makes late reports within 500 ms of each other trigger
            // only one reset.
            refetpPreloadAdsJob = adMixesAdsScope.launch {
                delay(500)

                SPrefsHelper.resetLockscreenAdLoadingTimeStamp()
            }
        })
    }

    /**
     * Matches any identifier for the given placement name.
     */
    private fun <T : AdManagerBase> hasPlacement(map: HashMap<InAppAdPlacement, T>, placement: String): Boolean {
        return map.keys.firstOrNull { it.placement == placement } != null
    }

    private fun <T : AdManagerBase> decommissionAndRemove(
        map: HashMap<InAppAdPlacement, T>,
        placement: String,
        identifier: Int?
    ) {
        // Data class equality means only the key with the same placement and the same identifier,
        // null included, is decommissioned.
        val inAppAdPlacement = InAppAdPlacement(placement, identifier)
        map[inAppAdPlacement]?.decommission()
        map.remove(inAppAdPlacement)
    }


    /**
     *    Returns the host application's version name, or "1.0.0" if it isn't available
     */
    fun hostAppVersionName() : String {
        return try {
            // API 33 and later need the PackageInfoFlags overload; older releases use the int
            // flags one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getPackageInfo(context.packageName, 0)
            }.versionName
        } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
            // Falls back to "1.0.0" when the package isn't found, and the elvis below does the
            // same when versionName is null.
            nameNotFoundException.printStackTrace()
            "1.0.0"
        } ?: "1.0.0"
    }

    /**
     *  Key of a view ad manager: the placement plus an optional identifier
     */
    private data class InAppAdPlacement(
        val placement: String,
        val identifier: Int?
    )

}

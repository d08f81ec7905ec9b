/*
 * Keeps the ad library's persistent state in one private SharedPreferences file, with in-memory
 * copies so most reads skip parsing. Config and settings objects are stored as Moshi JSON,
 * per-provider click counts as Gson JSON, and lockscreen ad lists per placement with a save
 * timestamp. `init` must run before any other member, because every path reads `instance`. Click
 * data flows through `incrementNumberOfClicks`, which counts and saves, and
 * `getDisabledAdProviders`, which loads, drops entries older than 24 hours and applies each
 * provider's `clicksAllowed` limit from the cached settings.
 */
package com.valnevio.ads.helpers

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.valnevio.ads.analytics.Analytics
import com.valnevio.ads.management.AdWrapper
import com.valnevio.ads.models.AdmixesSettings
import com.valnevio.ads.models.Config
import com.valnevio.ads.models.GlobalSettings
import com.valnevio.ads.models.UserClickData
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.util.Calendar
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import timber.log.Timber

internal object SPrefsHelper {
    /**
     * Set once by `init`; touching it earlier throws UninitializedPropertyAccessException because
     * it is lateinit.
     */
    private lateinit var instance: SharedPreferences

    private var _config: Config? = null
    private var _admixesSettings: AdmixesSettings? = null
    private var _refererrerClickTime: Long = 0
    private var _appInstallTime: Long = 0
    private var _installReferrerFetchComplete: Boolean? = null
    private var _userUuid: String? = null
    private var _ipLocation: String? = null

    /**
     * In-memory click counts, one entry per ad SDK, mirrored to preferences by
     * `saveUserClickList`; it is reassigned by the 24-hour filter, so it is a var.
     */
    private var userClicks = mutableListOf<UserClickData>()
    private val userClicksLock = Any()

    private val admixesAdapter: JsonAdapter<AdmixesSettings> by lazy {
        Moshi.Builder().build().adapter(AdmixesSettings::class.java)
    }

    private val configAdapter: JsonAdapter<Config> by lazy {
        Moshi.Builder().build().adapter(Config::class.java)
    }

    internal val dateTimeFormat: DateTimeFormatter by lazy {
        DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
    }

    /**
     * Lazily delegates to `moshiADWListAdapter` and serves both saving and reading of lockscreen
     * ad lists.
     */
    private val moshiAdDataWrapperAdapter: JsonAdapter<List<AdDataWrapper>> by lazy {
        moshiADWListAdapter
    }

    fun init(context: Context) {
        // Repeat calls are ignored, so the first context passed decides which preferences file is
        // used.
        if (this::instance.isInitialized) return
        instance = context.getSharedPreferences("admixes_preferences", Context.MODE_PRIVATE)
    }

    fun getConfig(): Config? {
        // A null result is never cached, so a missing or unreadable value is read and parsed again
        // on every call.
        if (_config != null) return _config

        return try {
            val configString = instance.getString(Keys.config, null)
            if (configString.isNullOrEmpty()) {
                null
            } else {
                configAdapter.fromJson(configString)?.also {
                    _config = it
                }
            }
        } catch (t: Exception) {
            Timber.Forest.e(t, "Error parsing admixes cached value")
            null
        }
    }

    fun setConfig(config: Config?) {
        // Null is ignored instead of clearing the stored config.
        if (config == null) return
        _config = config
        instance.edit().putString(Keys.config, configAdapter.toJson(config)).apply()
    }


    fun getUserUuid(): String {
        val uuid = _userUuid

        if (uuid != null) return uuid

        // The stored value is not copied into `_userUuid`, so each call without a prior
        // `setUserUuid` reads preferences and yields an empty string when none is stored.
        return instance.getString(Keys.userUuidKey, null) ?: ""
    }

    fun setUserUuid(value: String) {
        _userUuid = value
        instance.edit().putString(Keys.userUuidKey, value).apply()
    }

    fun setIpLocation(value: String) {
        _ipLocation = value
        instance.edit().putString(Keys.ipLocationKey, value).apply()
    }

    fun getIpLocation(): String {
        // The memory copy wins, then the stored value, and "xy" is returned when neither exists.
        return _ipLocation ?: instance.getString(Keys.ipLocationKey, null) ?: "xy"
    }

    /**
     * Works like `getConfig` but for the settings key; its `adSDKSettings` feed the per-provider
     * click limits.
     */
    val admixesConfig: AdmixesSettings? get() {
        if (_admixesSettings != null) return _admixesSettings

        return try {
            val configString = instance.getString(Keys.admixesSettingsKey, null)
            if (configString.isNullOrEmpty()) {
                null
            } else {
                admixesAdapter.fromJson(configString)?.also {
                    _admixesSettings = it
                }
            }
        } catch (t: Exception) {
            Timber.Forest.e(t, "Error parsing admixes cached value")
            null
        }
    }

    fun setAdmixesConfig(adSettings: AdmixesSettings?) {
        if (adSettings == null) return
        _admixesSettings = adSettings
        instance.edit().putString(Keys.admixesSettingsKey, admixesAdapter.toJson(adSettings)).apply()
    }

    /**
     * Reads the text written by `setLastAdmixesSettingsUpdate`; a missing key or text not matching
     * `dateTimeFormat` yields null, the latter through the catch.
     */
    fun getLastAdmixesSettingsUpdate(): Calendar? {
        return try {
            val calendar = Calendar.getInstance()

            val adSettingsDateString = instance.getString(Keys.admixesLastUpdateKey, null)

            if (adSettingsDateString.isNullOrEmpty()) null else {
                val date = dateTimeFormat.parseDateTime(adSettingsDateString) ?: return calendar

                calendar.time = date.toDate()

                calendar
            }
        } catch (t: Exception) {
            null
        }
    }

    fun setLastAdmixesSettingsUpdate(calendar: Calendar?) {
        if (calendar == null) return

        // Stored as "yyyy-MM-dd HH:mm:ss" text with no zone part, so reading it back assumes the
        // same local zone.
        instance.edit().putString(
            Keys.admixesLastUpdateKey,
            dateTimeFormat.print(DateTime(calendar.time)),
        ).apply()
    }

    /**
     * Loads stored clicks if memory is empty and drops expired entries first, so only providers
     * clicked within the last 24 hours can be reported.
     */
    fun getDisabledAdProviders(): List<AdSdk> {
        getUserClickList()
        removeClicksIf24HoursPassed()

        return userClicks
            .filter { isAdClickThresholdExceeded(it.adSdk, it.numberOfClicks) }
            .map { it.adSdk }
    }

    fun incrementNumberOfClicks(ad: AdWrapper) {
        synchronized(userClicksLock) {
            val clickData = userClicks.find { it.adSdk == ad.dataWrapper.adSdk }

            if (clickData != null) {
                // Removing and re-adding moves the updated entry to the end of the list.
                userClicks.remove(clickData)
                clickData.numberOfClicks++

                userClicks.add(clickData)
                reportIfNumberOfClicksExceeded(ad, clickData.numberOfClicks)
            }
            else {
                // A first click starts the 24-hour window at the current time; later clicks keep
                // that start time.
                userClicks.add(
                    UserClickData(
                        ad.dataWrapper.adSdk,
                        ad.dataWrapper.type,
                        Calendar.getInstance().timeInMillis,
                        1
                    )
                )
                reportIfNumberOfClicksExceeded(ad, 1)
            }

            // Saved inside the lock after every click, so preferences hold the count just reached.
            saveUserClickList()
        }
    }

    private fun reportIfNumberOfClicksExceeded(ad: AdWrapper, numberOfClicks: Int) {
        if (isAdClickThresholdExceeded(ad.dataWrapper.adSdk, numberOfClicks)) {
            Analytics.adClickLimitReached(ad.dataWrapper)
        }
    }

    private fun saveUserClickList() {
        val json = Gson().toJson(userClicks)
        instance.edit().putString(Keys.userClicksKey, json).apply()
    }

    private fun getUserClickList() {
        synchronized(userClicksLock) {
            // Only an empty in-memory list is refilled from storage, so counts added since startup
            // are not overwritten.
            if (userClicks.isEmpty()) {
                val json = instance.getString(Keys.userClicksKey, null)
                if (json != null) {
                    val gson = Gson()
                    val type = object : TypeToken<List<UserClickData?>?>() {}.type
                    userClicks.clear()
                    userClicks.addAll(gson.fromJson(json, type))
                }
            }
        }
    }

    private fun isAdClickThresholdExceeded(sdkAd: AdSdk, numberOfClicks: Int): Boolean {
        // When metering is off globally, no provider is ever limited.
        val isGlobalMeteredClicksEnabled = GlobalSettings.clicksMetered()

        if (!isGlobalMeteredClicksEnabled) {
            return false
        }

        val maxNumberOfClickPerProvider = getMaxNumberOfClickPerProvider(sdkAd.title)

        // A limit of zero, including a missing or non-numeric `clicksAllowed`, means unlimited.
        // Example: with "3", two clicks pass and the third reaches the limit.
        if (maxNumberOfClickPerProvider == 0){
            return false
        }

        return numberOfClicks >= maxNumberOfClickPerProvider
    }

    private fun getMaxNumberOfClickPerProvider(adSdkTitle: String): Int {
        val adSdk =
            admixesConfig?.adSDKSettings?.firstOrNull { sdk -> sdk["name"] == adSdkTitle }

        val maxClickPerProvider = (adSdk?.get("clicksAllowed") ?: "0")
        return maxClickPerProvider.toIntOrNull() ?: 0
    }

    private fun removeClicksIf24HoursPassed() {
        synchronized(userClicksLock) {
            userClicks = userClicks.filter {
                // 86,400,000 ms is 24 hours; an entry whose first click was 25 hours ago is
                // dropped, one from 23 hours ago is kept. The filtered list is not saved here.
                Calendar.getInstance().timeInMillis - it.firstClickTime < 86_400_000L
            }.toMutableList()
        }
    }

    /**
     * Empty is the "not loaded" marker, so the stored value, or "organic" when absent, is read on
     * first access. Each of these properties locks on its own key string.
     */
    var referrerUrl: String
        get() = synchronized(Keys.referrerUrl) {
            if (_referrerUrl.isEmpty()) _referrerUrl =
                instance.getString(Keys.referrerUrl, "organic") ?: "organic"

            _referrerUrl
        }
        set(value) {
            synchronized(Keys.referrerUrl) {
                _referrerUrl = value
                instance.edit().putString(Keys.referrerUrl, value).apply()
            }
        }

    var refererrerClickTime: Long
        get() = synchronized(Keys.refererrerClickTime) {
            // Zero doubles as "not loaded", so a stored zero is read from preferences again on
            // each access.
            if (_refererrerClickTime == 0L) _refererrerClickTime =
                instance.getLong(Keys.refererrerClickTime, 0L)

            _refererrerClickTime
        }
        set(value) {
            synchronized(Keys.refererrerClickTime) {
                _refererrerClickTime = value
                instance.edit().putLong(Keys.refererrerClickTime, value).apply()
            }
        }

    var appInstallTime: Long
        get() = synchronized(Keys.appInstallTime) {
            if (_appInstallTime == 0L) _appInstallTime =
                instance.getLong(Keys.appInstallTime, 0L)

            _appInstallTime
        }
        set(value) {
            synchronized(Keys.appInstallTime) {
                _appInstallTime = value
                instance.edit().putLong(Keys.appInstallTime, value).apply()
            }
        }

    private var _referrerUrl: String = ""

    private var _installVersion: String = ""

    var installVersion: String
        get() = synchronized(Keys.installVersion) {
            if (_installVersion.isEmpty()) _installVersion =
                instance.getString(Keys.installVersion, "") ?: ""

            _installVersion
        }
        set(value) {
            synchronized(Keys.installVersion) {
                _installVersion = value
                instance.edit().putString(Keys.installVersion, value).apply()
            }
        }

    var installReferrerFetchComplete: Boolean
        get() = synchronized(Keys.installReferrerFetchComplete) {
            // Null rather than false marks "not loaded", so the stored flag is read once and a
            // cached false is kept.
            if (_installReferrerFetchComplete == null) _installReferrerFetchComplete =
                instance.getBoolean(Keys.installReferrerFetchComplete, false)

            _installReferrerFetchComplete!!
        }
        set(value) {
            synchronized(Keys.installReferrerFetchComplete) {
                _installReferrerFetchComplete = value
                instance.edit().putBoolean(Keys.installReferrerFetchComplete, value).apply()
            }
        }

    /**
     * Records when lockscreen loading was called; `resetLockscreenAdLoadingTimeStamp` sets it back
     * to zero, the same value a never-saved key returns.
     */
    fun saveLockscreenAdLoadingTimestamp() {
        instance
            .edit()
            .putLong(Keys.lockscreenLoadingCalledTimeStamp, System.currentTimeMillis())
            .apply()
    }

    fun getLockscreenAdLoadingTimeStamp(): Long = instance.getLong(
        Keys.lockscreenLoadingCalledTimeStamp, 0
    )

    fun resetLockscreenAdLoadingTimeStamp() {
        instance
            .edit()
            .putLong(Keys.lockscreenLoadingCalledTimeStamp, 0)
            .apply()
    }

    fun saveLockscreenAds(placement: String, ads: List<AdDataWrapper>) {
        synchronized(Keys.ads) {
            // List and timestamp go in one edit, so they are applied together. For placement
            // "home" the keys are "ads_home" and "ads_home_timestamp".
            instance.edit {
                putString(placementKey(placement), moshiAdDataWrapperAdapter.toJson(ads))

                val currentTimeMillis = System.currentTimeMillis()
                putLong(timeStampKey(placement), currentTimeMillis)
            }
        }
    }

    fun getLockscreenAds(placement: String): List<AdDataWrapper>? {
        val ads = instance.getString(placementKey(placement), null)

        if (ads.isNullOrEmpty()) return null

        val currentTimeMillis = System.currentTimeMillis()

        val savedTimestamp = instance.getLong(timeStampKey(placement), 0)

        // Dividing milliseconds by 1000 gives seconds, which are compared with the setting times
        // 60. Example: saved 300,000 ms ago gives 300, and with a setting of 10 the limit is 600,
        // so the list is returned.
        val timeFromSavingInMinutes = (currentTimeMillis - savedTimestamp) / 1000

        return if (timeFromSavingInMinutes > GlobalSettings.lockscreenCacheUpdateTime() * 60) {
            // Expired lists are reported as null but stay in preferences until overwritten.
            null
        }
        else {
            moshiAdDataWrapperAdapter.fromJson(ads)
        }
    }

    private fun timeStampKey(placement: String) =
        Keys.ads + "_" + placement + Keys.adTimeStampSuffix

    private fun placementKey(placement: String) = Keys.ads + "_" + placement

    /**
     * Preference key names; renaming one leaves the values saved under the old name unread.
     */
    private object Keys {
        const val config = "admixesConfig"
        const val admixesSettingsKey = "admixesSettings"
        const val admixesLastUpdateKey = "admixesLastUpdate"
        const val userClicksKey = "userClicks"
        const val userUuidKey = "userUuid"
        const val refererrerClickTime = "referrer_click_time"
        const val appInstallTime = "app_install_time"
        const val referrerUrl = "referrer_url"
        const val installVersion = "install_version"
        const val installReferrerFetchComplete = "install_referrer_fetch_complete"
        const val ipLocationKey = "ipLocation"
        const val lockscreenLoadingCalledTimeStamp = "lockscreen_loading_called_timestamp"
        const val ads = "ads"
        const val adTimeStampSuffix = "_timestamp"
    }
}

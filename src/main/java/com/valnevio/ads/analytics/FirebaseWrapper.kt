/*
 * Sends analytics events to Firebase Analytics and failure reports to Crashlytics, calling both
 * SDKs only through reflection and only when the matching availability flag is true. sendEvent
 * turns each key/value pair into a Bundle entry with a sanitized key, then resolves
 * FirebaseAnalytics.getInstance(Context) and logEvent at call time. logToCrashlytics writes the
 * pairs as one breadcrumb line, then records an exception chosen from the event key. Any exception
 * from reflection or the SDK calls is caught and logged to Timber, so callers never see it.
 */
package com.valnevio.ads.analytics

import android.content.Context
import android.os.Bundle
import com.valnevio.ads.AdmixesAdsSDK
import timber.log.Timber
import com.valnevio.ads.helpers.ClassChecker
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.lang.reflect.Method
import java.util.Locale
import java.util.regex.Pattern

/**
 * Both flags are read once, at construction; when one is false, the matching public method returns
 * at once without touching that SDK.
 */
internal class FirebaseWrapper(
    private val isFirebaseAvailable: Boolean = ClassChecker.isFirebaseAnalyticsAvailable(),
    private val isCrashlyticsAvailable: Boolean = ClassChecker.isCrashlyticsAvailable()
) {

    companion object {
        const val parameterLength = 40

        /**
         * Kotlin's default lazy is synchronized, so every getInstance caller shares one wrapper
         * built with the ClassChecker defaults.
         */
        private val lazyInstance: FirebaseWrapper by lazy {
            FirebaseWrapper()
        }

        fun getInstance() = lazyInstance
    }

    fun sendEvent(eventKey: String, vararg pairs: Pair<String?, Any?>) {
        if (!isFirebaseAvailable) return

        val bundle = Bundle()
        val paramsLogMessage = StringBuilder("EventKey: $eventKey , Params: ")
        pairs.forEach { (key, value) ->
            paramsLogMessage.append(String.format("{%s, %s},", key, value))
            // Only String, Number and non-null array values reach the bundle; a null value matches
            // the nullable Array branch and is skipped, and other types such as Boolean are
            // dropped.
            when (value) {
                is String -> bundle.putString(
                    key?.let { sanitizeParamName(it) },
                    sanitizeStringParamValue(
                        value.toString()
                    )
                )
                is Number -> {
                    bundle.putSerializable(key?.let { sanitizeParamName(it) }, value)
                }
                is Array<*>? -> {
                    if (value != null) {
                        @Suppress("UNCHECKED_CAST")
                        bundle.putStringArray(key?.let { sanitizeParamName(it) }, value as Array<String>)
                    }
                }
            }
        }
        try {
            val firebaseAnalyticsClass = FirebaseAnalytics::class.java
            val logEventClass = Bundle::class.java
            val instanceMethod: Method =
                firebaseAnalyticsClass.getDeclaredMethod("getInstance", Context::class.java)
            // getInstance is static, so it is invoked with a null receiver; the context is read
            // from AdmixesAdsSDK._instance on every call.
            val firebaseAnalyticsInstance: Any =
                instanceMethod.invoke(null, AdmixesAdsSDK._instance.context)
            val logEventMethod: Method =
                firebaseAnalyticsClass.getMethod("logEvent", String::class.java, logEventClass)
            logEventMethod.invoke(firebaseAnalyticsInstance, eventKey, bundle)
            // Reached only if logEvent returned without throwing.
            Timber.Forest.tag("FAnalytics").i(
                "$eventKey [" + pairs.joinToString(
                    separator = ","
                ) { "${it.first} - ${it.second}" } + "]"
            )
        } catch (error: Exception) {
            Timber.Forest.e(error)
        }
    }

    fun logToCrashlytics(eventKey: String, vararg pairs: Pair<String?, Any?>) {
        if (!isCrashlyticsAvailable) return

        val paramsLogMessage = StringBuilder("EventKey: $eventKey , Params: ")
        // Keys are sanitized as in sendEvent, but values are formatted untruncated.
        pairs.forEach {
            when (it.second) {
                is Number -> paramsLogMessage.append(
                    String.format(
                        "{%s, %s},",
                        it.first?.let { key -> sanitizeParamName(key) },
                        it.second
                    )
                )
                else -> paramsLogMessage.append(
                    String.format(
                        "{%s, %s},",
                        it.first?.let { key -> sanitizeParamName(key) },
                        it.second
                    )
                )
            }
        }
        try {
            val crashlyticsClass = FirebaseCrashlytics::class.java

            val getInstanceMethod = crashlyticsClass.getDeclaredMethod("getInstance")
            val crashlyticsInstance = getInstanceMethod.invoke(null)

            val crashLogMethod = crashlyticsClass.getMethod("log", String::class.java)
            // Logging first puts the breadcrumb ahead of the exception recorded next.
            crashLogMethod.invoke(
                crashlyticsInstance,
                "onFailedToDisplay $paramsLogMessage"
            )

            val recordExceptionMethod = crashlyticsClass.getMethod("recordException", Throwable::class.java)
            recordExceptionMethod.invoke(
                crashlyticsInstance,
                getEventException(eventKey)
            )
        } catch (error: Exception) {
            Timber.Forest.e(error)
        }
    }

    /**
     * Known event keys map to dedicated exception classes, so reports can be told apart by class;
     * any other key yields a plain Exception whose message is the key.
     */
    private fun getEventException(eventKey: String): Exception = when (eventKey) {
        "ads_initialized" -> EventExceptions.AdsInitializedException()
        "ad_sdk_failed_init" -> EventExceptions.AdSdkFailedInitException()
        "ads_config_update" -> EventExceptions.AdsConfigUpdateException()
        "api_fetch_ad_called" -> EventExceptions.ApiFetchAdCalledException()
        "max_clicks_reached" -> EventExceptions.MaxClicksReachedException()
        "api_fetch_ad_failure" -> EventExceptions.ApiFetchAdFailureException()
        "api_fetch_ad_no_ads_returned" -> EventExceptions.ApiFetchAdNoAdsReturnedException()
        else -> Exception(eventKey)
    }

    /**
     * Hyphens become underscores before other symbols are removed, so "Firebase-Ad Id" becomes
     * "Firebase_AdId", then "firebase_adid", then "adid" once the reserved prefix is gone.
     */
    private fun sanitizeParamName(name: String): String {
        var keyName = name
        keyName = keyName.replace("-", "_")
        keyName = keyName.replace(Regex("[^a-zA-Z0-9_]*"), "")
        keyName = keyName.lowercase(Locale.getDefault())
        // These prefixes are removed wherever they occur, so "my_ga_id" becomes "my_id".
        keyName = keyName.replace("firebase_", "")
        keyName = keyName.replace("ga_", "")
        keyName = keyName.replace("google_", "")
        val pattern = Pattern.compile("\\p{Alpha}")
        val matcher = pattern.matcher(keyName)
        // Everything before the first letter is dropped, so "9_ad" becomes "ad"; a name with no
        // letter gets "z_" prepended, so "123" becomes "z_123".
        if (matcher.find()) {
            keyName = keyName.substring(matcher.start())
        } else {
            keyName = "z_$keyName"
        }
        // Names are capped at 40 characters by keeping the first 40.
        if (keyName.length > parameterLength) {
            keyName = keyName.substring(0, parameterLength)
        }
        return keyName
    }

    /**
     * A value over 100 characters keeps its first 99 plus the substitute, giving exactly 100; a
     * 150-character value ends in '+', while one of exactly 100 is unchanged.
     */
    private fun sanitizeStringParamValue(value: String, substitute: Char): String {
        var result = value
        if (result.length > 100) {
            result = result.substring(0, 99) + substitute
        }
        return result
    }

    private fun sanitizeStringParamValue(value: String): String {
        return sanitizeStringParamValue(value, '+')
    }

    /**
     * Booleans are stored as the strings "true" or "false", and any type other than String,
     * Boolean or Number leaves the bundle unchanged.
     */
    private fun sanitizeParamValue(bundle: Bundle, key: String, value: Any) {
        when (value) {
            is String -> {
                bundle.putString(key, sanitizeStringParamValue(value))
            }
            is Boolean -> {
                bundle.putString(key, sanitizeStringParamValue(value.toString()))
            }
            is Number -> {
                bundle.putSerializable(key, value)
            }
        }
    }
}

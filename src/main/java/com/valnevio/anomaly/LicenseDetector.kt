/*
 * Runs a Google Play licensing check and turns its callback into a suspending detector result. A
 * lazily built singleton owns one LicenseChecker. detectFeature suspends until a callback fires,
 * maps the integer reason or error code to a text label, and wraps that label in a LicenseFeature
 * result. reportDetection is called separately to send the matching analytics event.
 */
package com.valnevio.anomaly

import android.content.Context
import com.google.android.vending.licensing.AESObfuscator
import com.google.android.vending.licensing.LicenseChecker
import com.google.android.vending.licensing.LicenseCheckerCallback
import com.google.android.vending.licensing.Policy
import com.google.android.vending.licensing.ServerManagedPolicy
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.Settings
import com.syverex.SmoreApp.helpers.FirebaseEvents
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

class LicenseDetector(
    private val context: Context,
    private val settings: Settings,
) : FeatureDetector<LicenseFeature> {
    companion object {
        @get:JvmName("instance")
        private val instance: LicenseDetector by lazy {
            LicenseDetector(Smore.getInstance(), Smore.getInstance().settings)
        }

        fun getInstance(): LicenseDetector {
            return instance
        }
    }

    private val SALT = byteArrayOf(
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0,
    )

    /**
     * Built once when the detector is constructed, so the device ID and the key string are read at
     * that point; every detectFeature call reuses this checker.
     */
    private var licenseChecker = LicenseChecker(
        context,
        ServerManagedPolicy(
            context,
            AESObfuscator(
                SALT,
                Smore.getInstance().packageName,
                android.provider.Settings.Secure.getString(
                    context.contentResolver,
                    android.provider.Settings.Secure.ANDROID_ID,
                ),
            ),
        ),
        context.getString(R.string.public_api_key),
    )

    override suspend fun detectFeature(): FeatureDetectorResult<LicenseFeature> {
        return try {
            suspendCoroutine { continuation ->
                licenseChecker.checkAccess(object : LicenseCheckerCallback {
                    override fun allow(reason: Int) {
                        // The reason is mapped to a label, for example Policy.LICENSED becomes
                        // "licensed". All three callbacks build AnomalyNotDetected, so the label,
                        // not the result type, carries the outcome.
                        val feature = LicenseFeature(intReasonToString(reason))
                        val detectorResult = FeatureDetectorResult.AnomalyNotDetected(feature, isEnabled)
                        continuation.resume(detectorResult)
                    }

                    override fun dontAllow(reason: Int) {
                        val feature = LicenseFeature(intReasonToString(reason))
                        val detectorResult = FeatureDetectorResult.AnomalyNotDetected(feature, isEnabled)
                        continuation.resume(detectorResult)
                    }

                    override fun applicationError(errorCode: Int) {
                        val feature = LicenseFeature(intErrorCodeToString(errorCode))
                        val detectorResult = FeatureDetectorResult.AnomalyNotDetected(feature, isEnabled)
                        continuation.resume(detectorResult)
                    }
                })
            }
        } catch (e: Exception) {
            // Exceptions raised while starting the check are logged and returned as a "crash"
            // feature holding the exception message, so the caller gets a result instead of an
            // exception.
            Timber.e(e)
            FeatureDetectorResult.AnomalyNotDetected(LicenseFeature("crash", e.message), isEnabled)
        }
    }

    /**
     * Reports no anomaly for any feature, whatever its reason label; the enabled flag comes from
     * the current settings.
     */
    override fun determineAnomalyResult(feature: LicenseFeature): FeatureDetectorResult<LicenseFeature> {
        return FeatureDetectorResult.AnomalyNotDetected(feature, isEnabled)
    }

    override fun reportDetection(
        checkSource: FeatureCheckSource,
        result: FeatureDetectorResult<LicenseFeature>,
    ) {
        // Only FraudCheck sources send an event. The result subtype picks the failure or success
        // event, and a result of any other subtype sends nothing.
        if (result is FeatureDetectorResult.AnomalyDetected<LicenseFeature>) {
            when (checkSource) {
                FeatureCheckSource.FraudCheck ->
                    FirebaseEvents.sendEventLicenseAnomalyResultFail(result)
            }
        } else if (result is FeatureDetectorResult.AnomalyNotDetected<LicenseFeature>) {
            when (checkSource) {
                FeatureCheckSource.FraudCheck ->
                    FirebaseEvents.sendEventLicenseAnomalyResultSuccess(result)
            }
        }
    }

    override val isEnabled: Boolean
        get() = settings.isLicenseCheckEnabled

    private fun intReasonToString(reason: Int): String {
        return when (reason) {
            Policy.LICENSED -> "licensed"
            Policy.NOT_LICENSED -> "not_licensed"
            Policy.RETRY -> "retry"
            else -> "n/a"
        }
    }

    /**
     * Maps the callback's integer error codes to labels by literal value; a code not listed here,
     * such as 0 or 7, becomes "n/a".
     */
    private fun intErrorCodeToString(errorCode: Int): String {
        return when (errorCode) {
            4 -> "check_in_progress"
            1 -> "invalid_package"
            5 -> "invalid_public_key"
            6 -> "missing_permission"
            2 -> "invalid_app_id"
            3 -> "not_market_managed"
            else -> "n/a"
        }
    }
}

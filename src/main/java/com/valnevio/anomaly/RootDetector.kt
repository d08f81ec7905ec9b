/*
 * Checks whether the device is rooted or is an emulator using the Crashlytics utility checks, and
 * turns that into a detector result. detectFeature builds a RootFeature and passes it to
 * determineAnomalyResult, which flags an anomaly if either flag is true. isEnabled is read from
 * settings at that moment and carried inside the result. reportDetection then sends a success or
 * fail Firebase event for fraud checks. A lazily created shared instance takes its settings from
 * the app object.
 */
package com.valnevio.anomaly

import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.Settings
import com.syverex.SmoreApp.helpers.FirebaseEvents

class RootDetector(val settings: Settings) : FeatureDetector<RootFeature> {

    companion object {
        fun getInstance() = instance

        @get:JvmName("instance")
        val instance by lazy {
            RootDetector(Smore.getInstance().settings)
        }
    }

    override suspend fun detectFeature(): FeatureDetectorResult<RootFeature> =
            determineAnomalyResult(
                    RootFeature(
                            CommonUtils.isRooted(),
                            CommonUtils.isEmulator(),
                            rootMethod = "Crashlytics#ComonUtils"
                    )
            )

    override fun reportDetection(checkSource: FeatureCheckSource, result: FeatureDetectorResult<RootFeature>) {
        if(result is FeatureDetectorResult.AnomalyNotDetected) {
            when(checkSource){
                FeatureCheckSource.FraudCheck -> FirebaseEvents.sendEventRootAnomalyResultSuccess(result)
            }
        } else if(result is FeatureDetectorResult.AnomalyDetected) {
            when(checkSource){
                FeatureCheckSource.FraudCheck -> FirebaseEvents.sendEventRootAnomalyResultFail(result)
            }
        }
    }

    override fun determineAnomalyResult(feature: RootFeature): FeatureDetectorResult<RootFeature> =
            if (!feature.rooted && !feature.emulator) {
                FeatureDetectorResult.AnomalyNotDetected(feature, isEnabled)
            } else {
                FeatureDetectorResult.AnomalyDetected(feature, isEnabled)
            }

    override val isEnabled: Boolean
        get() = settings.isRootCheckEnabled && !settings.areFraudChecksDisabled()
}

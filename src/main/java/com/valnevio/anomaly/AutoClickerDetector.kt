/*
 * Scans enabled accessibility services for package names listed in an autoclicker string resource
 * and turns the scan into an anomaly result. detectFeature builds an AutoClickFeature and hands it
 * to determineAnomalyResult. determineAnomalyResult picks the result subclass and records the
 * current isEnabled value. reportDetection then sends the matching Firebase event for the
 * fraud-check source.
 */
package com.valnevio.anomaly

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.accessibility.AccessibilityManager
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.Settings
import com.syverex.SmoreApp.helpers.Authenticator
import com.syverex.SmoreApp.helpers.FirebaseEvents

class AutoClickerDetector(val context: Context, val settings: Settings) :
    FeatureDetector<AutoClickFeature> {

    override suspend fun detectFeature(): FeatureDetectorResult<AutoClickFeature> {
        val autoList = ArrayList<String>()
        val otherList = ArrayList<String>()
        val listOfClickers =
            context.resources.getStringArray(R.array.autoclickers)

        val accessibilityManager =
            context.getSystemService(Context.ACCESSIBILITY_SERVICE)
                    as AccessibilityManager

        val allAccessibilityServices = accessibilityManager
            .getEnabledAccessibilityServiceList(
                AccessibilityServiceInfo.FEEDBACK_ALL_MASK
            )

        // Copied to a mutable list so that matched services can be removed before the rest is
        // reported.
        val allAccessibilityServicesInstalled = accessibilityManager.installedAccessibilityServiceList.toMutableList()

        // Enabled services that are known autoclickers are taken out of the installed list
        allAccessibilityServices.forEach { serviceInfo ->
            val packageName = serviceInfo.resolveInfo.serviceInfo.packageName
            // This is an exact match: an enabled package equal to the second array entry gives idx
            // 1. Two enabled services from one listed package add that name twice.
            val idx = listOfClickers.indexOfFirst { item -> packageName == item }
            if (idx != -1) {
                autoList.add(listOfClickers[idx])
                allAccessibilityServicesInstalled.remove(serviceInfo)
            }
        }

        // Whatever is left in the installed list, enabled or not, goes into otherList by package
        // name.
        allAccessibilityServicesInstalled.forEach { service ->
            otherList.add(service.resolveInfo.serviceInfo.packageName)
        }

        val detectedEnabled = autoList.size > 0

        val feature = AutoClickFeature(detectedEnabled, autoList, otherList)
        return determineAnomalyResult(feature = feature)
    }

    override fun reportDetection(checkSource: FeatureCheckSource, result: FeatureDetectorResult<AutoClickFeature>) {
        // Only the two data subclasses send an event; a plain FeatureDetectorResult sends nothing.
        if (result is FeatureDetectorResult.AnomalyNotDetected) {
            when (checkSource) {
                FeatureCheckSource.FraudCheck -> FirebaseEvents.sendEventAutoclickerAnomalyNotDetected(
                    result
                )
            }
        } else if (result is FeatureDetectorResult.AnomalyDetected) {
            when (checkSource) {
                FeatureCheckSource.FraudCheck -> FirebaseEvents.sendEventAutoclickerAnomalyDetected(
                    result
                )
            }
        }
    }

    override fun determineAnomalyResult(feature: AutoClickFeature): FeatureDetectorResult<AutoClickFeature> {
        return if (feature.detectedEnabled) {
            // isEnabled is read here, so the result keeps the settings and authentication state of
            // this moment.
            FeatureDetectorResult.AnomalyDetected(feature, isEnabled)
        } else {
            FeatureDetectorResult.AnomalyNotDetected(feature, isEnabled)
        }
    }

    /**
     * This is computed on each read and is true only when the settings flag is on and the user is
     * authenticated.
     */
    override val isEnabled: Boolean
        get() = settings.isAutoclickerCheckEnabled && Authenticator.isAuthenticated()

    /**
     * The single shared detector is created on first use, from the Smore application object and
     * its settings.
     */
    companion object {
        @get:JvmName("instance")
        private val instance: AutoClickerDetector by lazy {
            AutoClickerDetector(
                Smore.getInstance(),
                Smore.getInstance().settings
            )
        }

        fun getInstance(): AutoClickerDetector = instance
    }

}

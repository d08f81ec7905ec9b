/*
 * Flags a VPN anomaly when any of the device's current networks uses the VPN transport.
 * detectFeature turns each network into a name and a VPN flag, and determineAnomalyResult
 * classifies the resulting VpnFeature, tagging it with isEnabled from the settings.
 * reportDetection sends the success or failure Firebase event for fraud-check results. getInstance
 * lazily builds one shared detector from the app's connectivity service and settings.
 */
package com.valnevio.anomaly

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.Settings
import com.syverex.SmoreApp.helpers.FirebaseEvents

/**
 * Looks at every network the device has and flags an anomaly when any of them is a VPN.
 */
class VPNDetector(private val connectivityManager: ConnectivityManager, private val settings: Settings) : FeatureDetector<VpnFeature> {

    companion object {
        /**
         * Built on the first getInstance call, which needs the Smore application instance to
         * exist.
         */
        private val vpnDetector: VPNDetector by lazy {
            VPNDetector(Smore.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager, Smore.getInstance().settings)
        }

        @JvmStatic
        fun getInstance(): VPNDetector = vpnDetector
    }

    override suspend fun detectFeature(): FeatureDetectorResult<VpnFeature> =
            determineAnomalyResult(VpnFeature(connectivityManager.allNetworks.map { network ->
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                // A network whose capabilities come back null counts as not on a VPN.
                NetworkInfo(network.toString(), capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ?: false)
            }))

    override fun reportDetection(checkSource: FeatureCheckSource, result: FeatureDetectorResult<VpnFeature>) {
        // Events are sent only for FraudCheck; the when has no other branch.
        if (result is FeatureDetectorResult.AnomalyNotDetected) {
            when (checkSource) {
                FeatureCheckSource.FraudCheck -> FirebaseEvents.sendEventVpnAnomalyResultSuccess(result)
            }
        } else if (result is FeatureDetectorResult.AnomalyDetected) {
            when (checkSource) {
                FeatureCheckSource.FraudCheck -> FirebaseEvents.sendEventVpnAnomalyResultFail(result)
            }
        }
    }

    override fun determineAnomalyResult(feature: VpnFeature): FeatureDetectorResult<VpnFeature> =
            if (feature.networksInfo?.any { it.isOnVpn } == true) {
                // Detection still runs when the checks are switched off; isEnabled only travels
                // with the result.
                FeatureDetectorResult.AnomalyDetected(feature, isEnabled)
            } else {
                FeatureDetectorResult.AnomalyNotDetected(feature, isEnabled)
            }

    /**
     * Off if all fraud checks are switched off.
     */
    override val isEnabled: Boolean
        get() = !settings.areFraudChecksDisabled()
}

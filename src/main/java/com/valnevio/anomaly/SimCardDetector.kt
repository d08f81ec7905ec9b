/*
 * Judges whether the device's SIM setup looks valid: at least one slot must be ready, and the SIM
 * country must match the expected code. detectFeature gathers each slot's state and a country
 * code, then determineAnomalyResult compares them. reportDetection sends the matching Firebase
 * event for fraud checks. The shared instance expects "us" and uses the system telephony service.
 * isEnabled comes only from the SIM check setting.
 */
package com.valnevio.anomaly

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.Settings
import com.syverex.SmoreApp.helpers.FirebaseEvents

class SimCardDetector(private val telephonyManager: TelephonyManager, private val validSimCountryIso: String, private val settings: Settings) : FeatureDetector<SimCardFeature> {

    companion object {
        fun getInstance() = instance

        @get:JvmName("instance")
        val instance by lazy {
            SimCardDetector(Smore.getInstance().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager, "us", Smore.getInstance().settings)
        }
    }

    override suspend fun detectFeature(): FeatureDetectorResult<SimCardFeature> =
            determineAnomalyResult(
                    SimCardFeature(
                            getSimStates(),
                            getSimCountryIso()
                    )
            )

    @Suppress("USELESS_ELVIS")
    private fun getSimCountryIso(): String? {
        // Falls back when simCountryIso is null: CDMA phones try the home operator's country
        // first, and others go straight to the network country.
        val result = telephonyManager.simCountryIso ?: if (telephonyManager.phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
            getCDMACountryIso() ?: telephonyManager.networkCountryIso
        } else telephonyManager.networkCountryIso

        return result
    }

    // Maps the mobile country code of the CDMA home operator to an ISO country code
    @SuppressLint("PrivateApi")
    private fun getCDMACountryIso(): String? =
            runCatching {
                val systemProperties = Class.forName("android.os.SystemProperties")
                val get = systemProperties.getMethod("get", String::class.java)
                val networkRoaming = get.invoke(systemProperties, "ro.cdma.home.operator.numeric") as String
                // The first three digits are the mobile country code, so "310260" gives 310 and
                // "US". A missing property, a short string or non-digits throw, and runCatching
                // turns that into null, as does an unlisted code.
                when (networkRoaming.substring(0, 3).toInt()) {
                    204 -> "NL"
                    232 -> "AT"
                    247 -> "LV"
                    255 -> "UA"
                    262 -> "DE"
                    283 -> "AM"
                    310, 311, 312, 316 -> "US"
                    330 -> "PR"
                    414 -> "MM"
                    434 -> "UZ"
                    450 -> "KR"
                    455 -> "MO"
                    460 -> "CN"
                    619 -> "SL"
                    634 -> "SD"
                    else -> null
                }
            }.getOrNull()

    private fun getSimStates(): List<Int> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                (0 until telephonyManager.phoneCount).map {
                    telephonyManager.getSimState(it)
                }
            } else {
                listOf(telephonyManager.simState)
            }

    override fun reportDetection(checkSource: FeatureCheckSource, result: FeatureDetectorResult<SimCardFeature>) {


        if(result is FeatureDetectorResult.AnomalyNotDetected) {
            when(checkSource){
                FeatureCheckSource.FraudCheck -> FirebaseEvents.sendEventSimCardAnomalyResultSuccess(result)
            }
        } else if(result is FeatureDetectorResult.AnomalyDetected) {
            when(checkSource){
                FeatureCheckSource.FraudCheck -> FirebaseEvents.sendEventSimCardAnomalyResultFail(result)
            }
        }
    }

    override fun determineAnomalyResult(feature: SimCardFeature): FeatureDetectorResult<SimCardFeature> {
        // Anomaly if no slot is READY or the country differs from the expected code, ignoring
        // case, so "US" matches "us"; a null country always counts as a mismatch.
        val isDetected = feature.simStates.contains(TelephonyManager.SIM_STATE_READY)
                .not() || validSimCountryIso.equals(feature.simCountryIso, true).not()

        return if (isDetected) {
            FeatureDetectorResult.AnomalyDetected(feature, isEnabled)
        } else {
            FeatureDetectorResult.AnomalyNotDetected(feature, isEnabled)
        }
    }

    override val isEnabled: Boolean
        get() = settings.isSimCardCheckEnabled
}

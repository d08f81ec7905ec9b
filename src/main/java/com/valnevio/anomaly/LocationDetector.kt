package com.valnevio.anomaly

import androidx.lifecycle.map
import com.valnevio.livedata.firstNonNull
import com.valnevio.livedata.repository.IpLocationRepository
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.Settings
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.livedata.AppUserLiveData
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class LocationDetector(
    private val validCountry: String,
    private val ipLocationRepository: IpLocationRepository,
    private val settings: Settings,
) : FeatureDetector<LocationFeature> {
    companion object {
        private val instance: LocationDetector by lazy {
            LocationDetector(
                "us",
                IpLocationRepository.newInstance(),
                Smore.getInstance().settings,
            )
        }

        fun getInstance(): LocationDetector {
            return instance
        }
    }

    override suspend fun detectFeature(): FeatureDetectorResult<LocationFeature> {
        return CoroutineScope(Dispatchers.Main).async {
            suspendCoroutine { continuation ->
                val location =
                    ipLocationRepository.getLocation(true).filterFinished().map {
                        AppUserLiveData.setUserLocation(it.data?.latitude, it.data?.longitude)
                        val location = it.data?.countryCode
                        val locationFeature =
                            LocationFeature(
                                Location(location, LocationSource.Ip),
                                it.message,
                            )
                        determineAnomalyResult(locationFeature)
                    }
                location.firstNonNull().observeForever { result ->
                    continuation.resume(result)
                }
            }
        }.await()
    }

    override fun determineAnomalyResult(feature: LocationFeature): FeatureDetectorResult<LocationFeature> {
        return if (validCountry.equals(feature.location.country, ignoreCase = true)) {
            FeatureDetectorResult.AnomalyNotDetected(feature, isEnabled)
        } else {
            FeatureDetectorResult.AnomalyDetected(feature, isEnabled)
        }
    }

    override fun reportDetection(
        checkSource: FeatureCheckSource,
        result: FeatureDetectorResult<LocationFeature>,
    ) {
        if (result is FeatureDetectorResult.AnomalyDetected<LocationFeature>) {
            when (checkSource) {
                FeatureCheckSource.FraudCheck ->
                    FirebaseEvents.sendEventGeoLocationAnomalyResultFail(result)
            }
        } else if (result is FeatureDetectorResult.AnomalyNotDetected<LocationFeature>) {
            when (checkSource) {
                FeatureCheckSource.FraudCheck ->
                    FirebaseEvents.sendEventGeoLocationAnomalyResultSuccess(result)
            }
        }
    }

    override val isEnabled: Boolean
        get() = settings.isLocationCheckEnabled
}

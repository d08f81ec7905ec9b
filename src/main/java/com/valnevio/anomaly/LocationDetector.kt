/*
 * Checks whether the IP-derived country matches an expected country and reports the outcome as
 * analytics events. detectFeature observes the repository's location LiveData on the main thread
 * and keeps only the first finished resource. It records the coordinates on the app user,
 * classifies a LocationFeature through determineAnomalyResult, and resumes the suspended caller
 * with that result.
 */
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
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.valnevio.livedata.api.Resource
import com.valnevio.livedata.services.LocationInfo2

class LocationDetector(
    private val validCountry: String,
    private val ipLocationRepository: IpLocationRepository,
    private val settings: Settings,
) : FeatureDetector<LocationFeature> {
    companion object {
        @get:JvmName("instance")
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
        // LiveData observers must be added on the main thread, hence the Main dispatcher; the
        // async block is awaited at once, so the caller simply suspends until the result arrives.
        return CoroutineScope(Dispatchers.Main).async {
            suspendCoroutine { continuation ->
                val location =
                    ipLocationRepository.getLocation(true).filterFinished().map {
                        // This is a side effect inside the map: coordinates, or nulls when the
                        // resource has no data, are stored on the app user before classification.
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
        // Case-insensitive match against the expected country: with "us", a country of "US" gives
        // AnomalyNotDetected, while "ca" or a null country gives AnomalyDetected.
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

    /**
     * Read from settings on each access, so results built later capture the flag as it is at that
     * time.
     */
    override val isEnabled: Boolean
        get() = settings.isLocationCheckEnabled
}

/**
 * Emits only the first finished resource, then drops the source, so later updates never reach
 * observers.
 */
private fun LiveData<Resource<LocationInfo2>>.filterFinished(): LiveData<Resource<LocationInfo2>> {
    val result = MediatorLiveData<Resource<LocationInfo2>>()
    result.addSource(this) {
        // Null and unfinished resources are ignored, so the mediator stays silent until the source
        // reports a finished state.
        if (it?.isFinished() == true) {
            result.postValue(it)
            result.removeSource(this)
        }
    }
    return result
}

/**
 * Returns the country only when this location came from the given source; for example, an Ip
 * location asked for Ip gives its country, and any other source gives null.
 */
fun Location.locationBySource(locationSource: LocationSource): String? {
    return if (this.source == locationSource) {
        this.country
    } else null
}

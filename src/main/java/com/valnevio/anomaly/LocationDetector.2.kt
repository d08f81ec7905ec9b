package com.valnevio.anomaly

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.valnevio.livedata.api.Resource
import com.valnevio.livedata.services.LocationInfo2

/**
 * Emits only the first finished resource, then drops the source, so later updates never reach
 * observers.
 */
private fun LiveData<Resource<LocationInfo2>>.filterFinished(): LiveData<Resource<LocationInfo2>> {
    val result = MediatorLiveData<Resource<LocationInfo2>>()
    result.addSource(this) {
        if (it?.isFinished() == true) {
            result.postValue(it)
            result.removeSource(this)
        }
    }
    return result
}

fun Location.locationBySource(locationSource: LocationSource): String? {
    return if (this.source == locationSource) {
        this.country
    } else null
}

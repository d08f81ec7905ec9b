/*
 * Contract for a location source: isAvailable decides whether LocationService uses it, and
 * getLocation returns the result as LiveData.
 */
package com.valnevio.livedata.services;

import androidx.lifecycle.LiveData;

import com.valnevio.livedata.api.Resource;

public interface LocationProvider {

    boolean isAvailable();

    LiveData<Resource<LocationInfo2>> getLocation(boolean extendedGeoInfoFlag);
}

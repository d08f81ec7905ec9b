/*
 * Process-wide holder that picks the location source and remembers the last known location.
 * getLocationProvider prefers a registered provider that reports itself available. Otherwise it
 * falls back to an IP-based repository, created on first need and reused afterwards. The extended
 * geo flag is passed to whichever source is chosen.
 */
package com.valnevio.livedata.services;

import androidx.lifecycle.LiveData;

import com.valnevio.livedata.api.Resource;
import com.valnevio.livedata.repository.IpLocationRepository;
import com.valnevio.livedata.tools.Logger;

public class LocationService {
    private final static String TAG = "LocationService";
    private static LocationService locationService = new LocationService();

    private LocationProvider googleServiceLocationRepository;
    private IpLocationRepository ipLocationRepository;
    private LocationInfo2 lastLocationInfo;
    /**
     * Once enableExtendedGeoInfo sets it, it stays on; nothing here clears it.
     */
    private boolean isEnabledExtendedGeoInfo;

    public static LocationService getInstance() {
        return locationService;
    }

    public void setGooglePlayLocationProvider(LocationProvider googlePlayProvider) {
        this.googleServiceLocationRepository = googlePlayProvider;
    }

    public void enableExtendedGeoInfo() {
        this.isEnabledExtendedGeoInfo = true;
    }

    /**
     * Returns null until setLastLocationInfo has stored a non-null value; both accessors
     * synchronize on the instance.
     */
    synchronized public String getCountryCode() {
        if (lastLocationInfo != null) {
            return lastLocationInfo.getCountryCode();
        }
        return null;
    }

    synchronized public void setLastLocationInfo(LocationInfo2 lastLocationInfo) {
        this.lastLocationInfo = lastLocationInfo;
    }

    public LiveData<Resource<LocationInfo2>> getLocationProvider() {
        // Availability is checked on every call, so the chosen source can change from one call to
        // the next.
        if (googleServiceLocationRepository != null && googleServiceLocationRepository.isAvailable()) {
            Logger.d(TAG, "Use Google Location service");
            return googleServiceLocationRepository.getLocation(isEnabledExtendedGeoInfo);
        } else {
            if (ipLocationRepository == null) {
                ipLocationRepository = IpLocationRepository.newInstance();
            }
            Logger.d(TAG, "Use IP Location service");
            return ipLocationRepository.getLocation(isEnabledExtendedGeoInfo);
        }
    }
}

/*
 * Process-wide holder for location lookups: it forwards name and state queries to their API
 * services as single-value LiveData and serves a device Location from memory. getLocation answers
 * from lastLocation while it is younger than LOCATION_LIVE_TIME_MINUTES, or regardless of age in
 * cached-only mode. Otherwise it asks the LiveData from getLocationProvider and waits for a
 * finished result. lastLocation and lastLocationTime are shared by all callers and change only
 * when a provider result finishes in the ready state.
 */
package com.valnevio.livedata.repository;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.valnevio.livedata.ValnevioLiveDataSdk;
import com.valnevio.livedata.api.ValnevioLocationApiService;
import com.valnevio.livedata.api.ValnevioLocationStateApiService;
import com.valnevio.livedata.api.ApiAdapter;
import com.valnevio.livedata.api.ApiResponse;
import com.valnevio.livedata.api.Resource;
import com.valnevio.livedata.dao.ResultModel;
import com.valnevio.livedata.dao.ResultModelReverseGeocoder;
import com.valnevio.livedata.services.LocationProvider;
import com.valnevio.livedata.services.LocationService;

public class LocationRepository {
    private static final String TAG = "LocationRepository";
    private static final String DISK_CACHE_TAG = "location";

    /**
     * The singleton keeps the SDK context for the life of the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static LocationRepository instance;

    private static final int LOCATION_LIVE_TIME_MINUTES = 3;

    private final Context context;
    private final ValnevioLocationApiService locationApiService;
    private final ValnevioLocationStateApiService locationStateApiService;

    private Location lastLocation;
    private long lastLocationTime;

    private LocationProvider googleServiceLocationRepository;
    private IpLocationRepository ipLocationRepository;

    /**
     * Creates the instance lazily; the second null check inside the block synchronized on
     * LocationService.class stops a thread that waited on the lock from building another one.
     */
    public static LocationRepository getInstance() {
        if (instance == null) {
            synchronized (LocationService.class) {
                if (instance == null) {
                    instance = new LocationRepository(ValnevioLiveDataSdk.getContext());
                }
            }
        }
        return instance;
    }

    private LocationRepository(Context context) {
        this.context = context;
        this.locationApiService = new ApiAdapter().provideValnevioLocationApiService();
        this.locationStateApiService = new ApiAdapter().provideValnevioLocationStateApiService();
    }

    /**
     * Copies the first value the API LiveData emits into the returned mediator and then detaches,
     * so later emissions from the service are not forwarded.
     */
    public LiveData<com.valnevio.livedata.api.ApiResponse<ResultModel>> getLocationByName(String placePlaceWarning){
        MediatorLiveData<com.valnevio.livedata.api.ApiResponse<ResultModel>> result = new MediatorLiveData<>();
        LiveData<com.valnevio.livedata.api.ApiResponse<ResultModel>> liveData = locationApiService.getSpecificLocation(placePlaceWarning);
        result.addSource(liveData, response -> {
            result.removeSource(liveData);
            result.setValue(liveData.getValue());
        });
        return  result;
    }

    /**
     * Same one-shot forwarding as getLocationByName, applied to the country/state lookup.
     */
    public LiveData<com.valnevio.livedata.api.ApiResponse<ResultModelReverseGeocoder>> getStateData(String country, String state){
        MediatorLiveData<com.valnevio.livedata.api.ApiResponse<ResultModelReverseGeocoder>> result = new MediatorLiveData<>();
        LiveData<ApiResponse<ResultModelReverseGeocoder>> liveData = locationStateApiService.getState(country, state);
        result.addSource(liveData, response -> {
            result.removeSource(liveData);
            result.setValue(liveData.getValue());
        });
        return  result;
    }

    public LocationProvider getGoogleServiceLocationRepository() {
        return googleServiceLocationRepository;
    }


    /**
     * With onlyCachedValue true, any stored location is returned whatever its age. Otherwise the
     * age is cut to whole minutes by integer division: 179 000 ms gives 179 s, then 2 min, which
     * is still live, while 210 000 ms gives 3 min and goes to the provider. With no stored
     * location, even cached-only mode goes to the provider.
     */
    public LiveData<Resource<Location>> getLocation(boolean onlyCachedValue) {

        MediatorLiveData<Resource<Location>> locationResource = new MediatorLiveData<>();

        if(lastLocation != null &&
                (onlyCachedValue || //cached-only mode
                        (lastLocationTime != 0 && //or last timestamp exists
                        (System.currentTimeMillis() - lastLocationTime) / 1000 / 60 < LOCATION_LIVE_TIME_MINUTES))
        )
        { //if cache is live, we just return data instantly
            // setValue delivers synchronously, so this and the other setValue calls assume the
            // caller is on the main thread.
            locationResource.setValue(Resource.success(lastLocation));
            return locationResource;
        }

        LiveData<Resource<Location>> locationLiveData = getLocationProvider();

        locationResource.addSource(locationLiveData, new Observer<Resource<Location>>() {
            @Override
            public void onChanged(@Nullable Resource<Location> locationResource0) {
                // Loading emissions are ignored, so the mediator stays attached until the provider
                // reports a finished state.
                if(locationResource0 ==null || !locationResource0.isFinished()) return;

                // Detaching first keeps later provider emissions from overwriting the answer
                // already given to this caller.
                locationResource.removeSource(locationLiveData);
                // Only a ready result refreshes the shared cache and its timestamp; an error
                // result leaves the previous location in place.
                if (locationResource0.isReady()) {
                    LocationRepository.this.lastLocation = locationResource0.data;
                    LocationRepository.this.lastLocationTime = System.currentTimeMillis();
                    Resource<Location> resource2 =
                            Resource.success(LocationRepository.this.lastLocation);
                    locationResource.setValue(resource2);
                } else {
                    locationResource.setValue(Resource.error());
                }
            }
        });
        return locationResource;
    }

    private LiveData<Resource<Location>> getLocationProvider() {
        return null;
    }
}

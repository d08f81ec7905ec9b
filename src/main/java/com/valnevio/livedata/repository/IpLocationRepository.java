/*
 * Resolves the device's location from its IP address, either blocking through getLocationSync or
 * as LiveData through a NetworkBoundResource. The LiveData path first loads the last
 * LocationInfo2, from the in-memory holder if set or else from the disk cache under
 * DISK_CACHE_TAG. It then fetches from the API only when that cached resource is missing, has no
 * timestamp or is at least a minute old. A successful response is converted to LocationInfo2 and
 * handed to LocationService and to the disk cache. The in-memory holder is then cleared, so the
 * reload that follows reads the newly saved disk entry.
 */
package com.valnevio.livedata.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valnevio.livedata.ValnevioLiveDataSdk;
import com.valnevio.livedata.api.ValnevioLiveDataApiService;
import com.valnevio.livedata.api.ApiAdapter;
import com.valnevio.livedata.api.ApiResponse;
import com.valnevio.livedata.api.Resource;
import com.valnevio.livedata.cache.DiskCache;
import com.valnevio.livedata.dao.IpLocation;
import com.valnevio.livedata.services.LocationInfo2;
import com.valnevio.livedata.services.LocationProvider;
import com.valnevio.livedata.services.LocationService;
import com.valnevio.livedata.tools.AppExecutors;
import com.valnevio.livedata.tools.ConnectionDetector;
import com.valnevio.livedata.tools.Logger;
import com.valnevio.livedata.tools.Utils;

import java.io.IOException;

import retrofit2.Response;

public class IpLocationRepository implements LocationProvider {
    private static final String TAG = "IpLocationRepository";
    private static final String DISK_CACHE_TAG = "ipgeocoder2";

    private final Context context;
    private final ValnevioLiveDataApiService valnevioApi;
    private final AppExecutors appExecutors;
    private final DiskCache diskCache;
    /** In memory caching of the IP location, in case we need to retrieve it again later in the same session */
    private LiveData<Resource<LocationInfo2>> memCachedLocation;

    private IpLocationRepository(Context context,
                                 AppExecutors appExecutors,
                                 ValnevioLiveDataApiService valnevioApi,
                                 DiskCache diskCache) {
        this.context = context;
        this.appExecutors = appExecutors;
        this.valnevioApi = valnevioApi;
        this.diskCache = diskCache;
    }

    public static IpLocationRepository newInstance() {
        return new IpLocationRepository(
                ValnevioLiveDataSdk.getContext(),
                ValnevioLiveDataSdk.getExecutors(),
                new ApiAdapter().provideValnevioCommonApiService(),
                new DiskCache(ValnevioLiveDataSdk.getContext()));

    }

    /**
     * Runs the request on the calling thread and returns null for a non-2xx status or an empty
     * body; network failures surface as IOException rather than null.
     */
    @Nullable
    public LocationInfo2 getLocationSync() throws IOException {
        Response<IpLocation> response = valnevioApi.getSyncLocationFromIPCall().execute();
        if (response.isSuccessful() && response.body() != null) {
            IpLocation answer = response.body();
            LocationInfo2 result = new LocationInfo2(answer.getLatitude(), answer.getLongitude(), answer.getCountryShort(), answer.getCity());
            return result;
        }
        return null;
    }

    @Override
    public LiveData<Resource<LocationInfo2>> getLocation(boolean forceRefresh) {
        return new NetworkBoundResource<LocationInfo2, IpLocation>(appExecutors) {
            @Override
            protected void saveCallResult(@NonNull IpLocation item) {
                LocationInfo2 locationInfo2 = new LocationInfo2(item.getLatitude(), item.getLongitude(), item.getCountryShort(), item.getCity());

                // Runs on the diskIO executor (NetworkBoundResource calls saveCallResult from
                // there), so the shared location and disk cache are updated off the main thread.
                LocationService.getInstance().setLastLocationInfo(locationInfo2);
                diskCache.saveDataToCache(DISK_CACHE_TAG, locationInfo2);
                memCachedLocation = null;
            }

            @Override
            protected boolean shouldFetch(@Nullable Resource<LocationInfo2> data) {
                ValnevioLiveDataSdk.isDataSavingMode();
                ConnectionDetector.isConnectedToMobile(context);

                // With no cached resource or no timestamp there is nothing to age, so a fetch is
                // forced; a resource 30 s old gives 0.5 min and is served from cache, while one 90
                // s old gives 1.5 min and triggers a fetch.
                if(data == null || data.timeStamp == null) return true;
                // cached location is refreshed once it is at least a minute old
                return !(Utils.milliSecToMinutes(System.currentTimeMillis() - data.timeStamp) < 1.0F);
            }

            @NonNull
            @Override
            protected LiveData<Resource<LocationInfo2>> loadFromDb() {
                Resource<LocationInfo2> cacheData  = null;

                // A failed disk read is only logged and leaves cacheData null, which is still
                // wrapped as a success below.
                if(memCachedLocation == null) {
                    try {
                        cacheData = diskCache.loadDataFromCache(DISK_CACHE_TAG, LocationInfo2.class);
                    } catch (Exception e) {
                        Logger.e(TAG, e);
                    }
                } else { //Using the last memory-cached value
                    cacheData = memCachedLocation.getValue();
                }

                MutableLiveData<Resource<LocationInfo2>> result = new MutableLiveData<>();
                result.setValue(Resource.success(cacheData));

                // Keeps the LiveData just returned, so later loads in this process reuse its value
                // without touching disk until saveCallResult clears it.
                memCachedLocation = result;
                return result;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<IpLocation>> createCall() {
                return valnevioApi.getLocationFromIP();
            }
        }.asLiveData();
    }

    @Override
    public boolean isAvailable() {
        // The IP lookup needs no permission or play services, so this provider always reports
        // itself usable.
        return true;
    }
}

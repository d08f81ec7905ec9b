/*
 * Supplies weather data as LiveData of Resource by combining a disk cache, a memory cache held by
 * each instance, and a network call. getSource builds a NetworkBoundResource whose hooks read the
 * cache, decide from configuration and network type whether to refresh, and write accepted
 * responses back to disk. The network path uses either explicit coordinates or the first finished
 * result from LocationService, then requests weather. For a US country code it adds city and state
 * from a reverse-geocoding lookup before emitting. Every stage feeds one MediatorLiveData, and
 * each inner source is removed once it delivers the value being waited for.
 */
package com.valnevio.livedata.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.valnevio.configuration.sdk.ValnevioConfigurationSdk;
import com.valnevio.livedata.ValnevioLiveDataSdk;
import com.valnevio.livedata.api.ValnevioLiveDataApiService;
import com.valnevio.livedata.api.ApiAdapter;
import com.valnevio.livedata.api.ApiResponse;
import com.valnevio.livedata.api.Resource;
import com.valnevio.livedata.cache.DiskCache;
import com.valnevio.livedata.dao.ResultModelReverseGeocoder;
import com.valnevio.livedata.dao.WeatherResponse;
import com.valnevio.livedata.services.LocationInfo2;
import com.valnevio.livedata.services.LocationService;
import com.valnevio.livedata.tools.AppExecutors;
import com.valnevio.livedata.tools.ConnectionDetector;
import com.valnevio.livedata.tools.Logger;
import com.valnevio.livedata.tools.Utils;

public class WeatherRepository {
    private static final String TAG = "WeatherRepository";

    /**
     * Key used by both saveCallResult and loadFromDb, so a freshly saved response is read back
     * from the same disk entry.
     */
    private static final String DISK_CACHE_TAG = "weather";

    private final Context context;
    private final AppExecutors appExecutors;
    private final ValnevioLiveDataApiService valnevioApi;
    private final DiskCache diskCache;

    /**
     * Memory copy of the last cache read, shared by every resource built from this repository;
     * null means the next loadFromDb goes to disk.
     */
    private LiveData<Resource<WeatherResponse>> memCachedInfo;
    /**
     * Becomes true once loadFromDb has run on this instance, even when it found nothing.
     */
    private boolean hasWeatherInfo;

    /**
     * The constructor is private, so this is the only way to build a repository; each call gets
     * its own API service, disk cache wrapper and empty memory copy.
     */
    public static WeatherRepository newInstance() {
        return new WeatherRepository(
                ValnevioLiveDataSdk.getContext(),
                ValnevioLiveDataSdk.getExecutors(),
                new ApiAdapter().provideValnevioCommonApiService(),
                new DiskCache(ValnevioLiveDataSdk.getContext()));
    }

    private WeatherRepository(Context context,
                              final AppExecutors executors,
                              final ValnevioLiveDataApiService valnevioApi,
                              final DiskCache diskCache) {
        this.context = context;
        this.appExecutors = executors;
        this.valnevioApi = valnevioApi;
        this.diskCache = diskCache;
    }

    public LiveData<Resource<WeatherResponse>> loadWeather(boolean forceRefresh) {
        return getSource(forceRefresh, null, null);
    }

    public LiveData<Resource<WeatherResponse>> loadWeather(boolean forceRefresh, Double latitude, Double longitude) {
        return getSource(forceRefresh, latitude, longitude);
    }

    /**
     * Builds a new resource on every call; only the caches held in fields carry over between
     * calls.
     */
    public LiveData<Resource<WeatherResponse>> getSource(boolean forceRefresh, Double latitude, Double longitude) {

        return new NetworkBoundResource<WeatherResponse, WeatherResponse>(appExecutors) {
            @Override
            protected void saveCallResult(@NonNull WeatherResponse item) {
                diskCache.saveDataToCache(DISK_CACHE_TAG, item);
                // Clearing the memory copy after writing makes the next loadFromDb read disk
                // again, so it returns this response and not the older value.
                memCachedInfo = null;
            }

            @Override
            protected boolean shouldFetch(@Nullable Resource<WeatherResponse> data) {
                if (forceRefresh) {
                    return true;
                }

                float apiCallFrequency;
                boolean isRoamingOn = ValnevioLiveDataSdk.isDataSavingMode();
                boolean isUsingMobileData = ConnectionDetector.isConnectedToMobile(context);

                // The data-saving frequency applies only when data-saving mode is on and the
                // connection is mobile; otherwise the regular parameter applies. The defaults are
                // 1.0 and 0.0 respectively.
                if (isRoamingOn && isUsingMobileData) {
                    apiCallFrequency = ValnevioConfigurationSdk.getFloatParameter(
                            "dsWeatherAPICallFrequency", 1.0F);
                } else {
                    apiCallFrequency = ValnevioConfigurationSdk.getFloatParameter(
                            "weatherAPICallFrequency", 0.0F);
                }

                //-1h means no API call only Cache
                if (Math.round(apiCallFrequency) == -1) {
                    // Math.round maps any frequency from -1.5 up to, but not including, -0.5 to
                    // -1, so all such values mean cache only. This check comes before the no-data
                    // check, so even an empty cache is not refilled.
                    return false;
                }

                //invoke API when no data
                if (data == null || data.timeStamp == null) {
                    // Otherwise the cache age is passed through Utils.milliSecToHours, and a fetch
                    // happens once that age is no longer below apiCallFrequency; with a frequency
                    // of 1.0, data half an hour old is kept and data two hours old is refreshed.
                    return true;
                }

                //invoke REST API when reached set timeout
                return !(Utils.milliSecToHours(System.currentTimeMillis() - data.timeStamp) < apiCallFrequency);
            }

            @NonNull
            @Override
            protected LiveData<Resource<WeatherResponse>> loadFromDb() {
                Resource<WeatherResponse> cachedResource = null;

                // Disk is read only when there is no memory copy; a read failure is logged and
                // leaves cachedResource null, so the load does not fail.
                if (memCachedInfo == null) {
                    try {
                        cachedResource = diskCache.loadDataFromCache(DISK_CACHE_TAG, WeatherResponse.class);
                    } catch (Exception e) {
                        Logger.e(TAG, e);
                    }
                } else {
                    // Reuses the value of the previous wrapper, so repeated loads between network
                    // saves skip disk access.
                    cachedResource = memCachedInfo.getValue();
                }

                MutableLiveData<Resource<WeatherResponse>> data = new MutableLiveData<>();
                // Resource.success is used even when cachedResource is null, for example when the
                // cache is empty or the read failed.
                data.setValue(Resource.success(cachedResource));

                memCachedInfo = data;
                hasWeatherInfo = true;

                return data;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<WeatherResponse>> createCall() {
                final MediatorLiveData<ApiResponse<WeatherResponse>> apiResp
                        = new MediatorLiveData<>();

                // Both coordinates must be non-null to skip the location lookup; if only one is
                // given, it is ignored.
                if (latitude != null && longitude != null) {
                    completeWeatherRequest(apiResp, latitude, longitude);
                    return apiResp;
                }

                final LiveData<Resource<LocationInfo2>> src =
                        LocationService.getInstance().getLocationProvider();

                // Intermediate location emissions are skipped until the resource reports that it
                // has finished.
                apiResp.addSource(src, resource -> {
                    if (resource == null || !resource.isFinished()) {
                        return;
                    }

                    // Removing the location source at once stops later location updates from
                    // starting another weather request for this call.
                    apiResp.removeSource(src);

                    if (resource.isReady()) {
                        LocationInfo2 info = resource.data;
                        completeWeatherRequest(apiResp, info.getLatitude(), info.getLongitude());

                    } else {
                        // A failed location still ends the call with an ApiResponse built from an
                        // exception, so observers still receive a value.
                        apiResp.setValue(new ApiResponse<>(new Exception("Error Location")));
                    }
                });

                return apiResp;
            }

            @Override
            protected boolean verifyNetworkResponse(WeatherResponse item) {
                // Only a non-null body whose status code is the string "0" is accepted.
                if (item != null) {
                    if (!"0".equals(item.getStatusCode())) {
                        return false;
                    }
                } else {
                    return false;
                }
                return true;
            }

            @Override
            protected String getApiResponseErrorDescription(WeatherResponse item) {
                return item.getStatusDescription();
            }
        }.asLiveData();
    }

    public boolean hasWeatherInfo() {
        return hasWeatherInfo;
    }

    /**
     * Issues the weather request and forwards its single result into apiResp, going through
     * retrieveState when the body reports country code US in any letter case.
     */
    private void completeWeatherRequest(final MediatorLiveData<ApiResponse<WeatherResponse>> apiResp,
                                        final Double latitude,
                                        final Double longitude) {

        final LiveData<ApiResponse<WeatherResponse>> weatherCall = createWeatherCall(
                latitude,
                longitude);

        apiResp.addSource(weatherCall, response -> {
            apiResp.removeSource(weatherCall);
            ApiResponse<WeatherResponse> apiResponse = weatherCall.getValue();
            if (apiResponse != null
                    && apiResponse.isSuccessful()
                    && apiResponse.body != null
                    && apiResponse.body.getLocationCountryCode() != null
                    && apiResponse.body.getLocationCountryCode().equalsIgnoreCase("US")) {
                retrieveState(apiResp, latitude, longitude, apiResponse);

            } else {
                // Failures, null results and non-US responses are passed on unchanged.
                apiResp.setValue(apiResponse);
            }
        });
    }

    /**
     * The caller has already checked that apiResponse.body is non-null, which the setters below
     * depend on.
     */
    private void retrieveState(final MediatorLiveData<ApiResponse<WeatherResponse>> apiResp,
                               final Double latitude,
                               final Double longitude,
                               final ApiResponse<WeatherResponse> apiResponse) {

        LiveData<ApiResponse<ResultModelReverseGeocoder>> locationInfoSource =
                LocationRepository.getInstance().getStateData(
                        String.valueOf(latitude),
                        String.valueOf(longitude));
        
        apiResp.addSource(locationInfoSource, locationInfoResponse -> {
            apiResp.removeSource(locationInfoSource);
            if (locationInfoResponse != null
                    && locationInfoResponse.isSuccessful()
                    && locationInfoResponse.body != null
                    && locationInfoResponse.body.getResults() != null) {
                ResultModelReverseGeocoder body = locationInfoResponse.body;
                // Only a successful lookup with results overwrites city and state; otherwise the
                // weather body keeps its own values.
                apiResponse.body.setCity(body.getResults().getCity());
                apiResponse.body.setState(body.getResults().getState());
            }
            // The weather response is emitted in every case, so a failed lookup never turns a good
            // weather result into an error.
            apiResp.setValue(apiResponse);
        });
    }

    /**
     * Coordinates are sent as Double.toString text, and the apiKey parameter falls back to the SDK
     * default; the other arguments are the same for every request.
     */
    private LiveData<ApiResponse<WeatherResponse>> createWeatherCall(double latitude, double longitude) {
        String strLat = Double.toString(latitude);
        String strLon = Double.toString(longitude);
        String productId = ValnevioConfigurationSdk.getParameter(
                "apiKey",
                ValnevioLiveDataSdk.getDefaultApiKey());

        return valnevioApi.getWeather(
                productId,
                strLat,
                strLon,
                "5",
                Utils.getLocaleString(),
                "imperial",
                "true");
    }
}

/*
 * Loads app offers through a NetworkBoundResource and serves them as the full list, as
 * per-category lists, or as the set of categories present. All public getters share one in-flight
 * source held in activeAppRequest. Each getter wraps that source in a MediatorLiveData that waits
 * for a finished Resource, detaches, clears activeAppRequest and emits a copy of the relevant
 * in-memory data. Responses are written to DiskCache under one key, and the in-memory list,
 * category map and category list are rebuilt from that file whenever the map is empty. The
 * instance lock guards those three collections.
 */
package com.valnevio.livedata.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.valnevio.configuration.sdk.ValnevioConfigurationSdk;
import com.valnevio.configuration.sdk.StringUtils;
import com.valnevio.livedata.ValnevioLiveDataSdk;
import com.valnevio.livedata.api.ValnevioLiveDataApiService;
import com.valnevio.livedata.api.ApiAdapter;
import com.valnevio.livedata.api.ApiResponse;
import com.valnevio.livedata.api.Resource;
import com.valnevio.livedata.api.Status;
import com.valnevio.livedata.cache.DiskCache;
import com.valnevio.livedata.dao.AppCategory;
import com.valnevio.livedata.dao.AppOffer;
import com.valnevio.livedata.dao.AppOffersResponse;
import com.valnevio.livedata.services.LocationInfo2;
import com.valnevio.livedata.services.LocationService;
import com.valnevio.livedata.tools.AppExecutors;
import com.valnevio.livedata.tools.ConnectionDetector;
import com.valnevio.livedata.tools.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsRepository {

    private static final String TAG = "AppsNetworkBoundResource";
    private static final String DISK_CACHE_TAG = "apps";

    private final AppExecutors appExecutors;
    private final Context context;
    private final ValnevioLiveDataApiService valnevioApi;
    private final DiskCache diskCache;
    /**
     * While a load is under way, getAppsSource returns this source instead of building another;
     * each getter sets it back to null once its result is finished.
     */
    private LiveData<Resource<List<AppOffer>>> activeAppRequest;

    /**
     * allApps, appsMap and categories are filled together by initAppsMap and cleared together by
     * saveCallResult.
     */
    private List<AppOffer> allApps = new ArrayList<>();
    private Map<String, List<AppOffer>> appsMap = new HashMap<>();
    private List<AppCategory> categories = new ArrayList<>();
    /** When the offers in memory were saved to disk; shouldFetch compares it with the frequency. */
    private Long appsTimeStamp;

    public AppsRepository(Context context, AppExecutors appExecutors, ValnevioLiveDataApiService valnevioApi, DiskCache diskCache) {
        this.context = context;
        this.valnevioApi = valnevioApi;
        this.appExecutors = appExecutors;
        this.diskCache = diskCache;
    }

    public static AppsRepository newInstance() {
        return new AppsRepository(
                ValnevioLiveDataSdk.getContext(),
                ValnevioLiveDataSdk.getExecutors(),
                new ApiAdapter().provideValnevioCommonApiService(),
                new DiskCache(ValnevioLiveDataSdk.getContext()));
    }

    /**
     * Emits a copy of the categories found in the loaded offers once the shared source finishes,
     * or an error Resource if it failed.
     */
    public LiveData<Resource<List<AppCategory>>> getCategories(int appCount, String gaId) {
        final MediatorLiveData<Resource<List<AppCategory>>> result = new MediatorLiveData<>();
        // If a load is already active, its source is reused and the appCount and gaId given here
        // have no effect.
        LiveData<Resource<List<AppOffer>>> source = getAppsSource(appCount, false, gaId);
        result.addSource(source, value -> {
            if (value != null && value.isFinished()) {
                result.removeSource(source);
                // Clearing it makes the next getter build a fresh source instead of reusing this
                // finished one.
                activeAppRequest = null;
                if (value.isSuccessful()) {
                    synchronized (AppsRepository.this) {
                        List<AppCategory> copy = new ArrayList<>(categories);
                        result.setValue(Resource.success(copy));
                    }
                } else {
                    result.setValue(Resource.error());
                }
            }
        });
        return result;
    }

    public LiveData<Resource<List<AppCategory>>> getCategories(String gaId) {
        // Uses the appLimit configuration value as the count.
        return getCategories(getConfigAppLimit(), gaId);
    }

    /**
     * organic and googleAdId are sent with the offers request, and the result is the whole list
     * rather than one category.
     */
    public LiveData<Resource<List<AppOffer>>> getEssentialApps(int appCount, boolean organic, String googleAdId) {
        final MediatorLiveData<Resource<List<AppOffer>>> result = new MediatorLiveData<>();
        LiveData<Resource<List<AppOffer>>> source = getAppsSource(appCount, organic, googleAdId);
        result.addSource(source, value -> {
            if (value != null && value.isFinished()) {
                result.removeSource(source);
                activeAppRequest = null;
                if (value.isSuccessful()) {
                    synchronized (AppsRepository.this) {
                        // Callers get a copy so they cannot see later changes to the loaded list.
                        result.setValue(Resource.success(value.data != null ? new ArrayList<>(value.data) : null));
                    }
                } else {
                    result.setValue(Resource.error());
                }
            }
        });
        return result;
    }

    public LiveData<Resource<List<AppOffer>>> getEssentialApps(String googleAdId) {
        return getEssentialApps(getConfigAppLimit(), false, googleAdId);
    }

    /**
     * Emits a copy of the offers listed under the category's numeric value, or a successful null
     * when none are listed.
     */
    public LiveData<Resource<List<AppOffer>>> getApps(@NonNull AppCategory category, int appCount, String gaId) {
        final MediatorLiveData<Resource<List<AppOffer>>> result = new MediatorLiveData<>();
        LiveData<Resource<List<AppOffer>>> source = getAppsSource(appCount, false, gaId);
        result.addSource(source, value -> {
            if (value != null && value.isFinished()) {
                result.removeSource(source);
                activeAppRequest = null;
                if (value.isSuccessful()) {
                    synchronized (AppsRepository.this) {
                        String categoryKey = Integer.toString(category.getValue());
                        // Keys are the raw strings from each offer's categories field, so a
                        // category with value 7 matches an offer listing "7" but not "07" or " 7".
                        List<AppOffer> categoryApps = this.appsMap.get(categoryKey);
                        // hand out a copy of the cached list
                        if (categoryApps != null)
                            categoryApps = new ArrayList<>(categoryApps);
                        result.setValue(Resource.success(categoryApps));
                    }
                } else {
                    result.setValue(Resource.error());
                }
            }
        });
        return result;
    }

    public LiveData<Resource<List<AppOffer>>> getApps(@NonNull AppCategory category, String gaId) {
        return getApps(category, getConfigAppLimit(), gaId);
    }

    private LiveData<Resource<List<AppOffer>>> getAppsSource(int appCount, boolean organic, String gaId) {
        if (activeAppRequest != null)
            return activeAppRequest;

        // The anonymous subclass supplies the hooks: loadFromDb reads memory or disk, shouldFetch
        // decides on a refresh, createCall issues the request after a location lookup,
        // verifyNetworkResponse checks it and saveCallResult stores it.
        NetworkBoundResource<List<AppOffer>, AppOffersResponse> networkBoundResource = new NetworkBoundResource<List<AppOffer>, AppOffersResponse>(appExecutors) {

            @Override
            protected void saveCallResult(@NonNull AppOffersResponse item) {
                // Clearing after the write means a later loadFromDb finds appsMap empty and
                // rebuilds the collections and timestamp from the new file.
                diskCache.saveDataToCache(DISK_CACHE_TAG, item);
                synchronized (AppsRepository.this) {
                    allApps.clear();
                    appsMap.clear();
                    categories.clear();
                }
            }

            @Override
            protected boolean shouldFetch(@Nullable Resource<List<AppOffer>> data) {
                // A fetch is needed when there is no timestamp, no offers, or data older than the
                // configured frequency, which is compared as milliseconds.
                boolean hasTimeStamp = data != null && data.timeStamp != null;
                boolean hasData = data != null && data.data != null && !data.data.isEmpty();
                boolean dataSavingMode = ValnevioLiveDataSdk.isDataSavingMode();
                boolean connectedToMobile = ConnectionDetector.isConnectedToMobile(context);
                float appApiCallFrequency;
                // Data-saving mode on a mobile connection reads the ds-prefixed key with a default
                // of 1.0; otherwise the default is 0.0, so any data saved more than 0 ms ago is
                // refetched.
                if (dataSavingMode && connectedToMobile)
                    appApiCallFrequency = ValnevioConfigurationSdk.getFloatParameter("dsWeatherAPICallFrequency", 1.0F);
                else {
                    appApiCallFrequency = ValnevioConfigurationSdk.getFloatParameter("weatherAPICallFrequency", 0.0F);
                }
                // -1 disables fetching
                if (Math.round(appApiCallFrequency) == -1)
                    return false;
                // Frequencies from -1.5 up to just under -0.5 round to -1 and stop fetching above.
                // Example: with a frequency of 3600000 and data saved 600000 ms ago, needRefresh
                // is false, so a timestamp plus non-empty data means no fetch; after 4000000 ms it
                // turns true.
                boolean needRefresh = hasTimeStamp && (System.currentTimeMillis() - data.timeStamp) > appApiCallFrequency;
                boolean result = !hasTimeStamp || !hasData || needRefresh;
                return result;
            }

            @NonNull
            @Override
            protected LiveData<Resource<List<AppOffer>>> loadFromDb() {
                // The MutableLiveData is returned at once; when the map is empty it is filled
                // later from the disk thread by way of the main thread, since setValue must run
                // there.
                final MutableLiveData<Resource<List<AppOffer>>> result = new MutableLiveData<>();
                synchronized (AppsRepository.this) {
                    // The map is empty when nothing has been loaded since construction or the last
                    // saveCallResult, or when the cached offer list was empty.
                    if (appsMap.isEmpty()) {
                        appExecutors.diskIO().execute(() -> {
                            List<AppOffer> diskCacheApps = null;
                            try {
                                Resource<AppOffersResponse> resource = diskCache.loadDataFromCache(DISK_CACHE_TAG, AppOffersResponse.class);
                                if (resource != null && resource.data != null) {
                                    diskCacheApps = resource.data.getApps();
                                    // The timestamp comes from the same file as the collections;
                                    // when no file exists, the earlier timestamp stays and the
                                    // emitted list is null.
                                    appsTimeStamp = resource.timeStamp;
                                    initAppsMap(diskCacheApps);
                                }
                            } catch (Exception e) {
                                Logger.e(TAG, e);
                            }
                            final List<AppOffer> diskApps = diskCacheApps;
                            // A null list here gives hasData false in shouldFetch.
                            appExecutors.mainThread().execute(() -> result.setValue(new Resource<>(Status.SUCCESS, diskApps, null, appsTimeStamp)));
                        });
                    } else {
                        // When the offers are already loaded, the in-memory list is returned with
                        // the time they were saved.
                        result.setValue(new Resource<>(Status.SUCCESS, allApps, null, appsTimeStamp));
                    }
                }
                return result;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<AppOffersResponse>> createCall() {
                final MediatorLiveData<ApiResponse<AppOffersResponse>> result = new MediatorLiveData<>();
                // The request's country code comes from the location provider, so the call waits
                // until the provider reports a finished Resource.
                LiveData<Resource<LocationInfo2>> locationResponses = LocationService.getInstance().getLocationProvider();
                result.addSource(locationResponses, locationResource -> {
                    if (locationResource != null && locationResource.isFinished()) {
                        result.removeSource(locationResponses);
                        if (locationResource.isReady()) {
                            // A ready location is treated as having data, and its country code
                            // goes to createAppsCall.
                            LiveData<ApiResponse<AppOffersResponse>> localApiResponses = createAppsCall(locationResource.data.getCountryCode());
                            result.addSource(localApiResponses, exAppOffersApiResponse -> {
                                // Only the first emitted response is forwarded, and the source is
                                // then detached.
                                result.removeSource(localApiResponses);
                                result.setValue(localApiResponses.getValue());
                            });
                        } else {
                            // A failed location lookup is reported as an ApiResponse holding an
                            // exception, and no offers request is made.
                            result.setValue(new ApiResponse<>(new Exception("Error Location")));
                        }
                    }
                });
                return result;
            }

            LiveData<ApiResponse<AppOffersResponse>> createAppsCall(String countryCodeLocation) {
                String apiKey = ValnevioConfigurationSdk.getParameter("apiKey", ValnevioLiveDataSdk.getDefaultApiKey());
                String affiliateId = ValnevioConfigurationSdk.getAffiliateId();
                // A null or empty location country falls back to the countryCode configuration
                // value, then to US.
                String countryCode = StringUtils.isNullOrEmpty(countryCodeLocation) ? ValnevioConfigurationSdk.getParameter("countryCode", "US") : countryCodeLocation;
                String currentCategory = "";
                // The default user ID is sent as the visitor ID, and the category list is sent
                // empty.
                return valnevioApi.getAppOffers(apiKey, "android", appCount, affiliateId, countryCode, ValnevioLiveDataSdk.getDefaultUserId(), organic, gaId, currentCategory);
            }

            @Override
            protected boolean verifyNetworkResponse(AppOffersResponse appOffersResponse) {
                // Only a status code of exactly "0" counts as success, and a null response fails.
                return appOffersResponse != null && "0".equals(appOffersResponse.getStatusCode());
            }

            @Override
            protected String getApiResponseErrorDescription(AppOffersResponse appOffersResponse) {
                // Supplies the server's status description as the error text.
                return appOffersResponse.getStatusDescription();
            }
        };
        // Stored before it is returned so that later getters reuse this source.
        return activeAppRequest = networkBoundResource.asLiveData();
    }

    /**
     * Appends to the existing collections, so it expects them to be empty first, as after
     * construction or saveCallResult.
     */
    private synchronized void initAppsMap(List<AppOffer> appsList) {
        if (appsList == null)
            return;
        for (AppOffer appOffer : appsList) {
            allApps.add(appOffer);
            String categoryString = appOffer.getCategories();
            if (!StringUtils.isNullOrEmpty(categoryString)) {
                // Example: "3,7" puts the offer in the lists for both "3" and "7".
                String[] categories = categoryString.split(",");
                for (String key : categories) {
                    List<AppOffer> categoryApps = appsMap.get(key);
                    if (categoryApps == null) {
                        categoryApps = new ArrayList<>();
                        appsMap.put(key, categoryApps);
                    }
                    categoryApps.add(appOffer);
                }
            } else {
                // Offers with no categories go under the empty key, which makes appsMap non-empty
                // but never becomes a category.
                List<AppOffer> categoryApps = appsMap.get("");
                if (categoryApps == null) {
                    categoryApps = new ArrayList<>();
                    appsMap.put("", categoryApps);
                }
                categoryApps.add(appOffer);
            }
        }
        // Categories come from the map keys, so each appears once, in HashMap order rather than
        // the order of the offers.
        for (String key : appsMap.keySet()) {
            if (!"".equals(key)) {
                AppCategory category;
                try {
                    category = AppCategory.fromValue(Integer.parseInt(key));
                    categories.add(category);
                } catch (Exception e) {
                    Logger.e(e);
                }
            }
        }
    }

    private int getConfigAppLimit() {
        // 100 is the default passed to the configuration lookup.
        return ValnevioConfigurationSdk.getIntegerParameter("appLimit", 100);
    }
}

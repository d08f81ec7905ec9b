/*
 * Serves one random app offer for the lock screen from per-category offer lists, preferring lists
 * held in memory or on disk and calling the offers API only when none remain. lockscreenAppsMap
 * maps a category name to its offers and mirrors disk cache entries stored under that same name.
 * Entries are loaded lazily on the caller's thread and rewritten on the diskIO executor. Both
 * sides lock on the LOCKSCREEN_TAG string. Offers whose package is already installed are filtered
 * out of both cached and fetched lists. An offer that is served is dropped from its category
 * lists, so it is not shown again until the lists are rebuilt from a new response.
 */
package com.valnevio.livedata.repository;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.valnevio.configuration.sdk.ValnevioConfigurationSdk;
import com.valnevio.configuration.sdk.StringUtils;
import com.valnevio.livedata.ValnevioLiveDataSdk;
import com.valnevio.livedata.api.ValnevioLiveDataApiService;
import com.valnevio.livedata.api.ApiAdapter;
import com.valnevio.livedata.api.ApiResponse;
import com.valnevio.livedata.api.Resource;
import com.valnevio.livedata.cache.DiskCache;
import com.valnevio.livedata.dao.AppOffer;
import com.valnevio.livedata.dao.AppOffersResponse;
import com.valnevio.livedata.services.LocationInfo2;
import com.valnevio.livedata.services.LocationService;
import com.valnevio.livedata.tools.AppExecutors;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class LockscreenApssRepository {

    private static final String LOCKSCREEN_TAG = "LockscreenApps";

    private final ValnevioLiveDataApiService valnevioApi;
    private final AppExecutors appExecutors;
    private final DiskCache diskCache;

    private static LockscreenApssRepository instance;
    /**
     * Category name to offer list; a category absent here, or mapped to null, is looked up on disk
     * again on the next request.
     */
    private final HashMap<String,List<AppOffer>> lockscreenAppsMap = new HashMap<>();


    /**
     * Builds the shared instance on first use with the SDK's executors, API service and disk
     * cache.
     */
    public static LockscreenApssRepository getInstance() {
        if (instance == null) {
            instance = new LockscreenApssRepository(
                    ValnevioLiveDataSdk.getExecutors(),
                    new ApiAdapter().provideValnevioCommonApiService(),
                    new DiskCache(ValnevioLiveDataSdk.getContext()));
        }
        return instance;
    }

    public LockscreenApssRepository(AppExecutors appExecutors, ValnevioLiveDataApiService valnevioApi, DiskCache diskCache) {
        this.valnevioApi = valnevioApi;
        this.appExecutors = appExecutors;
        this.diskCache = diskCache;
    }

    /**
     * categoryName is a comma-separated list such as "games,tools", split into one lookup per
     * category. If any cached offer survives filtering, one is returned at once. Otherwise
     * numberOfApps, campaignId and the raw category string go to the API.
     */
    public LiveData<Resource<AppOffer>> getLockscreenApp(String categoryName, String campaignId, int numberOfApps) {
        String[] name = categoryName.split(",");
        MediatorLiveData<Resource<AppOffer>> result = new MediatorLiveData<>();

        List<AppOffer> appOfferList = getListWithCategoryApps(name);
        Log.d(LOCKSCREEN_TAG, "Merged List size: " + appOfferList.size());

        if(appOfferList.isEmpty()){
            LiveData<ApiResponse<AppOffersResponse>> liveData = fetchApps(numberOfApps, campaignId, categoryName);

            result.addSource(liveData,apiResponse -> {
                // Null emissions are skipped; the first real response detaches the source, so the
                // mediator answers at most once.
                if(apiResponse !=null){
                    result.removeSource(liveData);

                    if (apiResponse.isSuccessful() && apiResponse.body !=null &&
                            !apiResponse.body.getApps().isEmpty()) {
                        List<AppOffer> appOffers = apiResponse.body.getApps();
                        // Installed apps are removed before picking; if the response held only
                        // installed apps, the caller gets an error.
                        removeInstalledAppsFromList(appOffers);
                        if (appOffers.isEmpty()) {
                            result.setValue(Resource.error());
                            return;
                        }

                        // The picked offer is removed from appOffers before the rest are stored,
                        // so the offer just served is not put into the category map.
                        result.setValue(Resource.success(getRandomAppOfferFromListAndRemoveIt(appOffers)));
                        arrangeLockscreenAppsToCategoryMap(appOffers);
                    } else {
                        // Reached for an unsuccessful response, a null body or an empty app list.
                        result.setValue(Resource.error());
                    }
                }
            });
        } else{
            AppOffer appOffer = getRandomAppOfferFromListAndRemoveIt(appOfferList);
            result.setValue(Resource.success(appOffer));
            // The merged list is a fresh copy, so the served offer must be removed from the map's
            // own lists separately; that happens asynchronously after the value is set.
            removeAppOfferFromCategoryLists(appOffer);
        }
        return result;
    }

    /**
     * Fills in each requested category from disk if the map lacks it, then collects the category's
     * offers into a new list that callers may change freely.
     */
    private List<AppOffer> getListWithCategoryApps(String[] name) {
        List<AppOffer> lockscreenAppsList = new ArrayList<>();
        Set<AppOffer> set = new HashSet<>(lockscreenAppsList);
        synchronized (LOCKSCREEN_TAG) {
        for(String categoryName: name){
            if(lockscreenAppsMap.get(categoryName) == null){
                synchronized (LOCKSCREEN_TAG) {
                    // The TypeToken keeps the generic List<AppOffer> type, which a plain class
                    // literal would lose, so Gson can rebuild the elements as AppOffer.
                    Type type = new TypeToken<List<AppOffer>>() {
                    }.getType();
                    Resource<List<AppOffer>> resource;
                    resource = diskCache.loadDataFromCache(categoryName, type);

                    // A disk miss leaves the category out of the map, so the next request tries
                    // disk again.
                    if(resource!=null) {
                        lockscreenAppsMap.put(categoryName, resource.data);
                    }
                }
            }
            if(lockscreenAppsMap.get(categoryName) != null) {
                set.addAll(lockscreenAppsMap.get(categoryName));
                lockscreenAppsList.addAll(new ArrayList<>(set));
            }
        }
        }
        // Installed apps are removed only from the returned copy; the map keeps them, so each call
        // checks again.
        removeInstalledAppsFromList(lockscreenAppsList);
        return lockscreenAppsList;
    }

    /**
     * On the diskIO executor, sorts fetched offers into the comma-separated categories each offer
     * names: an offer with "games,tools" joins both lists. It works on a shallow clone, then
     * writes to the map and disk only the categories whose list differs from the current one.
     */
    private void arrangeLockscreenAppsToCategoryMap(List<AppOffer> appOffers) {
        appExecutors.diskIO().execute(() -> {
            synchronized (LOCKSCREEN_TAG) {
                 HashMap<String, List<AppOffer>> tempMap = (HashMap<String, List<AppOffer>>) lockscreenAppsMap.clone();
                for(AppOffer appOffer:appOffers){
                    String[]categories = appOffer.getCategories().split(",");
                    for(String category:categories){
                        if(tempMap.get(category) == null) {
                            tempMap.put(category,new ArrayList<>());
                        }
                        // Each category gets a new list built through a set, which drops an offer
                        // already present (by AppOffer's equals/hashCode). Replacing the list
                        // instead of changing it keeps the cloned map from altering lists that
                        // lockscreenAppsMap still shares.
                        Set<AppOffer> set = new HashSet<>(tempMap.get(category));
                        set.add(appOffer);
                        tempMap.put(category, new ArrayList<>(set));
                    }
                }

                    for(Map.Entry<String,List<AppOffer>> entry : tempMap.entrySet()) {
                        // List.equals compares elements in order, so a list reordered by the set
                        // also counts as changed and is saved again.
                        if(!entry.getValue().equals(lockscreenAppsMap.get(entry.getKey()))){
                            lockscreenAppsMap.put(entry.getKey(),entry.getValue());
                            diskCache.saveDataToCache(entry.getKey(),entry.getValue());
                        }
                    }
                }
        });
    }

    /**
     * nextInt needs a positive bound; both callers pass only non-empty lists, and the list given
     * is changed in place.
     */
    private AppOffer getRandomAppOfferFromListAndRemoveIt(List<AppOffer> lockscreenApps) {
        int index = new Random().nextInt(lockscreenApps.size());
        AppOffer randomOffer = lockscreenApps.get(index);
        lockscreenApps.remove(randomOffer);
        return randomOffer;
    }

    /**
     * Drops the served offer from every loaded category it belongs to and saves each changed list;
     * categories not loaded into the map keep the offer on disk.
     */
    private void removeAppOfferFromCategoryLists(AppOffer appOffer) {
        appExecutors.diskIO().execute(() -> {
            synchronized (LOCKSCREEN_TAG) {
                for(String name:appOffer.getCategories().split(",")){
                    if(lockscreenAppsMap.get(name) != null) {
                        lockscreenAppsMap.get(name).remove(appOffer);
                        diskCache.saveDataToCache(name, lockscreenAppsMap.get(name));
                    }
                }
            }
        });
    }

    private void removeInstalledAppsFromList(List<AppOffer> offers) {
        Iterator<AppOffer> iterator = offers.iterator();
        // Removing through the iterator is what lets entries be dropped while the list is being
        // walked.
        while (iterator.hasNext()) {
            AppOffer offer = iterator.next();
            if (isAppInstalled(offer.getAppId())) {
                iterator.remove();
            }
        }
    }

    /**
     * getPackageInfo throws when the package is not installed, and any exception here is read as
     * "not installed".
     */
    public static boolean isAppInstalled(String pkgName){
        try {
            ValnevioLiveDataSdk.getContext().getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Waits for the shared location LiveData, picks a country code, then issues the offers
     * request. If location fails, no request is sent and an ApiResponse carrying an exception is
     * posted instead.
     */
    private LiveData<ApiResponse<AppOffersResponse>> fetchApps(int numberOfApps, String campaignId, String name) {
        String apiKey = ValnevioConfigurationSdk.getParameter("apiKey", ValnevioLiveDataSdk.getDefaultApiKey());
        String affiliateId = ValnevioConfigurationSdk.getAffiliateId();

        MediatorLiveData<ApiResponse<AppOffersResponse>> result = new MediatorLiveData<>();

        LiveData<Resource<LocationInfo2>> locationLiveData = LocationService.getInstance().getLocationProvider();
        result.addSource(locationLiveData, resourceResource -> {
            if (resourceResource ==null || !resourceResource.isFinished()) return;

            result.removeSource(locationLiveData);
            if(resourceResource.isReady()) {
                String countryCode = resourceResource.data.getCountryCode();
                // A missing country code falls back to the configured "countryCode" parameter, or
                // "US" if that is unset.
                if (StringUtils.isNullOrEmpty(countryCode))
                    countryCode = ValnevioConfigurationSdk.getParameter("countryCode", "US");
                String finalCountryCode = countryCode;
                // The request LiveData is created on the diskIO executor.
                appExecutors.diskIO().execute(() -> {
                    LiveData<ApiResponse<AppOffersResponse>> request = valnevioApi.getAppOffers(
                            apiKey,
                            "android",
                            numberOfApps,
                            affiliateId,
                            finalCountryCode,
                            ValnevioLiveDataSdk.getDefaultUserId(),
                            false,
                            campaignId,
                            name);

                    // addSource on a MediatorLiveData must run on the main thread, hence the hop
                    // back before attaching the request.
                    appExecutors.mainThread().execute(() -> result.addSource(request, response -> {
                        result.removeSource(request);
                        result.postValue(request.getValue());
                    }));
                });
            } else {
                result.postValue(new ApiResponse<>(new Exception("Error Location")));
            }
        });

        return  result;
    }
}

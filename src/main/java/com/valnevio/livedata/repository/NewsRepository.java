/*
 * Loads the news report for a category through a NetworkBoundResource. Its hooks read and write
 * one disk cache entry, decide from the cached entry's age whether to call the network, build the
 * news request from SDK configuration and check the answer's status code. loadNews hands back
 * LiveData of a Resource, while getSyncNews makes a blocking request on the caller's thread
 * instead. The executors, API service and disk cache are built once in newInstance and reused by
 * every call on the repository.
 */
package com.valnevio.livedata.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valnevio.configuration.sdk.ValnevioConfigurationSdk;
import com.valnevio.livedata.ValnevioLiveDataSdk;
import com.valnevio.livedata.api.ApiAdapter;
import com.valnevio.livedata.api.ApiResponse;
import com.valnevio.livedata.api.Resource;
import com.valnevio.livedata.api.ValnevioLiveDataApiService;
import com.valnevio.livedata.cache.DiskCache;
import com.valnevio.livedata.dao.NewsResponse;
import com.valnevio.livedata.tools.AppExecutors;
import com.valnevio.livedata.tools.Logger;
import com.valnevio.livedata.tools.Utils;

import java.util.Locale;

public class NewsRepository {
    private static final String TAG = "NewsRepository";

    /**
     * Key under which saveCallResult stores a response and loadFromDb reads it back; the category
     * is not part of the key.
     */
    private static final String DISK_CACHE_TAG = "news";

    private final Context context;
    private final AppExecutors appExecutors;
    private final ValnevioLiveDataApiService valnevioApi;
    private final DiskCache diskCache;

    /**
     * Each call builds a new API service and a new DiskCache on the SDK's context, so every
     * repository instance has its own pair.
     */
    public static NewsRepository newInstance() {
        return new NewsRepository(
                ValnevioLiveDataSdk.getContext(),
                ValnevioLiveDataSdk.getExecutors(),
                new ApiAdapter().provideValnevioCommonApiService(),
                new DiskCache(ValnevioLiveDataSdk.getContext()));
    }

    private NewsRepository(Context context,
                           final AppExecutors executors,
                           final ValnevioLiveDataApiService valnevioApi,
                           final DiskCache diskCache) {
        this.context = context;
        this.appExecutors = executors;
        this.valnevioApi = valnevioApi;
        this.diskCache = diskCache;
    }

    /**
     * Each call creates a new NetworkBoundResource and returns its LiveData. forceRefresh bypasses
     * the age check, and userIp and countryCode may be null and are passed to the API unchanged.
     */
    public LiveData<Resource<NewsResponse>> loadNews(String category,
                                                     boolean forceRefresh,
                                                     @Nullable String userIp,
                                                     @Nullable String countryCode,
                                                     boolean force100PercentSponsored,
                                                     String brand) {
        return new NetworkBoundResource<NewsResponse, NewsResponse>(appExecutors) {
            @Override
            protected void saveCallResult(@NonNull NewsResponse item) {
                // Overwrites the single news entry with the latest answer.
                diskCache.saveDataToCache(DISK_CACHE_TAG, item);
            }

            @Override
            protected boolean shouldFetch(@Nullable Resource<NewsResponse> data) {
                // A forced refresh, a missing cached Resource or one without a time stamp always
                // goes to the network.
                if (forceRefresh || data == null || data.timeStamp == null) {
                    return true;
                }
                // Remote setting in hours; the cached entry is kept while it is younger than this.
                // With 2.0, an entry 90 minutes old gives 1.5 < 2, so there is no fetch, while at
                // 3 hours it fetches. With the default 0.0, any entry of non-negative age is
                // fetched again.
                float apiCallFrequency = ValnevioConfigurationSdk.getFloatParameter("newsAPICallFrequency", 0.0F);
                return !(Utils.milliSecToHours(System.currentTimeMillis() - data.timeStamp) < apiCallFrequency);
            }

            @NonNull
            @Override
            protected LiveData<Resource<NewsResponse>> loadFromDb() {
                Resource<NewsResponse> cachedResource = null;
                // A failed read is logged and handled like an empty cache: the LiveData then holds
                // a success Resource whose data is null.
                try {
                    cachedResource = diskCache.loadDataFromCache(DISK_CACHE_TAG, NewsResponse.class);
                } catch (Exception e) {
                    Logger.e(TAG, e);
                }
                MutableLiveData<Resource<NewsResponse>> data = new MutableLiveData<>();
                // setValue rather than postValue, so this must run on the main thread, and the
                // value is already set when the LiveData is returned.
                data.setValue(Resource.success(cachedResource));
                return data;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<NewsResponse>> createCall() {
                // The API key comes from remote configuration, with the SDK's default key as the
                // fallback.
                String apiKey = ValnevioConfigurationSdk.getParameter("apiKey", ValnevioLiveDataSdk.getDefaultApiKey());
                String affiliateId = ValnevioConfigurationSdk.getAffiliateId();
                String userId = ValnevioLiveDataSdk.getAdvertisingId();
                // A null, empty or whitespace-only advertising id is replaced by the SDK's default
                // user id.
                if (Utils.isStringBlankWithWhiteSpace(userId)) {
                    userId = ValnevioLiveDataSdk.getDefaultUserId();
                }
                // Only the language part of the default locale is sent, for example "en" for
                // en_US.
                return valnevioApi.getNews(apiKey, affiliateId, userId, 10, category, userIp, countryCode,
                        Locale.getDefault().getLanguage(), force100PercentSponsored, brand);
            }

            @Override
            protected boolean verifyNetworkResponse(NewsResponse item) {
                // The status must be exactly the string "0"; a null body or any other code counts
                // as a failed response.
                return item != null && "0".equals(item.getStatusCode());
            }

            @Override
            protected String getApiResponseErrorDescription(NewsResponse item) {
                return item.getStatusDescription();
            }
        }.asLiveData();
    }

    /**
     * Blocking request for callers on a worker thread, without the cache.
     */
    @WorkerThread
    public Resource<NewsResponse> getSyncNews(String category, String campaignId) {
        // A new SyncNetworkBoundResource is made per call and given only the API service, so the
        // executors take no part. loadNews's refresh, IP, country, sponsorship and brand options
        // have no counterpart here.
        return new SyncNetworkBoundResource(valnevioApi).getResource(category, campaignId);
    }
}

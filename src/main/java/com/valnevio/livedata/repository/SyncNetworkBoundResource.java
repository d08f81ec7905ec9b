/*
 * Fetches one page of news on the calling thread. It first looks up the IP location synchronously.
 * It then sends the configured API key, the affiliate id, the advertising id or default user id, a
 * page size of 10, the IP and its country, the device language, the category filter and the
 * campaign id. The outcome becomes a Resource: success with the body, or an error with a short
 * message for a missing body, a failed status or a connection failure.
 */
package com.valnevio.livedata.repository;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.valnevio.configuration.sdk.ValnevioConfigurationSdk;
import com.valnevio.livedata.ValnevioLiveDataSdk;
import com.valnevio.livedata.api.ValnevioLiveDataApiService;
import com.valnevio.livedata.api.ApiResponse;
import com.valnevio.livedata.api.Resource;
import com.valnevio.livedata.dao.IpLocation;
import com.valnevio.livedata.dao.NewsResponse;
import com.valnevio.livedata.tools.Utils;

import java.io.IOException;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

class SyncNetworkBoundResource {
    private ValnevioLiveDataApiService valnevioLiveDataApiService;

    SyncNetworkBoundResource (ValnevioLiveDataApiService valnevioLiveDataApiService) {
        this.valnevioLiveDataApiService = valnevioLiveDataApiService;
    }

    @WorkerThread
    Resource<NewsResponse> getResource(String categoryFilter, String campaignId){
        return fetchFromNetwork(categoryFilter, campaignId);
    }

    @WorkerThread
    private Resource<NewsResponse> fetchFromNetwork(final String categoryFilter, final String campaignId) {
        String apiKey = ValnevioConfigurationSdk.getParameter("apiKey", ValnevioLiveDataSdk.getDefaultApiKey());
        String affiliateId = ValnevioConfigurationSdk.getAffiliateId();
        int pageSize = 10;

        // A blank advertising id falls back to the SDK's default user id.
        String userId = ValnevioLiveDataSdk.getAdvertisingId();
        if(Utils.isStringBlankWithWhiteSpace(userId)){
            userId = ValnevioLiveDataSdk.getDefaultUserId();
        }
        try {
            // The IP address and country code from this lookup feed the news request below.
            ApiResponse<IpLocation> location = valnevioLiveDataApiService.getSyncLocationFromIP();

            Call<NewsResponse> call = createSyncAppCall(
                    apiKey,
                    affiliateId,
                    userId,
                    pageSize,
                    categoryFilter,
                    location.body.getIp(),
                    location.body.getCountryShort(),
                    Locale.getDefault().getLanguage(),
                    campaignId);
            Response<NewsResponse> response = call.execute();

            // A null body is reported as "Server error" whatever the status code; the status is
            // only looked at when a body is present.
            if (response.body() == null) return Resource.error("Server error", null);

            if (response.isSuccessful())
                return Resource.success(response.body());
            else
                return Resource.error("Error code #" + response.code(), null);

        } catch (IOException e) {
            // Covers network failures from the blocking news call.
            return Resource.error("Could not connect to server", null);
        }
    }

    /**
     * Only builds the Retrofit call; executing it, and so blocking, is left to fetchFromNetwork.
     */
    @NonNull
    private Call<NewsResponse> createSyncAppCall(
            String apiKey,
            String affiliateId,
            String userId,
            int pageSize,
            String categoryFilter,
            String ip,
            String countryCOode,
            String language,
            String campaignId) {
        Call<NewsResponse> request = valnevioLiveDataApiService.getSyncNews(
                apiKey,
                affiliateId,
                userId,
                pageSize,
                categoryFilter,
                ip,
                countryCOode,
                language,
                campaignId);
        return request;
    }

}

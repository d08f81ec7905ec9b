/*
 * Builds one Retrofit lazily and shares it across all four services. Each provide method creates a
 * proxy on that Retrofit, so every service gets the same timeouts, header interceptor, Gson
 * converter and LiveData call adapter. In test mode an extra interceptor picks a path prefix from
 * each request's host.
 */
package com.valnevio.livedata.api;

import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.RestClient;
import com.valnevio.livedata.LiveDataCallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the SDK's Retrofit services on one client: Gson bodies, LiveData/ApiResponse results.
 * In the app's test mode the requests go to the local backend, under /livedata/ (and /ipgeo/ for
 * the IP-location host).
 */
public class ApiAdapter {
    private static final String BASE_URL = "https://api.livedata.valnevio.example/";
    private static final String IP_LOCATION_HOST = "geo.ipservice.example";
    /**
     * Used as both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT_SEC = 30;

    private static Retrofit retrofit;

    /**
     * Synchronized so that concurrent first calls build only one instance. After that the cached
     * instance is returned, so test mode is checked only once, at the first build.
     */
    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SEC, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SEC, TimeUnit.SECONDS)
                    .addInterceptor(new ValnevioHeadersInterceptor());
            if (Smore.isTest()) {
                // Requests to the IP-location host get "/ipgeo", and every other host gets
                // "/livedata".
                client.addInterceptor(RestClient.testInterceptor(url -> url.host().equals(IP_LOCATION_HOST) ? "/ipgeo" : "/livedata"));
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                    .build();
        }
        return retrofit;
    }

    public ValnevioLiveDataApiService provideValnevioCommonApiService() {
        return getRetrofit().create(ValnevioLiveDataApiService.class);
    }

    public ValnevioLocationApiService provideValnevioLocationApiService() {
        return getRetrofit().create(ValnevioLocationApiService.class);
    }

    public ValnevioLocationStateApiService provideValnevioLocationStateApiService() {
        return getRetrofit().create(ValnevioLocationStateApiService.class);
    }

    public ValnevioSubscriberApiService provideValnevioSubscriberApiService() {
        return getRetrofit().create(ValnevioSubscriberApiService.class);
    }
}

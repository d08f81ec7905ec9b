/*
 * Builds one shared OkHttpClient with session, token-expiry and logging interceptors, plus a
 * local-server redirect in test mode. Three Retrofit instances use that client: a Gson one for the
 * older service interfaces, a Moshi one that the feature APIs initialize themselves from, and a
 * scalars one for the trends host. initialize2 rebuilds all of these, which lets toggleDisabled
 * swap in a client whose calls fail with a timeout and later restore the normal one. Getters
 * return the services from the latest build; the ad API is cached separately per endpoint.
 */
package com.syverex.SmoreApp.api;

import android.net.Uri;

import androidx.annotation.VisibleForTesting;

import com.valnevio.livedata.LiveDataCallAdapterFactory;
import com.valnevio.livedata.MoshiInstanceHolder;
import com.valnevio.livedata.anomaly.FeatureCheckApi;
import com.valnevio.livedata.googletrends.GoogleTrendsApi;
import com.valnevio.livedata.homepage.HomePageApi;
import com.valnevio.livedata.loyalty.LoyaltyApi;
import com.valnevio.livedata.offers.OffersApi;
import com.valnevio.livedata.read_news.ReadNewsApi;
import com.valnevio.livedata.remoteonboarding.RemoteOnboardingApi;
import com.google.gson.Gson;
import com.syverex.SmoreApp.OptionalApiProviderImpl;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.NullOnEmptyConverterFactory;
import com.syverex.SmoreApp.interfaces.ApiBase;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RestClient {
    private static String ACCESS_TOKEN = "";
    /**
     * BASIC level logs request lines and response codes without headers or bodies, sent through
     * TimberLogger under the given tag.
     */
    public static Interceptor loggingInterceptor(String logTag) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new TimberLogger(logTag));
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return httpLoggingInterceptor;
    }

    /**
     * An empty prefix leaves paths unchanged except for requests to the fake dev host.
     */
    public static Interceptor testInterceptor() {
        return testInterceptor(url -> "");
    }

    /**
     * The same redirect for clients of the other hosts; pathPrefix names the local server's path
     * prefix for a request's URL (e.g. "/stingray").
     */
    public static Interceptor testInterceptor(java.util.function.Function<HttpUrl, String> pathPrefix) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                HttpUrl url = chain.request().url();
                // Requests already aimed at the local server pass through untouched; others get
                // the local host, port 8080 and plain http, with a prefix put before the path, so
                // "/identity/me" with prefix "/stingray" becomes "/stingray/identity/me".
                if (!url.host().equals(Uri.parse("http://127.0.0.1:8080").getHost())) {
                    HttpUrl.Builder builder = url.newBuilder();
                    if (url.host().equals("fake.devhost.example")) {
                        // The fake dev host always gets a fixed prefix, whatever pathPrefix
                        // returns; encodedPath keeps the already-encoded path from being encoded
                        // twice.
                        builder.encodedPath(String.format("%s%s", "/fakedigDev", url.encodedPath()));
                    } else {
                        builder.encodedPath(String.format("%s%s", pathPrefix.apply(url), url.encodedPath()));
                    }
                    final HttpUrl newUrl = builder
                            .host(Uri.parse("http://127.0.0.1:8080").getHost())
                            .port(8080)
                            .scheme("http")
                            .build();
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    requestBuilder.url(newUrl);
                    return chain.proceed(requestBuilder.build());
                }
                return chain.proceed(chain.request());
            }
        };
    }
    private VirtualincentiveApi mVirtualIncentiveApi;
    private ApiService apiService;
    private PeanutSurveyApi mPeanutSurveyApi;
    private FirebaseTokenApi mFirebaseTokenApi;
    /**
     * Replaced on every initialize2 call; getHttpClient returns whichever client was built last.
     */
    private OkHttpClient mOkHttpClient;
    private RaffleApi mRaffleApi;
    private SnoozeApi mSnoozeApi;
    private Retrofit oldApisRetrofit;
    private Retrofit newApisRetrofit;
    private SessionRequestInterceptor mInterceptor;
    private Retrofit googleTrendsRetrofit;
    private AdApi mAdApi;
    /**
     * Starts equal to getAdApi's default, but the first call still builds an AdApi because mAdApi
     * is null.
     */
    private String mAdApiEndpoint = "https://api-adm.appservice.example/ad";
    private TokenExpirationInterceptor mTokenExpirationInterceptor;

    public RestClient() {
        initialize();
    }

    @VisibleForTesting
    Retrofit getOldApisRetrofit() {
        return oldApisRetrofit;
    }

    @VisibleForTesting
    public Retrofit getNewApisRetrofit() {
        return newApisRetrofit;
    }

    private  void initialize() {
        mOkHttpClient = new OkHttpClient();
        initialize2(mOkHttpClient);
    }

    /**
     * Builds the API clients on top of the given OkHttpClient.
     */
    private void initialize2(OkHttpClient client) {
        Gson gson = CommonTools.getCommonGsonBuilder().create();

        mInterceptor = new SessionRequestInterceptor();
        mTokenExpirationInterceptor = new TokenExpirationInterceptor();

        // Application interceptors run in the order added, so session headers come first and the
        // test redirect runs after logging, which therefore shows the pre-redirect URL;
        // interceptors already on the passed client run before all of these.
        OkHttpClient.Builder builder = client.newBuilder();
        builder.interceptors().add(mInterceptor);
        builder.interceptors().add(mTokenExpirationInterceptor);
        builder.interceptors().add(loggingInterceptor("Smore-API"));

        // Redirect requests to the local test server in test mode
        if (Smore.isTest()) {
            builder.interceptors().add(testInterceptor());
        }

        mOkHttpClient = builder.build();

        // NullOnEmptyConverterFactory is registered first, and Retrofit asks converter factories
        // in order, so it is offered each type before Gson.
        oldApisRetrofit = new Retrofit.Builder()
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .client(mOkHttpClient)
                .baseUrl(Smore.getInstance().getSmoreApiUrl())
                .build();

        // Services are recreated on every rebuild, so a caller that kept an instance from an
        // earlier getter call keeps using the earlier client.
        apiService = oldApisRetrofit.create(ApiService.class);
        mVirtualIncentiveApi = oldApisRetrofit.create(VirtualincentiveApi.class);
        mPeanutSurveyApi = oldApisRetrofit.create(PeanutSurveyApi.class);
        mFirebaseTokenApi = oldApisRetrofit.create(FirebaseTokenApi.class);
        mRaffleApi = oldApisRetrofit.create(RaffleApi.class);
        mSnoozeApi = oldApisRetrofit.create(SnoozeApi.class);


        newApisRetrofit = new Retrofit.Builder()
                .addConverterFactory(MoshiConverterFactory.create(MoshiInstanceHolder.INSTANCE.getInstance()))
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .client(mOkHttpClient)
                .baseUrl(Smore.getInstance().getSmoreApiUrl())
                .build();

        // Each optional and feature API receives the new Retrofit on every rebuild, so it follows
        // toggleDisabled too.
        for (ApiBase api : OptionalApiProviderImpl.Companion.provideApis()) {
            api.initialize(newApisRetrofit);
        }
        OffersApi.Companion.initialize(newApisRetrofit);
        ReadNewsApi.Companion.initialize(newApisRetrofit);
        FeatureCheckApi.Companion.initialize(newApisRetrofit);
        LoyaltyApi.Companion.initialize(newApisRetrofit);
        RemoteOnboardingApi.Companion.initialize(newApisRetrofit);
        HomePageApi.Companion.initialize(newApisRetrofit);


        // The scalars converter hands back response bodies as plain strings or primitives rather
        // than parsed objects.
        googleTrendsRetrofit = new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .client(mOkHttpClient)
                .baseUrl("https://trends.google.com")
                .build();

        GoogleTrendsApi.Companion.initialize(googleTrendsRetrofit);
    }

    public OkHttpClient getHttpClient() {
        return mOkHttpClient;
    }

    public ApiService getApiService() {
        return apiService;
    }
    public VirtualincentiveApi getVirtualIncentiveApi() {
        return mVirtualIncentiveApi;
    }

    public PeanutSurveyApi getPeanutSurveyApi() { return mPeanutSurveyApi; }

    public FirebaseTokenApi getFirebaseTokenApi() { return mFirebaseTokenApi; }

    public RaffleApi getRaffleApi() { return mRaffleApi; }

    public SnoozeApi getSnoozeApi() {return mSnoozeApi;}

    private Interceptor mFakeTimeoutsInterceptor;
    /**
     * The first call with true builds on a client whose first interceptor throws
     * SocketTimeoutException, so every request fails before reaching the network; the first call
     * with false turns on maintenance emulation and builds the normal client.
     */
    public void toggleDisabled(boolean enabled) {
        // The field is null before the first call and again after a later call with false.
        if (mFakeTimeoutsInterceptor == null) {
            mFakeTimeoutsInterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    throw new SocketTimeoutException();
                }
            };

            if (enabled) {
                initialize2(new OkHttpClient.Builder().addInterceptor(mFakeTimeoutsInterceptor).build());
            } else {
                Smore.getInstance().setEmulateMaintenance(true);
                initialize();
            }
        } else {
            // Already added the interceptor.  Flip the bool and remove it from the array if true.
            if (enabled) {
                // The field stays set here, so the next call takes this branch again.
                initialize();
            } else {
                mFakeTimeoutsInterceptor = null;
                Smore.getInstance().setEmulateMaintenance(false);
                // There is no way of removing interceptors from an existing OkHttpClient; need to
                // reinitialize it.
                initialize();
            }
        }
    }

    /**
     * A null url falls back to the default endpoint; a new AdApi is built only when none exists or
     * the endpoint differs, so two calls with null share one instance, and a call with another URL
     * followed by null builds twice. initialize2 does not touch this instance.
     */
    public AdApi getAdApi(String url) {
        if (url == null) {
            url = "https://api-adm.appservice.example/ad";
        }
        boolean endpointChanged = !url.equals(mAdApiEndpoint);
        if (mAdApi == null || endpointChanged) {
            mAdApiEndpoint = url;
            mAdApi = new AdApi(mAdApiEndpoint);
            return mAdApi;
        }

        return mAdApi;

    }
}

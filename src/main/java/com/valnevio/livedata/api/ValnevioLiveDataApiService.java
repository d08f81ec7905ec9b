/*
 * Declares the Retrofit endpoints the SDK calls, with each method mapping its arguments onto query
 * parameters named by the constants below. Most endpoints are relative paths resolved against the
 * base URL of the Retrofit instance that builds this interface. The IP geolocation methods give an
 * absolute URL, which Retrofit uses in place of that base URL. Asynchronous methods return
 * LiveData wrapping an ApiResponse so results reach observers directly, while the trailing methods
 * return a Call or an ApiResponse for callers that run requests themselves. The synchronous news
 * method sends the same parameters as getNews except force100PercentSponsored.
 */
package com.valnevio.livedata.api;

import androidx.lifecycle.LiveData;

import com.valnevio.livedata.dao.AppOffersResponse;
import com.valnevio.livedata.dao.AppVersionDetails;
import com.valnevio.livedata.dao.HoroscopeResponse;
import com.valnevio.livedata.dao.IpLocation;
import com.valnevio.livedata.dao.NewsResponse;
import com.valnevio.livedata.dao.TilesResponse;
import com.valnevio.livedata.dao.TrendingTermsResponse;
import com.valnevio.livedata.dao.WeatherResponse;
import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ValnevioLiveDataApiService {

    /**
     * Query parameter names shared by the endpoint methods; changing a value renames the parameter
     * for every method that uses it, so each must match the name the server reads.
     */
    public static final String PARAM_API_KEY = "apiKey";
    public static final String PARAM_LATITUDE = "lat";
    public static final String PARAM_LONGITUDE = "lng";
    public static final String PARAM_COUNT = "cnt";
    public static final String PARAM_HOURLY = "hourly";
    public static final String PARAM_LANGUAGE = "language";
    public static final String PARAM_UNITS = "units";
    public static final String PARAM_DATE = "date";
    public static final String PARAM_CATEGORY = "category";
    public static final String PARAM_COUNTRY_CODE = "countryCode";
    public static final String PARAM_LIMIT = "limit";
    public static final String PARAM_USER_AGENT = "ua";
    public static final String PARAM_REFERRER = "referrer";
    public static final String PARAM_CLIENT_UD = "clientId";
    public static final String PARAM_AFFILIATE_ID = "affiliateId";
    public static final String PARAM_USER_ID = "userID";
    public static final String PARAM_IP = "clientIp";
    public static final String PARAM_SUB_AFFILIATE_ID = "subAffiliateId";
    public static final String PARAM_QUERY = "query";
    public static final String PARAM_LOCATION = "location";
    public static final String PARAM_FORCE_100_PERCENT_SPONSORED = "force100PercentSponsored";
    public static final String PARAM_BRAND = "brand";
    public static final String PARAM_OS = "os";
    public static final String PARAM_COUNTRY = "country";
    public static final String PARAM_CATEGORY_IDS = "categoryIDs";
    public static final String PARAM_VISITOR_ID = "visitorId";
    public static final String PARAM_ORGANIC = "organic";
    /**
     * Carries the advertising ID that getAppOffers receives as googleAdId.
     */
    public static final String PARAM_GOOGLE_AD_ID = "did.aa";
    public static final String PARAM_PACKAGE_NAME = "packageName";

    /**
     * Every argument is a String, so the caller must format counts and the hourly flag before the
     * call; Retrofit leaves out any query parameter whose value is null.
     */
    @GET("weather/v2")
    LiveData<ApiResponse<WeatherResponse>> getWeather(
            @Query(PARAM_API_KEY) String api_key, @Query(PARAM_LATITUDE) String lat,
            @Query(PARAM_LONGITUDE) String lValue, @Query(PARAM_COUNT) String count,
            @Query(PARAM_LANGUAGE) String lang, @Query(PARAM_UNITS) String units,
            @Query(PARAM_HOURLY) String hourly);

    @GET("horscope/v1")
    LiveData<ApiResponse<HoroscopeResponse>> getHoroscope(
            @Query(PARAM_API_KEY) String api_key, @Query(PARAM_DATE) String date);

    /**
     * int and boolean arguments are sent in their string forms, e.g. limit 20 becomes limit=20 and
     * the flag becomes true or false.
     */
    @GET("news/v1")
    LiveData<ApiResponse<NewsResponse>> getNews(
            @Query(PARAM_API_KEY) String apiKey,
            @Query(PARAM_AFFILIATE_ID) String affiliateId,
            @Query(PARAM_USER_ID) String userId,
            @Query(PARAM_LIMIT) int limit,
            @Query(PARAM_CATEGORY) String category,
            @Query(PARAM_IP) String userIp,
            @Query(PARAM_COUNTRY_CODE) String countryCode,
            @Query(PARAM_LANGUAGE) String language,
            @Query(PARAM_FORCE_100_PERCENT_SPONSORED) boolean force100PercentSponsored,
            @Query(PARAM_BRAND) String brand);

    /**
     * AppsRepository calls this with "android" for os and an empty string for the category list.
     */
    @GET("appOffers/v1")
    LiveData<ApiResponse<AppOffersResponse>> getAppOffers(
            @Query(PARAM_API_KEY) String apiKey,
            @Query(PARAM_OS) String os,
            @Query(PARAM_LIMIT) int limit,
            @Query(PARAM_AFFILIATE_ID) String affiliateId,
            @Query(PARAM_COUNTRY) String country,
            @Query(PARAM_VISITOR_ID) String visitorId,
            @Query(PARAM_ORGANIC) boolean organic,
            @Query(PARAM_GOOGLE_AD_ID) String googleAdId,
            @Query(PARAM_CATEGORY_IDS) String categories
    );

    /**
     * Unlike the keyed endpoints, autocomplete and trending terms send no apiKey; autocomplete is
     * returned as a raw JsonElement because no response class is bound to it.
     */
    @GET("autocomplete/v1")
    LiveData<ApiResponse<JsonElement>> getSearchSuggestion(
            @Query(PARAM_QUERY) String query,
            @Query(PARAM_LOCATION) String location);

    @GET("trendingterms/v2")
    LiveData<ApiResponse<TrendingTermsResponse>> getTrendingTerms(
            @Query(PARAM_CLIENT_UD) String clientId,
            @Query(PARAM_REFERRER) String referrer,
            @Query(PARAM_USER_AGENT) String ua);

    /**
     * No parameters are sent; the absolute URL is used instead of the base URL.
     */
    @GET("https://geo.ipservice.example/ipgeocoder")
    LiveData<ApiResponse<IpLocation>> getLocationFromIP();

    @GET("featuredAdTiles/v1")
    LiveData<ApiResponse<TilesResponse>> getTiles(
            @Query(PARAM_API_KEY) String apiKey,
            @Query(PARAM_AFFILIATE_ID) String affiliateId,
            @Query(PARAM_SUB_AFFILIATE_ID) String subAffiliateId,
            @Query(PARAM_LIMIT) int limit);

    /**
     * Looks up version details for a package name and, like autocomplete, sends no apiKey.
     */
    @GET("appVersionCode/v1")
    LiveData<ApiResponse<AppVersionDetails>> getAppVersion(@Query(PARAM_PACKAGE_NAME) String packageName);

    // synchronous requests
    @GET("news/v1")
    Call<NewsResponse> getSyncNews(
            @Query(PARAM_API_KEY) String apiKey,
            @Query(PARAM_AFFILIATE_ID) String affiliateId,
            @Query(PARAM_USER_ID) String userId,
            @Query(PARAM_LIMIT) int limit,
            @Query(PARAM_CATEGORY) String category,
            @Query(PARAM_IP) String userIp,
            @Query(PARAM_COUNTRY_CODE) String countryCode,
            @Query(PARAM_LANGUAGE) String language,
            @Query(PARAM_BRAND) String brand);

    /**
     * Same endpoint as getLocationFromIP, but the result type is ApiResponse itself rather than
     * one wrapped in LiveData.
     */
    @GET("https://geo.ipservice.example/ipgeocoder")
    ApiResponse<IpLocation> getSyncLocationFromIP();

    /**
     * Returns a Call, so the caller chooses between execute() on its own thread and enqueue() with
     * a callback.
     */
    @GET("https://geo.ipservice.example/ipgeocoder")
    Call<IpLocation> getSyncLocationFromIPCall();

}

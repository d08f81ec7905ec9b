package com.valnevio.livedata.api;

import androidx.lifecycle.LiveData;

import com.valnevio.livedata.dao.ResultModelReverseGeocoder;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Reverse geocoder of the SDK: the city and state at a coordinate.
 */
public interface ValnevioLocationStateApiService {
    @GET("reverseGeocoder/v1")
    LiveData<ApiResponse<ResultModelReverseGeocoder>> getState(@Query("lat") String lat, @Query("lng") String lon);
}

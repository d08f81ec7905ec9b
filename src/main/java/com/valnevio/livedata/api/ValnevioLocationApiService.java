package com.valnevio.livedata.api;

import androidx.lifecycle.LiveData;

import com.valnevio.livedata.dao.ResultModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Location service of the SDK: looks a place up by name.
 */
public interface ValnevioLocationApiService {
    @GET("location/v1")
    LiveData<ApiResponse<ResultModel>> getSpecificLocation(@Query("name") String name);
}

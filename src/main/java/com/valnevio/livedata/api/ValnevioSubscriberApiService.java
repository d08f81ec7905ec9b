/*
 * Declares four POST endpoints, each sending its request object as a JSON body through the Gson
 * converter, with paths relative to the Retrofit base URL. The LiveData they return runs the call
 * on its first activation and posts one response. They use the SDK ApiResponse of this package, so
 * the call adapter builds that wrapper.
 */
package com.valnevio.livedata.api;

import androidx.lifecycle.LiveData;

import com.valnevio.livedata.subscriber.AccountDetailsRequest;
import com.valnevio.livedata.subscriber.AccountDetailsResponse;
import com.valnevio.livedata.subscriber.GeneralResponse;
import com.valnevio.livedata.subscriber.SendApnSettingsRequest;
import com.valnevio.livedata.subscriber.SendSmsRequest;
import com.valnevio.livedata.subscriber.SubscriberWorkflowRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Subscriber (carrier account) service of the SDK.
 */
public interface ValnevioSubscriberApiService {
    @POST("subscriber/accountDetails/v1")
    LiveData<ApiResponse<AccountDetailsResponse>> getAccountDetails(@Body AccountDetailsRequest request);

    @POST("subscriber/sendSms/v1")
    LiveData<ApiResponse<GeneralResponse>> sendSms(@Body SendSmsRequest request);

    @POST("subscriber/sendApnSettings/v1")
    LiveData<ApiResponse<GeneralResponse>> sendApnSettings(@Body SendApnSettingsRequest request);

    @POST("subscriber/workflow/v1")
    LiveData<ApiResponse<GeneralResponse>> triggerWorkflow(@Body SubscriberWorkflowRequest request);
}

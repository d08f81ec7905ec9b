/*
 * Calls the subscriber REST service and turns each reply into a Resource. Every public method
 * reads the apiKey parameter, falling back to the SDK default, and the affiliate id from
 * configuration, then builds a request object. It returns a fresh MediatorLiveData that takes the
 * single reply. The result is a success carrying the body only when the call succeeded, a body is
 * present and its status code is 0; otherwise it is Resource.error(). getAccountDetails repeats
 * this check inline because its body type is not the GeneralResponse handled by processApiCall.
 */
package com.valnevio.livedata.subscriber;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.valnevio.configuration.sdk.ValnevioConfigurationSdk;
import com.valnevio.livedata.ValnevioLiveDataSdk;
import com.valnevio.livedata.api.ValnevioSubscriberApiService;
import com.valnevio.livedata.api.ApiAdapter;
import com.valnevio.livedata.api.ApiResponse;
import com.valnevio.livedata.api.Resource;

public class SubscriberApi {

    private ValnevioSubscriberApiService restServices;

    public static SubscriberApi newInstance() {
        return new SubscriberApi(
                new ApiAdapter().provideValnevioSubscriberApiService());
    }

    private SubscriberApi(ValnevioSubscriberApiService apiService) {
        this.restServices = apiService;
    }

    /**
     * The reply is mapped only while the returned LiveData has an active observer, because
     * MediatorLiveData observes its sources only then.
     */
    public LiveData<Resource<AccountDetailsResponse>> getAccountDetails(String subId) {
        final MediatorLiveData<Resource<AccountDetailsResponse>> result
                = new MediatorLiveData<>();

        String apiKey = ValnevioConfigurationSdk.getParameter(
                "apiKey",
                ValnevioLiveDataSdk.getDefaultApiKey());

        String affId = ValnevioConfigurationSdk.getAffiliateId();

        AccountDetailsRequest req = new AccountDetailsRequest(affId, apiKey, subId);

        LiveData<ApiResponse<AccountDetailsResponse>> apiResponse =
                restServices.getAccountDetails(req);

        result.addSource(apiResponse, response -> {
            // Dropping the source on its first emission makes this a one-shot mapping.
            result.removeSource(apiResponse);
            if (response == null
                    || !response.isSuccessful()
                    || response.body == null
                    || response.body.getStatusCode() != 0) {
                // Resource.error() carries no detail, so an HTTP failure, an empty body and a
                // non-zero status all look the same to the caller.
                result.setValue(Resource.error());
                return;
            }
            result.setValue(Resource.success(response.body));
        });

        return result;
    }

    public LiveData<Resource<GeneralResponse>> sendSms(String destNumber, String message) {
        final MediatorLiveData<Resource<GeneralResponse>> result = new MediatorLiveData<>();

        String apiKey = ValnevioConfigurationSdk.getParameter(
                "apiKey",
                ValnevioLiveDataSdk.getDefaultApiKey());

        String affId = ValnevioConfigurationSdk.getAffiliateId();

        SendSmsRequest req = new SendSmsRequest(affId, apiKey, destNumber, message);
        LiveData<ApiResponse<GeneralResponse>> apiResponse = restServices.sendSms(req);
        processApiCall(apiResponse, result);

        return result;
    }

    public LiveData<Resource<GeneralResponse>> sendApnSettings(String settings) {
        final MediatorLiveData<Resource<GeneralResponse>> result = new MediatorLiveData<>();

        String apiKey = ValnevioConfigurationSdk.getParameter(
                "apiKey",
                ValnevioLiveDataSdk.getDefaultApiKey());

        String affId = ValnevioConfigurationSdk.getAffiliateId();

        SendApnSettingsRequest req = new SendApnSettingsRequest(affId, apiKey, settings);
        LiveData<ApiResponse<GeneralResponse>> apiResponse = restServices.sendApnSettings(req);
        processApiCall(apiResponse, result);

        return result;
    }

    public LiveData<Resource<GeneralResponse>> sendSubscriberWorkflowRequest(
            String subId,
            String workflow) {
        final MediatorLiveData<Resource<GeneralResponse>> result = new MediatorLiveData<>();

        String apiKey = ValnevioConfigurationSdk.getParameter(
                "apiKey",
                ValnevioLiveDataSdk.getDefaultApiKey());

        String affId = ValnevioConfigurationSdk.getAffiliateId();

        SubscriberWorkflowRequest req = new SubscriberWorkflowRequest(affId, apiKey, subId, workflow);
        LiveData<ApiResponse<GeneralResponse>> apiResponse = restServices.triggerWorkflow(req);
        processApiCall(apiResponse, result);

        return result;
    }

    /**
     * Works for any call returning GeneralResponse; result must be the mediator the caller
     * returns, or the mapped value never reaches its observers.
     */
    private void processApiCall(LiveData<ApiResponse<GeneralResponse>> apiResponse,
                                MediatorLiveData<Resource<GeneralResponse>> result) {

        result.addSource(apiResponse, response -> {
            result.removeSource(apiResponse);
            if (response == null
                    || !response.isSuccessful()
                    || response.body == null
                    || response.body.getStatusCode() != 0) {
                result.setValue(Resource.error());
                return;
            }
            result.setValue(Resource.success(response.body));
        });
    }
}

/*
 * Retrofit interface for redeeming points as a gift card, initializing local storage with device
 * and advertising ids, fetching a high-value referral and checking whether a referral code is
 * valid.
 */
package com.syverex.SmoreApp.api;

import com.google.gson.JsonElement;
import com.syverex.SmoreApp.data.model.HighValueReferralResponse;
import com.syverex.SmoreApp.data.model.RedeemGiftCardResponse;
import com.syverex.SmoreApp.data.model.ReferralCodeValidityResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface VirtualincentiveApi {
    /**
     * Points are sent as a form field; Retrofit leaves out a field whose value is null.
     */
    @FormUrlEncoded
    @POST("/virtual-incentive")
    Call<RedeemGiftCardResponse> virtualIncentivePost(
            @Field("points") Integer points);

    @POST("/identity/me/init-ls")
    Call<InitLsResponse> initLocalStorage(@Body InitLsRequest initLsRequest);


    /**
     * The body is a raw JsonElement, so the caller builds the JSON it sends.
     */
    @POST("/identity/me/hvr")
    Call<HighValueReferralResponse> getHighValueReferral(@Body JsonElement body);

    class InitLsRequest {
        String device_id;
        String advertiser_id;

        public InitLsRequest(String deviceId, String advertisingId) {
            device_id = deviceId;
            advertiser_id = advertisingId;
        }
    }

    class InitLsResponse {
        static class Data {
            int count;
        }

        Data data;

        /**
         * Throws NullPointerException when the response had no data object.
         */
        public int getCount() {
            return data.count;
        }
    }

    /**
     * Retrofit URL-encodes the code before putting it in the path.
     */
    @GET("/referral-code/{code}")
    Call<ReferralCodeValidityResponse> checkReferralCodeValidity(@Path("code") String referralCode);
}

/*
 * Retrofit interface that declares the backend endpoints for identities, transactions, settings,
 * incentives, phone and email verification, outgoing email, gift cards, notifications, tokens and
 * user events. Each method only builds an unexecuted retrofit2.Call, which the caller must execute
 * or enqueue. The Retrofit instance that creates the interface supplies the base URL and
 * converters. Every path starts with "/", so Retrofit resolves it against the host of the base URL
 * and drops any path part of that base.
 */
package com.syverex.SmoreApp.api;

import com.google.gson.JsonObject;
import com.syverex.SmoreApp.data.model.Attachment;
import com.syverex.SmoreApp.data.model.AuthenticationResponse;
import com.syverex.SmoreApp.data.model.BodyEmailEndPoint;
import com.syverex.SmoreApp.data.model.ContentResponse;
import com.syverex.SmoreApp.data.model.DeviceProfile;
import com.syverex.SmoreApp.data.model.EmailAvailabilityResponse;
import com.syverex.SmoreApp.data.model.EventPayload;
import com.syverex.SmoreApp.data.model.FirebaseTokenResponse;
import com.syverex.SmoreApp.data.model.GiftCardVendorResponse;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.model.IdentityResponse;
import com.syverex.SmoreApp.data.model.Incentive;
import com.syverex.SmoreApp.data.model.LocationIncentive;
import com.syverex.SmoreApp.data.model.NotificationsResponse;
import com.syverex.SmoreApp.data.model.PhoneVerificationResponse;
import com.syverex.SmoreApp.data.model.RedeemGiftCardResponse;
import com.syverex.SmoreApp.data.model.ReferralReferentsResponse;
import com.syverex.SmoreApp.data.model.ResetPasswordBody;
import com.syverex.SmoreApp.data.model.SettingResponse;
import com.syverex.SmoreApp.data.model.TokenWrapper;
import com.syverex.SmoreApp.data.model.TransactionResponse;
import com.syverex.SmoreApp.data.model.UpdateIdentityBody;
import com.syverex.SmoreApp.data.model.UsernameResponse;
import com.syverex.SmoreApp.data.model.VerificationCodeSubmissionResponse;
import com.syverex.SmoreApp.data.model.VideoResponse;
import com.syverex.SmoreApp.user.UserInfoData;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Retrofit encodes uuid into the {uuid} segment. A null value makes Retrofit throw
     * IllegalArgumentException when the call is built.
     */
    @GET("/identity/{uuid}")
    retrofit2.Call<IdentityResponse> getIdentity(@Path("uuid") String uuid);

    @GET("/identity/me?with=ab_groups")
    retrofit2.Call<IdentityResponse> getIdentityWithABGroups();

    @GET("/identity/{uuid}?with=referral,referent")
    retrofit2.Call<IdentityResponse> getIdentityWithReferralReferent(@Path("uuid") String uuid);

    @GET("/identity/{uuid}?with=ab_groups,usage_days")
    retrofit2.Call<IdentityResponse> getIdentityWithABGroupsAndUsageDays(@Path("uuid") String uuid);

    @GET("/identity/{uuid}?with=usage_days")
    retrofit2.Call<IdentityResponse> getIdentityUsageDays(@Path("uuid") String uuid);

    @GET("/identity/{uuid}/transaction")
    retrofit2.Call<TransactionResponse> getTransactions(@Path("uuid") String uuid, @Query("order") String order, @Query("before_dt") String before_dt, @Query("after_dt") String after_dt, @Query("before_uuid") String before_uuid, @Query("after_uuid") String after_uuid, @Query("types") String types);

    /**
     * The email is URL-encoded into ?email=, and the reply is parsed as EmailAvailabilityResponse.
     */
    @GET("/identity")
    retrofit2.Call<EmailAvailabilityResponse> checkEmailAvailability(@Query("email") String email);

    @GET("/identity/{uuid}/login")
    retrofit2.Call<UsernameResponse> getUsername(@Path("uuid") String uuid);

    @GET("/identity/{uuid}/video-reward")
    retrofit2.Call<VideoResponse> getIdentityVideoReward(@Path("uuid") String uuid, @Query("advertising_id") String advertisingId);

    @GET("/content/{key}")
    retrofit2.Call<ContentResponse> getContent(@Path("key") String key);

    @GET("/setting/{name}")
    retrofit2.Call<SettingResponse> getSetting(@Path("name") String name);

    @GET("/identity/{uuid}/referral?with=referent_status")
    retrofit2.Call<ReferralReferentsResponse> getReferents(@Path("uuid") String uuid);

    /**
     * The timestamp argument is sent as the "after" query parameter, next to source.
     */
    @GET("/setting")
    retrofit2.Call<SettingResponse.SettingsPage> getSettingsPage(@Query("after") String timestamp, @Query("source") String source);

    @FormUrlEncoded
    @POST("/access-token")
    retrofit2.Call<AuthenticationResponse> createAccessToken(@Field("username") String username, @Field("password") String password, @Field("fb_access_token") String fb_access_token, @Field("anonymous_id") String anonymousId);

    /**
     * Same endpoint and reply type as createAccessToken, but the form carries only login_token and
     * secret.
     */
    @FormUrlEncoded
    @POST("/access-token")
    retrofit2.Call<AuthenticationResponse> postAccessTokenAutoLogin(@Field("login_token") String loginToken, @Field("secret") String secret);

    /**
     * The JsonObject becomes a single form field named data. Its value is the object's string
     * form, which is JSON text.
     */
    @FormUrlEncoded
    @POST("/identity/{uuid}/search-incentive")
    retrofit2.Call<Incentive.Points> awardSearchIncentive(@Path("uuid") String uuid, @Field("data") JsonObject data);

    /**
     * A POST with no body: articleId travels in the query string.
     */
    @POST("/identity/{uuid}/news-award")
    retrofit2.Call<Incentive.Points> awardNewsIncentive(@Path("uuid") String uuid, @Query("articleId") String articleId);

    @GET("/identity/{uuid}/search-incentive-eligibility")
    retrofit2.Call<Incentive.Eligible> checkSearchIncentive(@Path("uuid") String uuid);

    @FormUrlEncoded
    @POST("/identity/{uuid}/location-incentive")
    retrofit2.Call<LocationIncentive.Points> awardLocationIncentive(@Path("uuid") String uuid, @Field("data") JsonObject dailyCheckinBody);

    /**
     * A DELETE on the same path that awardLocationIncentive posts to, with a
     * LocationIncentive.Balance reply instead of points.
     */
    @DELETE("/identity/{uuid}/location-incentive")
    retrofit2.Call<LocationIncentive.Balance> unawardLocationIncentive(@Path("uuid") String uuid);

    @GET("/identity/{uuid}/location-incentive-eligibility")
    retrofit2.Call<LocationIncentive.Eligible> checkLocationIncentive(@Path("uuid") String uuid);

    @GET("/identity/{uuid}/app-recommend-incentive-eligibility")
    retrofit2.Call<Incentive.Eligible> checkAppRecommendIncentive(@Path("uuid") String uuid);

    /**
     * Object as the reply type means the converter produces a generic structure and callers read
     * no specific model.
     */
    @POST("/identity/{uuid}/wake-me")
    retrofit2.Call<Object> wakeMe(@Path("uuid") String uuid);

    @POST("/identity/{uuid}/phone-verification")
    retrofit2.Call<PhoneVerificationResponse> verifyPhone(@Path("uuid") String uuid, @Body JsonObject body);

    @POST("/phone-verification/{uuid}/code")
    retrofit2.Call<VerificationCodeSubmissionResponse> submitPhoneVerificationCode(@Path("uuid") String uuid, @Body JsonObject body);

    /**
     * A Void reply type discards the response body, so callers can check only the status.
     */
    @POST("/email")
    retrofit2.Call<Void> sendAdReport(@Body BodyEmailEndPoint body);

    @FormUrlEncoded
    @POST("/email")
    retrofit2.Call<Object> sendFeedback(@Field("from") String from, @Field("to[]") List<String> to, @Field("message") String message, @Field("attachments[]") List<Attachment> attachments, @Field("template") String template, @Field("merge_data") String merge_data);

    /**
     * Same endpoint, fields and encoding as sendFeedback; only the values the caller passes
     * differ.
     */
    @FormUrlEncoded
    @POST("/email")
    retrofit2.Call<Object> sendSupport(@Field("from") String from, @Field("to[]") List<String> to, @Field("message") String message, @Field("attachments[]") List<Attachment> attachments, @Field("template") String template, @Field("merge_data") String merge_data);

    @POST("/identity/{uuid}/user-info")
    retrofit2.Call<Object> sendUserInfo(@Path("uuid") String uuid, @Body UserInfoData userInfoData);

    /**
     * Three form fields name an identifier type, its value and the requested action. The reply is
     * left as a raw JsonObject.
     */
    @FormUrlEncoded
    @POST("/data-management-request")
    retrofit2.Call<JsonObject> requestData(@Field("identifier") String identifier, @Field("identifier_value") String identifierValue, @Field("action") String action);

    @GET("/identity/{uuid}/firebase-token")
    retrofit2.Call<FirebaseTokenResponse> getFirebaseToken(@Path("uuid") String uuid);

    /**
     * The form fields go in the body, while the annotation's query asks for ab_groups and
     * access_token in the returned identity. Any null argument, such as referralCode, is left out
     * of the form.
     */
    @FormUrlEncoded
    @POST("/identity?with=ab_groups,access_token")
    retrofit2.Call<IdentityResponse> createIdentity(@Field("first_name") String firstName, @Field("last_name") String lastName, @Field("password") String password, @Field("referral_code") String referralCode, @Field("anonymous_id") String anonymousId, @Field("device_id") String deviceUUID);

    /**
     * Shares its path with emailLoginLinkRequest. Only the phone field differs, so the caller
     * picks the variant.
     */
    @FormUrlEncoded
    @POST("/login-link-request")
    retrofit2.Call<TokenWrapper> phoneLoginLinkRequest(@Field("uri") String uri, @Field("phone") String phone, @Field("secret") String secret);

    /**
     * The email variant of the login link request, with the same uri and secret fields.
     */
    @FormUrlEncoded
    @POST("/login-link-request")
    retrofit2.Call<TokenWrapper> emailLoginLinkRequest(@Field("uri") String uri, @Field("email") String email, @Field("secret") String secret);

    /**
     * The access token is sent as a query parameter on this call, not in the body.
     */
    @GET("/gift-card-vendor?with=inventory")
    retrofit2.Call<GiftCardVendorResponse> getGiftCardVendors(@Query("access_token") String accessToken);

    /**
     * Both values are boxed Integers, so a null points or value is omitted from the form.
     */
    @FormUrlEncoded
    @POST("/gift-card-vendor/{vendor_id}/transaction")
    retrofit2.Call<RedeemGiftCardResponse> redeemGiftCard(@Path("vendor_id") String vendor_id, @Field("points") Integer amount, @Field("value") Integer vendorValue);

    @FormUrlEncoded
    @POST("/password-reset-request")
    retrofit2.Call<Object> resetPassword(@Field("username") String email);

    /**
     * A PATCH with a JSON body built by the converter from ResetPasswordBody.
     */
    @PATCH("/identity/{uuid}/login")
    retrofit2.Call<UsernameResponse> changePassword(@Path("uuid") String uuid, @Body ResetPasswordBody body);

    @GET("/identity/{uuid}/notification")
    retrofit2.Call<NotificationsResponse> getNotifications(@Path("uuid") String uuid);

    @DELETE("/notification/{uuid}")
    retrofit2.Call<Object> deleteNotification(@Path("uuid") String uuid);

    @DELETE("/access-token/{token}")
    retrofit2.Call<Object> deleteToken(@Path("token") String token);

    /**
     * Two path parameters are filled independently, and both must be non-null.
     */
    @PUT("/identity/{uuid}/device/{device_id}")
    retrofit2.Call<IdentityResponse> sendDeviceProfile(@Path("uuid") String uuid, @Path("device_id") String device_id, @Body DeviceProfile.DeviceProfileString profile);

    @PATCH("/identity/{uuid}")
    retrofit2.Call<IdentityResponse> updateIdentity(@Path("uuid") String uuid, @Body UpdateIdentityBody body);

    @POST("/identity/{uuid}/email-verification")
    retrofit2.Call<IdentityResponse> verifyEmail(@Path("uuid") String uuid, @Body Identity identity);

    /**
     * The event payload is serialized as the JSON body, and the reply is kept as an untyped
     * JsonObject.
     */
    @POST("/user-event")
    retrofit2.Call<JsonObject> sendUserEvent(@Body EventPayload event);
}

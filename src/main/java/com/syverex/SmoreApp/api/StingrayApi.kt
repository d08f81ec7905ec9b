/*
 * Declares the HTTP endpoints of a streaming service as a Retrofit interface, covering swimlanes,
 * channels, HLS streams, playlists, tags, profiles, favorites and branding. The companion builds
 * one implementation from a Retrofit client in initialize(), which must run before instance is
 * read or the lateinit access throws. Endpoints that return LiveData need a LiveData call adapter
 * registered on that client. The caller runs the Call endpoints with execute or enqueue.
 */
package com.syverex.SmoreApp.api

import androidx.lifecycle.LiveData
import com.valnevio.livedata.ApiResponse
import com.syverex.SmoreApp.interfaces.ApiBase
import com.pelnotra.data.CreateProfileRequest
import com.pelnotra.data.Favorite
import com.pelnotra.data.Playlist
import com.pelnotra.data.PlaylistRequest
import com.pelnotra.data.StingrayChannel
import com.pelnotra.data.StingrayStream
import com.pelnotra.data.Swimlane
import com.pelnotra.data.Tag
import com.pelnotra.data.UpdateLinkedProfileRequest
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface StingrayApi {
    @GET("swimlane")
    fun getAvailableSwimlanes(@Query("with_items") withItems: Boolean): LiveData<ApiResponse<List<Swimlane>>>

    @GET("swimlane/{swimlane_id}")
    fun getSwimlane(@Path("swimlane_id") swimlaneId: String): LiveData<ApiResponse<Swimlane>>

    @GET("channel/{channel_id}")
    fun getChannel(@Path("channel_id") channelId: String, @Query("with_channel_info") withInfo: Boolean): LiveData<ApiResponse<StingrayChannel>>

    /**
     * All six query parameters are non-null, so every request sends each of them, paging by
     * page_number and page_size.
     */
    @GET("channel")
    fun getChannelsList(@Query("channel_id") channelId: String, @Query("channel_name") channelName: String, @Query("artist_name") artistName: String, @Query("tag_name") tagName: String, @Query("page_number") pageNumber: Int, @Query("page_size") pageSize: Int): LiveData<ApiResponse<List<StingrayChannel>>>

    @POST("hls")
    fun createStream(@Query("channelId") channelId: String): LiveData<ApiResponse<StingrayStream>>

    /**
     * The three path values fill the URL in order. external_id is left out of the query when null,
     * and the Void body means only the status matters.
     */
    @POST("log/playlist/{playlist_id}/track/{track_id}/elapsed/{time}")
    fun logSongPlayedEvent(@Path("playlist_id") playlistId: String, @Path("track_id") trackId: String, @Path("time") timeElapsed: Int, @Query("start_time_ms") startTime: Long, @Query("external_id") externalId: String?): LiveData<ApiResponse<Void>>

    @POST("playlist")
    fun createPlaylist(@Body request: PlaylistRequest): LiveData<ApiResponse<Playlist>>

    @PATCH("playlist/{playlist_id}")
    fun getMoreItemsForPlaylist(@Path("playlist_id") playlistId: String, @Body playlistRequest: PlaylistRequest): LiveData<ApiResponse<Playlist>>

    @GET("tag/{tag_code}")
    fun getTag(@Path("tag_code") tagCode: String, @Query("level") level: Int): LiveData<ApiResponse<Tag>>

    /**
     * Retrofit repeats tag_code once per list element, so codes a and b become
     * tag_code=a&tag_code=b.
     */
    @GET("tag")
    fun getTags(@Query("tag_code") tagCodes: List<String>, @Query("level") level: Int): LiveData<ApiResponse<List<Tag>>>

    @POST("hls/skip/{playlist_id}")
    fun skip(@Path("playlist_id") playlistId: String): LiveData<ApiResponse<StingrayStream>>

    /**
     * A leading slash makes Retrofit resolve these paths against the host root and drop any path
     * in the base URL, unlike the relative paths above.
     */
    @GET("/profile")
    fun getProfile(): Call<Any>

    @GET("/profile/default-profile")
    fun getDefaultProfile(): Call<Any>

    @DELETE("/profile")
    fun deleteProfile(): Call<Any>

    @POST("/profile")
    fun createProfile(@Body profile: CreateProfileRequest): Call<Any>

    fun getFavorites(@Query("type") type: String, @Query("state") state: String, @Query("page_number") pageNumber: Int, @Query("page_size") pageSize: Int): Call<List<Favorite>>

    @POST("/profile")
    fun setFavorite(@Body favorite: Favorite, @Query("playlist_id")playlistId: String): Call<Favorite>

    /**
     * The favorite to remove is identified only by query parameters, and no body is sent.
     */
    @DELETE("/profile")
    fun deleteFavorite(@Query("asset_id")assetId: String, @Query("asset_type")assetType: String, @Query("playlist_id")playlistId: String): Call<Any>

    @GET("/profile/linked-profile")
    fun getLinkedProfile(@Query("profile_id")profileId: String): Call<Any>

    @PATCH("/profile/linked-profile")
    fun patchLinkedProfile(@Body profile: UpdateLinkedProfileRequest): Call<Any>

    @DELETE("/profile/linked-profile")
    fun deleteLinkedProfile(@Query("profile_id")profileId: String): Call<Any>

    @GET("/playlist/{playlist_id}/track/{track_id}")
    fun getTrackFromPlaylist(
        @Path("playlist_id")playlistId: String,
        @Path("track_id")trackId: String
    ): Call<Any>

    @GET("/branding")
    fun getBrandingImages(): Call<List<Any>>

    @GET("/branding/{image_id}")
    fun getBrandingImage(@Path("image_id") imageId: Int): Call<Any>

    /**
     * The companion is the ApiBase implementation, and each initialize call replaces instance.
     */
    companion object: ApiBase {
        lateinit var instance: StingrayApi

        override fun initialize(client: Retrofit) {
            // client.create returns a proxy that turns each method's annotations and arguments
            // into a request against the client's base URL.
            instance = client.create(StingrayApi::class.java)
        }
    }
}

/*
 * Retrofit definition of the beacon GET request. Each argument becomes a query parameter, and the
 * response carries no body.
 */
package com.syverex.SmoreApp.search

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface YahooBeaconApiInterface {
    @GET("geop/p?s=SPACE_ID_PLACEHOLDER")
    suspend fun fireBeacon(
        @Query("app_package_name") packageNameParam: String,
        @Query("hspart") hspartParam: String,
        @Query("hsimp") hsimpParam: String,
        @Query("traffic_source") trafficSourceParam: String,
    ): Response<Void>
}

/*
 * Declares the Retrofit calls that post device-check reports for one identity. The companion
 * stores one proxy, and initialize must create it before getInstance is read.
 */
package com.valnevio.livedata.anomaly

import androidx.lifecycle.LiveData
import com.valnevio.livedata.ApiResponse
import com.syverex.SmoreApp.interfaces.ApiBase
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface FeatureCheckApi {
  /**
   * The leading slash makes this path resolve from the host root, so any path in the client's base
   * URL is ignored.
   */
  @POST("/identity/{uuid}/check-log")
  suspend fun sendFeatureCheckReport(
    @Path("uuid") uuid: String,
    @Body data: FeatureCheckReportData
  ): FeatureLogResult

  @POST("/identity/{uuid}/app-usage-guard")
  fun sendAppCheckReport(
    @Path("uuid") uuid: String,
    @Body data: AppCheckReport
  ) : LiveData<ApiResponse<AppCheckResult>>

  companion object : ApiBase {
    fun getInstance() = instance

    @get:JvmName("instance")
    lateinit var instance: FeatureCheckApi
    override fun initialize(client: Retrofit) {
      instance = client.create(FeatureCheckApi::class.java)
    }
  }
}

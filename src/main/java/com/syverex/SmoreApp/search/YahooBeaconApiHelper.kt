/*
 * Sends the Yahoo search beacon through the given Retrofit interface. It attaches the app's
 * package name and three values read once at construction from ValnevioConfigurationSdk, each with
 * an empty default. fireBeacon is a suspend call that returns the raw response.
 */
package com.syverex.SmoreApp.search

import com.valnevio.configuration.sdk.ValnevioConfigurationSdk
import com.syverex.SmoreApp.Smore
import retrofit2.Response

class YahooBeaconApiHelper(
    private val apiInterface: YahooBeaconApiInterface
) {
    private val packageNameParam = Smore.getInstance().packageName
    private val hspartParam = ValnevioConfigurationSdk
        .getParameter("widgetYahooSearch_hspart", "")
    private val hsimpParam = ValnevioConfigurationSdk
        .getParameter("widgetYahooSearch_hsimp", "")
    private val trafficSourceParam = ValnevioConfigurationSdk
        .getParameter("widgetYahooSearch_traffic_source", "")

    suspend fun fireBeacon(): Response<Void> {
        return apiInterface.fireBeacon(
            packageNameParam,
            hspartParam,
            hsimpParam,
            trafficSourceParam
        )
    }
}

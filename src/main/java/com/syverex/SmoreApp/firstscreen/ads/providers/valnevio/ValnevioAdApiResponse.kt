/*
 * Response body that holds only the ad's HTML markup.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.valnevio

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValnevioAdApiResponse(
    val htmlcode: String
)

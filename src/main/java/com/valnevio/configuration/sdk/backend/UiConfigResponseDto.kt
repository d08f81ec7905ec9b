package com.valnevio.configuration.sdk.backend

import com.google.gson.JsonObject

/**
 * Answer of the configuration API for a UI node: statusCode 0 is success; configuration is any
 * JSON object.
 */
data class UiConfigResponseDto(
    val statusCode: Int?,
    val statusDescription: String?,
    val configuration: JsonObject?
)

package com.valnevio.configuration.sdk.backend

/**
 * Answer of the configuration API: statusCode 0 is success; configuration holds the parameters.
 */
data class ConfigurationResponseDto(
    val statusCode: Int?,
    val statusDescription: String?,
    val configuration: Map<String, String>?
)

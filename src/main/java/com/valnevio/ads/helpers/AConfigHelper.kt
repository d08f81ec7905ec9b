package com.valnevio.ads.helpers

import com.valnevio.configuration.sdk.ValnevioConfigurationSdk

/**
 * SDK 配置助手类
 *
 * 通过 Valnevio Configuration SDK 读取配置，并提供便捷方法与配置状态校验：
 * - [apiKey]
 * - [applicationUuid]
 * - [adApiUrl]
 * - [configOK]
 *
 * @see ValnevioConfigurationSdk.getParameter
 */
object AConfigHelper {

    /**
     * 应用的 API Key
     */
    fun apiKey(): String? = ValnevioConfigurationSdk.getParameter("apiKey")

    /**
     * 应用的 Application UUID
     */
    fun applicationUuid(): String? = ValnevioConfigurationSdk.getParameter("applicationUuid")

    /**
     * 备份应用 Application UUID
     */
    fun backupApplicationUuid(): String? = ValnevioConfigurationSdk.getParameter("backupApplicationUuid")

    /**
     * 广告 API 地址
     */
    fun adApiUrl(): String? = ValnevioConfigurationSdk.getParameter("smore_ad_api")

    /**
     * 快速校验关键配置是否齐备
     *
     * 校验集合：apiKey + applicationUuid + adApiUrl，均不能为 null 或空白。
     */
    fun configOK(): Boolean {
        // Stops at the first null or whitespace-only value, so later parameters are not read. A
        // missing backupApplicationUuid never makes this check fail.
        val apiKey = apiKey()
        if (apiKey.isNullOrBlank()) return false

        val appUuid = applicationUuid()
        if (appUuid.isNullOrBlank()) return false

        val adApiUrl = adApiUrl()
        if (adApiUrl.isNullOrBlank()) return false

        // Reached only when all three values contain a non-whitespace character.
        return true
    }
}

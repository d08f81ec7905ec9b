/*
 * Carries the app version, a widget-installed flag and two optional IDs, serialized to JSON
 * through Moshi.
 */
package com.syverex.SmoreApp.user

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserInfoData(
    val app_version: String,
    val widget_installed: Boolean,
    val appsflyer_id: String?,
    val advertising_id: String?
)

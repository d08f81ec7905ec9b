/*
 * Home page notice in which every field may be absent or null in the JSON.
 */
package com.valnevio.livedata.homepage

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePageNotification(
    val title: String?,
    val message: String?,
    val link: String?,
    val created_dt: String?
)

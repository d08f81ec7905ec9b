/*
 * Carries one view's optional display settings for Moshi; every property is nullable, so any
 * absent key yields null, and the JSON key data-cy maps to dataCy.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ROViewProps(
    val background: String?,
    val padding: Int?,
    val width: Int?,
    val height: Int?,
    @Json(name = "data-cy") val dataCy: String?,
    val clickEvent: String?,
    val text: String?,
    val fontSize: String?,
    val color: String?,
    val textAlign: String?,
    val bold: String?,
    val italic: String?,
    val underlined: String?,
    val adType: String?,
    val imageSrc: String?
)

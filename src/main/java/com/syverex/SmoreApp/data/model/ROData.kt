/*
 * Top-level payload holding a settings object and its list of pages.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ROData(val settings: ROSettings,
                  val pages: List<ROPage>
)

package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonClass

/**
 * viewData is nullable with no default, so a missing key yields null.
 */
@JsonClass(generateAdapter = true)
data class ROPage(val viewData: ROView?)

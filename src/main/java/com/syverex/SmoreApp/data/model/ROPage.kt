package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonClass

/**
 * viewData is nullable with no default, so a missing key yields null.
 */
@JsonClass(generateAdapter = true)
data class ROPage(val viewData: ROView?) {
    /**
     * The page's place in the carousel: the index its view data carries, null for a page without
     * view data.
     */
    val order: Int?
        get() = viewData?.pageIndex
}

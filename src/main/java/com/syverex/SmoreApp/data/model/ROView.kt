/*
 * Represents one node of a view tree read from JSON, with optional props and child nodes; only
 * type is required.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ROView(
    val pageId: Int?,
    val pageIndex: Int?,
    val type: String,
    val props: ROViewProps?,
    val children: List<ROView>?
) {
    fun viewType() = ROViewType.valueOf(type)

    fun isRootContainer() = props?.dataCy == "root-container"
}

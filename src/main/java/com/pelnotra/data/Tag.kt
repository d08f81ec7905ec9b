/*
 * A tag that may hold child tags, with helpers to test for children and to prepend a child.
 */
package com.pelnotra.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Tag(
    val code: String?,
    val name: String?,
    var children: List<Tag>?,
    val parent_code: String?,
) {
    fun hasChildren(): Boolean {
        return !this.children.isNullOrEmpty()
    }

    /**
     * Works only on a non-empty list: adding A to [B, C] gives [A, B, C] in a new list, while null
     * or empty children stay unchanged.
     */
    fun addChild(tag: Tag) {
        if (this.children.isNullOrEmpty()) {
            return
        }
        val list = this.children!!.toMutableList()
        list.add(0, tag)
        this.children = list.toList()
    }
}

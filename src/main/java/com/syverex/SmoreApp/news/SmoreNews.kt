/*
 * Base type for feed items. Article carries display data and a read flag. Ad's random default id
 * keeps separately created ads unequal.
 */
package com.syverex.SmoreApp.news

open class SmoreNews() {
    data class Article(
            val id: String,
            val title: String,
            val author: String,
            val publishTime: String,
            val thumbnailUrl: String,
            val category: String,
            val clickUrl: String,
            val impressionUrl: String,
            val isRead: Boolean
    ): SmoreNews()

    data class Ad(
            val id: Double = Math.random()
    ): SmoreNews()
}

/*
 * Immutable display report whose shared empty instance is built lazily once and used when no news
 * data exists.
 */
package com.syverex.SmoreApp.news

data class NewsReport(
        val attribution: String,
        val attributionText: String?,
        val articles: List<SmoreNews.Article>,
        val impressionUrl: String
) {
    companion object {
        val emptyNewsReport: NewsReport by lazy {
            NewsReport("", "", ArrayList(), "")
        }
    }
}

/*
 * Callback made each time a news article row is bound, with its position.
 */
package com.syverex.SmoreApp.adapters

import com.syverex.SmoreApp.news.SmoreNews

interface NewsItemViewedListener {
    fun newsArticleViewed(item: SmoreNews.Article, position: Int)
}

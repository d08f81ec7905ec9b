/*
 * Callback for a tap on a news article, with its reported position.
 */
package com.syverex.SmoreApp.adapters

import com.syverex.SmoreApp.news.SmoreNews

interface NewsItemClickListener{
    fun newsItemClicked(item: SmoreNews.Article, position: Int)
}

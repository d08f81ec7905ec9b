/*
 * Maps a stored NewsArticle to a display Article, using the large thumbnail when it is non-null
 * and otherwise the regular one.
 */
@file:JvmName("SmoreNewsArticleKt")

package com.syverex.SmoreApp.news

import com.valnevio.livedata.dao.NewsArticle

fun NewsArticle.toSmoreNewsArticle(isRead: Boolean) =
        SmoreNews.Article(id, title, author, publishTime, largeThumbnailURL ?: thumbnailURL, categoriesName,
                clickURL, impressionURL, isRead)

/*
 * Builds a LiveData of load status plus a trimmed news report for the current identity, marking an
 * article read when its id is in that identity's read-news list. getNews uses switchMap, so each
 * new identity value replaces both repository sources. It combines the news response with the
 * read-articles response, keeps at most articlesSize articles, and falls back to the empty report
 * when no news data exists. The shared instance is built lazily on first use.
 */
package com.syverex.SmoreApp.news

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import com.valnevio.livedata.api.Status
import com.valnevio.livedata.combineLatest
import com.valnevio.livedata.read_news.ReadNewsRepository
import com.valnevio.livedata.repository.NewsRepository
import com.syverex.SmoreApp.livedata.identity

class NewsHelper(
        private val newsRepository: NewsRepository,
        private val readNewsRepository: ReadNewsRepository
) {

    companion object {
        val instance: NewsHelper by lazy {
            NewsHelper(NewsRepository.newInstance(), ReadNewsRepository.instance)
        }
    }

    fun getNews(articlesSize: Int): LiveData<Pair<Status, NewsReport>> {
        return identity().switchMap { identity ->
            combineLatest(
                    newsRepository.loadNews("", false, "", null, true, BRAND_READ_NEWS),
                    readNewsRepository.getReadNewsArticlesResponse(identity.uuid)
            ) { newsResourceResponse, readNewsArticleResourceResponse ->
                val newsReport = newsResourceResponse.data?.report
                val readNewsArticles = readNewsArticleResourceResponse.data?.data?.articles
                val status = newsResourceResponse.status
                // Read flags apply only when both responses carry data, and the status always
                // comes from the news response.
                if (newsReport != null && readNewsArticles != null) {
                    status to newsReport.run {
                        // take keeps the first articlesSize articles, so 10 articles with
                        // articlesSize 3 yields 3.
                        NewsReport(attribution, attributionText, articles.take(articlesSize).map { newsArticle ->
                            newsArticle.toSmoreNewsArticle(readNewsArticles.any { it.id == newsArticle.id })
                        }, impressionURL)
                    }
                } else if (newsReport != null) {
                    // Without a read list, every kept article is marked unread.
                    status to newsReport.run {
                        NewsReport(attribution, attributionText, articles.take(articlesSize).map { newsArticle ->
                            newsArticle.toSmoreNewsArticle(false)
                        }, impressionURL)
                    }
                } else {
                    status to NewsReport.emptyNewsReport
                }
            }
        }
    }

    fun openLink(activity: Activity?, newsArticle: SmoreNews.Article) {
        activity?.startActivity(ViewNewsActivity.newInstance(activity, newsArticle.clickUrl, newsArticle.id))
    }
}

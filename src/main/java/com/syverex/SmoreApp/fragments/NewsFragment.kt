/*
 * Shows a scrolling list of news articles and loads more as the user scrolls, while a presenter
 * fetches the data. The presenter is created in newInstance and is given this fragment. It answers
 * with setNews for the first batch and addMoreNews for later ones. onCreateView asks for the first
 * batch before the recycler view is set up. The scroll listener and addMoreNews share
 * isNewsLoading and allLoaded to decide whether to request more. Article clicks and views from the
 * adapter are passed on to the presenter.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.eltedex.flowstack.State
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.adapters.NewsAdapter
import com.syverex.SmoreApp.adapters.NewsItemClickListener
import com.syverex.SmoreApp.adapters.NewsItemViewedListener
import com.syverex.SmoreApp.databinding.FragmentNewsBinding
import com.syverex.SmoreApp.helpers.EndlessRecyclerOnScrollListener
import com.syverex.SmoreApp.news.NewsReport
import com.syverex.SmoreApp.news.SmoreNews
import com.syverex.SmoreApp.presenter.NewsPresenter

class NewsFragment : SmoreFragment(), NewsItemClickListener, NewsItemViewedListener {

    private lateinit var _layoutBinding: FragmentNewsBinding
    private val layoutBinding get() = _layoutBinding

    internal var adapter: NewsAdapter? = null
    /**
     * Set by addMoreNews once a batch adds nothing new. Nothing here resets it, so after that the
     * scroll listener stops asking for more.
     */
    var allLoaded = false
    /**
     * Set in onLoadMore and cleared only by addMoreNews, so the listener waits for that callback
     * before it requests again.
     */
    var isNewsLoading = false

    @State
    internal var newsPresenter: NewsPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _layoutBinding = FragmentNewsBinding.inflate(inflater, container, false)

        title = getStringSafely(R.string.news)

        adapter = NewsAdapter(this, this, mainActivity)

        // The adapter is already built on the line above, so a reply that reaches setNews has a
        // list to fill.
        newsPresenter?.getNews(Smore.getInstance().settings.newsArticlesSize)

        setupRecyclerView()

        return layoutBinding.root
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(activity)

        with (layoutBinding.newsRecyclerView) {
            adapter = this@NewsFragment.adapter
            this.layoutManager = layoutManager
            addOnScrollListener(object : EndlessRecyclerOnScrollListener(layoutManager, layoutBinding.newsRecyclerView, true) {
                override fun onLoadMore() {
                    isNewsLoading = true
                    // The request count grows with what is shown. With a page size of 10 and 20
                    // articles held, the presenter is asked for 30.
                    layoutBinding.newsLoading.visibility = View.VISIBLE
                    // Ask for one more page on top of the articles already shown
                    newsPresenter?.getMoreNews(Smore.getInstance().settings.newsArticlesSize + (if (this@NewsFragment.adapter != null) this@NewsFragment.adapter!!.currentNews.size else 0))
                }
                override fun isLoading() = isNewsLoading
                override fun hasLoadedAllItems() = allLoaded
            })
        }
    }

    override fun onResume() {
        super.onResume()
        adapter?.updateWidgetToggle()
    }

    fun setNews(newsReport: NewsReport) {
        layoutBinding.newsLoading.visibility = View.GONE
        // Replaces the whole list. A null or empty article list swaps the recycler for the
        // no-items view.
        adapter?.setNews(newsReport.attribution, newsReport.articles)
        if (newsReport.articles?.isNotEmpty() == true) {
            layoutBinding.newsRecyclerView.visibility = View.VISIBLE
            layoutBinding.newsNoItems.visibility = View.GONE
        } else {
            layoutBinding.newsRecyclerView.visibility = View.GONE
            layoutBinding.newsNoItems.visibility = View.VISIBLE
        }
    }

    fun addMoreNews(newsReport: NewsReport) {
        layoutBinding.newsLoading.visibility = View.GONE
        isNewsLoading = false
        // A null or empty batch only hides the spinner. For example, with A, B, C shown, a reply
        // of A, B, C sets allLoaded, while A, B, C, D appends just D.
        if (newsReport.articles?.isNotEmpty() == true) {
            // Nothing new came back, so every article has been loaded
            if (adapter?.currentNews?.containsAll(newsReport.articles) == true)
                allLoaded = true
            else
                adapter?.addNews(newsReport.articles.filter { !adapter!!.currentNews.contains(it) })
        }
    }

    override fun newsItemClicked(article: SmoreNews.Article, position: Int) {
        newsPresenter?.processNewsItem(article, position)
    }

    override fun newsArticleViewed(article: SmoreNews.Article, position: Int) {
        newsPresenter?.onNewsItemViewed(article, position)
    }

    companion object {
        fun newInstance() = NewsFragment().apply {
            // A fragment built any other way has a null presenter, and every newsPresenter?. call
            // then does nothing.
            newsPresenter = NewsPresenter(Smore.getInstance().appUser, this)
        }
    }
}

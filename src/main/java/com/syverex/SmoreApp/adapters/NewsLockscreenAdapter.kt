/*
 * Backs the lockscreen news list: every article in order, followed by one trailing row that asks
 * for more news. getItemViewType marks only the last position as MORE. onBindViewHolder wires taps
 * to the click listener and reports each bound article. setNewsItems and forceRebind refresh every
 * row.
 */
package com.syverex.SmoreApp.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.news.SmoreNews
import java.util.ArrayList

class NewsLockscreenAdapter(private val clickListener: LockscreenNewsItemClickListener, private val newsItemViewedListener: NewsItemViewedListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val newsItems = ArrayList<SmoreNews.Article>()

    private enum class NewsItemType(val viewType: Int) {
        NEWS(1), MORE(2);

        companion object {
            fun fromViewType(viewType: Int): NewsItemType {
                return when (viewType) {
                    1 -> NEWS
                    2 -> MORE
                    else -> throw IllegalArgumentException("Not a valid view type: $viewType")
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (NewsItemType.fromViewType(viewType)) {
            NewsItemType.NEWS -> NewsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.news_item_layout, parent, false))
            NewsItemType.MORE -> MoreViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.news_more_layout, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NewsViewHolder) {
            // There are no header rows, so the adapter position is the article index.
            val article: SmoreNews.Article = newsItems[position]
            holder.bind(article)
            // Positions given to both listeners are one-based.
            holder.itemView.setOnClickListener { clickListener.newsItemClicked(article, position + 1) }
            newsItemViewedListener.newsArticleViewed(article, position + 1)

        } else {
            // Any holder that is not a news card is the MORE row.
            holder.itemView.setOnClickListener { clickListener.moreNewsClicked() }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The last position is MORE; with an empty list, position 0 is MORE.
        return if(position == itemCount - 1) return NewsItemType.MORE.viewType else NewsItemType.NEWS.viewType
    }

    /**
     * One extra row for MORE, so the count is never below 1.
     */
    override fun getItemCount() = newsItems.size + 1

    fun forceRebind() {
        // Redraws rows without changing data, so NewsViewHolder.bind reapplies state such as the
        // read-state background.
        notifyDataSetChanged()
    }

    fun setNewsItems(news: List<SmoreNews.Article>) {
        newsItems.clear()
        newsItems.addAll(news)
        notifyDataSetChanged()
    }
}

/*
 * Holds one news card's views, looked up once in the constructor, and fills them from an article
 * in bind. It sets the background by read state, loads the thumbnail through Picasso, and shows
 * the title, author and relative publish time. Both the feed and lockscreen adapters use it.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.news.SmoreNews
import com.squareup.picasso.Picasso

internal class NewsViewHolder : RecyclerView.ViewHolder {
    val container: CardView
    val image: ImageView
    val newsSource: TextView
    val newsTitle: TextView
    val newsTime: TextView

    constructor(itemView: View) : super(itemView) {
        container = itemView.findViewById(R.id.news_container)
        image = itemView.findViewById(R.id.news_image)
        newsSource = itemView.findViewById(R.id.news_source)
        newsTitle = itemView.findViewById(R.id.news_title)
        newsTime = itemView.findViewById(R.id.news_time)
    }

    fun bind(article: SmoreNews.Article) {
        // Read articles get the news_read color and others get white. This is set on every bind
        // because holders are reused.
        container.setCardBackgroundColor(ContextCompat.getColor(itemView.context, if (article.isRead) R.color.news_read else android.R.color.white))

        if (!article.thumbnailUrl.isBlank()) {
            Picasso.get().load(article.thumbnailUrl).fit().centerCrop().into(image)
        } else {
            Picasso.get().cancelRequest(image)
            image.setImageDrawable(null)
        }
        newsTitle.text = article.title
        newsSource.text = article.author
        // Shows an empty string when publishTime cannot be parsed.
        newsTime.text = article.publishTime.toAgoString()
    }
}

/*
 * Styles a bare TextView as the feed's section title, with a bold prefix. All setup happens once
 * in the constructor, so the adapter never binds it.
 */
package com.syverex.SmoreApp.adapters

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.syverex.SmoreApp.R

internal class NewsTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        // itemView must be a TextView, as NewsAdapter creates it.
        val cardView: TextView = itemView as TextView

        val lp = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val margin = cardView.context.resources.getDimension(R.dimen.margin_standard).toInt()
        // The top margin is the standard margin plus 8 pixels.
        lp.setMargins(margin, margin + 8, margin, margin)
        cardView.layoutParams = lp

        cardView.text = cardView.context.resources.getString(R.string.latest_news)

        val content = SpannableStringBuilder(cardView.context.resources.getString(R.string.latest_news))
        // Bolds the first 7 characters; the latest_news string must have at least 7, or setSpan
        // throws.
        content.setSpan(StyleSpan(Typeface.BOLD), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        cardView.text = content
        // This size is in sp.
        cardView.textSize = 20f
        cardView.setTextColor(ContextCompat.getColor(cardView.context, R.color.black))
    }
}

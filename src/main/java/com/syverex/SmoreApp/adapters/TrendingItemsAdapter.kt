/*
 * Shows up to ten trending search queries in a list, under a subtitle row at position 0, so
 * position p shows items[p - 1]. onCreateViewHolder builds the subtitle and footer rows as
 * TextViews in code and inflates a layout for query rows. onBindViewHolder fills only the query
 * rows, handing each one its query and the ISearchItem callback. TrendingType supplies the
 * view-type numbers and the one-row offset that both getItemCount and onBindViewHolder depend on.
 */
package com.syverex.SmoreApp.adapters

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.valnevio.livedata.googletrends.TrendingSearch
import com.syverex.SmoreApp.R

/**
 * items is read by index in onBindViewHolder, attribution becomes the footer text and may be null,
 * and iSearchItem is passed on to every query row's bind.
 */
internal class TrendingItemsAdapter(private val items: List<TrendingSearch>, private val attribution: String?, private val iSearchItem: ISearchItem) : RecyclerView.Adapter<ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (TrendingType.fromViewType(viewType)) {
            TrendingType.SUBTITLE -> {
                object : ViewHolder(parent.context.generateTextView(0, 0).apply {
                    isAllCaps = true
                    text = parent.context.resources.getString(R.string.recommended_searches)
                    setBackgroundColor(ContextCompat.getColor(parent.context, R.color.white))
                    setTextColor(ContextCompat.getColor(parent.context, R.color.onboarding_hint))
                    textSize = 14f
                    setPadding(paddingLeft, paddingTop, paddingRight, 0)
                }) {}
            }
            TrendingType.FOOTER    -> {
                // Only the top margin is cleared here, so the footer keeps the default standard
                // bottom margin.
                object : ViewHolder(parent.context.generateTextView(0).apply {
                    text = attribution
                    setBackgroundColor(ContextCompat.getColor(parent.context, R.color.white))
                    setTextColor(ContextCompat.getColor(parent.context, R.color.onboarding_hint))
                    textSize = 14f
                    gravity = Gravity.RIGHT
                }) {}
            }
            else                   -> {
                TrendingItemViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.recommended_item_layout,
                        parent,
                        false
                    )
                )
            }
        }
    }

    /**
     * The default margins are computed from the receiver Context, so callers can override either
     * vertical margin while the side margins and all padding stay at margin_standard.
     */
    private fun Context.generateTextView(
        marginTop: Int = resources.getDimension(R.dimen.margin_standard).toInt(),
        marginBottom: Int = resources.getDimension(R.dimen.margin_standard).toInt(),
    ): TextView {
        return TextView(this).apply {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            ).also {
                // getDimension returns pixels as a Float and toInt truncates, so 16.5 px becomes
                // 16.
                val margin = context.resources.getDimension(R.dimen.margin_standard).toInt()
                it.setMargins(margin, marginTop, margin, marginBottom)
            }
            val margin = context.resources.getDimension(R.dimen.margin_standard).toInt()
            setPadding(margin, margin, margin, margin)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (TrendingType.fromViewType(holder.itemViewType)) {
            // Subtracting numberOfExtraItems (1) skips the subtitle row, so position 1 binds
            // items[0]. The cast holds because every view type other than SUBTITLE and FOOTER is
            // created as a TrendingItemViewHolder.
            TrendingType.TRENDING_ITEM -> (holder as TrendingItemViewHolder)
                .bind(items[position - TrendingType.numberOfExtraItems].title.query, iSearchItem)
            else                       -> {}
        }
    }

    override fun getItemCount(): Int {
        // Shows at most ten queries plus the extra row: 25 items give 11 rows, 3 items give 4, and
        // an empty list gives just the subtitle.
        return if (items.size > 10) (10 + TrendingType.numberOfExtraItems) else (items.size + TrendingType.numberOfExtraItems)
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is the subtitle and every later position is a query row.
        return when (position) {
            // first position
            0    -> TrendingType.SUBTITLE.viewType
            else -> TrendingType.TRENDING_ITEM.viewType
        }
    }
}

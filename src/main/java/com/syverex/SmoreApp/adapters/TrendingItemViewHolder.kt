/*
 * Shows one trending search term and, when tapped, passes that same title to the given
 * ISearchItem's search.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.syverex.SmoreApp.R

@StabilityInferred(parameters = 0)
class TrendingItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(title: String, iSearchItem: ISearchItem) {
        val titleTV = itemView.findViewById<TextView>(R.id.recommended_title)
        titleTV.text = title

        // The listener is replaced on each bind, so a recycled row searches for the title it now
        // shows.
        itemView.setOnClickListener(View.OnClickListener { view ->
            iSearchItem.search(
                title
            )
        })
    }
}

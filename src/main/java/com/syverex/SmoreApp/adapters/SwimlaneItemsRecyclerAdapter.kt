/*
 * Shows a horizontal row of SwimlaneItem cards, each inflated from one layout and filled by the
 * private view holder. Assigning mItems swaps the whole list and redraws every row.
 * onBindViewHolder looks up the item by position and binds it with showPlaceholder false, so each
 * row gets its label, its description rendered through HtmlHelper, and a cover image loaded by
 * Picasso. A tap on a card is passed to the SwimlaneItemClickListener given to the constructor.
 */
package com.syverex.SmoreApp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.helpers.HtmlHelper
import com.syverex.SmoreApp.helpers.getPx
import com.pelnotra.data.SwimlaneItem
import com.squareup.picasso.Picasso

@StabilityInferred(parameters = 0)
class SwimlaneItemsRecyclerAdapter(activity: ComponentActivity, swimlaneItemClickListener: SwimlaneItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val activity: ComponentActivity
    private val swimlaneItemClickListener: SwimlaneItemClickListener

    init {
        this.activity = activity
        this.swimlaneItemClickListener = swimlaneItemClickListener
    }

    /**
     * The setter replaces the list whole and calls notifyDataSetChanged, so every visible row
     * rebinds. There is no diffing, so even a change to one item redraws them all.
     */
    var mItems: List<SwimlaneItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return mItems.size
    }

    /**
     * There is no bounds check here, because RecyclerView only asks for positions from 0 to
     * getItemCount() - 1.
     */
    private fun getItem(i: Int): SwimlaneItem {
        return mItems[i]
    }

    /**
     * Every row reports the same view type, so any recycled holder can be reused at any position.
     */
    override fun getItemViewType(position: Int): Int {
        return CHANNEL
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.swimlane_item_view, parent, false)
        return SwimlaneItemViewHolder(view, swimlaneItemClickListener)
    }

    @Suppress("NAME_SHADOWING")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates SwimlaneItemViewHolder.
        val holder = holder as SwimlaneItemViewHolder
        val item = getItem(position)
        holder.bind(item, false, activity)
    }

    private class SwimlaneItemViewHolder(itemView: View, swimlaneItemClickListener: SwimlaneItemClickListener) : RecyclerView.ViewHolder(itemView) {
        val swimlaneItemClickListener: SwimlaneItemClickListener

        init {
            this.swimlaneItemClickListener = swimlaneItemClickListener
        }

        /**
         * The views are looked up with findViewById on every bind rather than cached in fields.
         * With showPlaceholder true, only the frame layout shows and clicks are cleared. With
         * false, the frame is hidden and the item's content is shown.
         */
        fun bind(swimlaneItem: SwimlaneItem, showPlaceholder: Boolean, activity: ComponentActivity) {
            val swimlaneFrameLayout = itemView.findViewById<FrameLayout>(R.id.swimlane_frame_layout)
            val swimlaneItemDescription = itemView.findViewById<TextView>(R.id.swimlane_item_description)
            val coverImage = itemView.findViewById<ImageView>(R.id.cover_image)
            val swimlaneItemGenre = itemView.findViewById<TextView>(R.id.swimlane_item_genre)
            // Both branches set every visibility and the click listener, because a recycled holder
            // would otherwise keep the previous bind's state.
            if (showPlaceholder) {
                itemView.setOnClickListener(null)
                swimlaneFrameLayout.visibility = View.VISIBLE
                swimlaneItemDescription.visibility = View.GONE
                coverImage.visibility = View.GONE
                swimlaneItemGenre.visibility = View.GONE
            } else if (!showPlaceholder) {
                swimlaneFrameLayout.visibility = View.GONE
                swimlaneItemDescription.visibility = View.VISIBLE
                coverImage.visibility = View.VISIBLE
                swimlaneItemGenre.visibility = View.VISIBLE
                swimlaneItemDescription.text = swimlaneItem.label
                // A null description clears the text, so a recycled row does not keep showing the
                // previous item's genre line.
                if (swimlaneItem.description != null) {
                    HtmlHelper.apply(swimlaneItemGenre, swimlaneItem.description)
                } else {
                    swimlaneItemGenre.text = null
                }
                // The listener captures this bind's swimlaneItem, and rebinding replaces it, so a
                // tap always reports the item now shown.
                itemView.setOnClickListener(View.OnClickListener { view ->
                    swimlaneItemClickListener.onItemClick(swimlaneItem)
                })
                coverImage.clipToOutline = true
                // The same getPx(126) value is requested for both the width and the height of the
                // cover. The placeholder drawable shows until Picasso finishes loading into the
                // recycled ImageView.
                Picasso.get().load(swimlaneItem.cover(getPx(126), getPx(126)))
                    .placeholder(R.drawable.exo_ic_default_album_image).into(coverImage)
            }
        }
    }

    companion object {
        private const val CHANNEL: Int = 0
    }
}

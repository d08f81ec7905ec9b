/*
 * Adapter for a full list of swimlane items, with one row layout and one private view holder.
 * Assigning mItems redraws the whole list. Each bound row shows a cover image, a label and an
 * optional HTML description, and reports a click as the item converted to a StingrayChannel.
 */
package com.syverex.SmoreApp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.helpers.HtmlHelper
import com.syverex.SmoreApp.helpers.px
import com.pelnotra.data.SwimlaneItem
import com.squareup.picasso.Picasso

class SwimlaneAllItemsRecyclerAdapter(private val swimlaneClickListener: SwimlaneFullListClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The setter calls notifyDataSetChanged on every assignment, so all rows rebind. The list must
     * be replaced, not mutated in place, for changes to show.
     */
    var mItems: List<SwimlaneItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * viewType is ignored, and every row inflates swimlane_item_view_2.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SwimlaneViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.swimlane_item_view_2, parent, false),
            swimlaneClickListener
        )
    }

    /**
     * The cast holds because onCreateViewHolder only creates SwimlaneViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SwimlaneViewHolder).bind(mItems[position])
    }

    override fun getItemCount(): Int = mItems.size

    private class SwimlaneViewHolder(itemView: View, val swimlaneClickListener: SwimlaneFullListClickListener) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(swimlaneItem: SwimlaneItem) {
            itemView.findViewById<ImageView>(R.id.cover_image).apply {
                // Lets the view's outline clip the loaded cover image.
                clipToOutline = true
                // The cover is requested at 126.px by 126.px, and the placeholder shows until
                // Picasso delivers the image.
                Picasso.get().load(
                    swimlaneItem.cover(126.px, 126.px)
                )
                    .placeholder(R.drawable.exo_ic_default_album_image)
                    .into(this)
            }


            itemView.findViewById<TextView>(R.id.title).apply {
                text = swimlaneItem.label
            }

            // The description is cleared when null, so a recycled row does not keep the previous
            // item's text.
            if (swimlaneItem.description != null) {
                HtmlHelper.apply(itemView.findViewById<TextView>(R.id.description), swimlaneItem.description)
            } else {
                itemView.findViewById<TextView>(R.id.description).text = null
            }

            // A click passes the item converted to a StingrayChannel, not the SwimlaneItem itself.
            itemView.setOnClickListener {
                swimlaneClickListener.onItemClick(swimlaneItem.toStingrayChannel())
            }
        }

    }
}

/*
 * Binds one swimlane row of the outer list. It fills in the title, sends header taps to
 * onViewAllClicked, and builds a nested horizontal SwimlaneItemsRecyclerAdapter for the swimlane's
 * items. Each bind creates a fresh adapter and layout manager, so a recycled row never keeps the
 * previous swimlane's items or listener. Item taps are forwarded to the same
 * SwimlaneClickListener, together with this swimlane's itemType.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syverex.SmoreApp.R
import com.pelnotra.data.Swimlane
import com.pelnotra.data.SwimlaneItem

internal class SwimlaneViewHolder(itemView: View, activity: ComponentActivity, swimlaneClickListener: SwimlaneClickListener) : RecyclerView.ViewHolder(itemView) {
    val activity: ComponentActivity

    val swimlaneClickListener: SwimlaneClickListener

    init {
        this.activity = activity
        this.swimlaneClickListener = swimlaneClickListener
    }

    fun bind(swimlane: Swimlane, activity: ComponentActivity) {
        val swimlaneNameAndButtonLayout: RelativeLayout =
            itemView.findViewById(R.id.swimlane_name_and_button_holder)
        val swimlaneNameTV: TextView = itemView.findViewById(R.id.swimlane_name)
        val recyclerView: RecyclerView =
            itemView.findViewById(R.id.swimlane_items_recycler_view)
        val nativeAdView: FrameLayout =
            itemView.findViewById(R.id.swimlane_frame_layout_native_ad_holder)

        // The visibilities are reset on each bind. The native ad holder inside this layout stays
        // hidden, because ads are given their own rows by the outer adapter.
        swimlaneNameTV.visibility = View.VISIBLE
        recyclerView.visibility = View.VISIBLE
        swimlaneNameAndButtonLayout.visibility = View.VISIBLE
        nativeAdView.visibility = View.GONE


        swimlaneNameTV.text = swimlane.description
        swimlaneNameAndButtonLayout.setOnClickListener { swimlaneClickListener.onViewAllClicked(swimlane) }

        // The anonymous listener captures this bind's swimlane, so onItemClicked receives the
        // itemType of the row that was tapped.
        val adapter = SwimlaneItemsRecyclerAdapter(activity, object : SwimlaneItemClickListener {
            override fun onItemClick(swimlaneItem: SwimlaneItem) {
                swimlaneClickListener.onItemClicked(swimlane.itemType, swimlaneItem)
            }
        })
        // A horizontal LinearLayoutManager makes the nested list scroll sideways inside the
        // vertical outer list.
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(adapter)
        // The items are assigned after setAdapter. The setter calls notifyDataSetChanged, so the
        // attached RecyclerView draws them.
        adapter.mItems = swimlane.swimlaneItems
    }
}

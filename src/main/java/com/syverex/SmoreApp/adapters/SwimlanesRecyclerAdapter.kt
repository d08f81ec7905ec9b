/*
 * Shows a vertical list in which each swimlane is followed by a native-ad row. The adapter reports
 * twice as many positions as there are swimlanes. Even positions map to swimlanes, which are bound
 * through SwimlaneViewHolder. Odd positions are ad slots, which load a native ad through
 * AdMixesAdHelper using a value from FirebaseRemoteConfigHelper.
 */
package com.syverex.SmoreApp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.admediation.util.AdAdapterHelper
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.helpers.AdMixesAdHelper
import com.pelnotra.data.Swimlane

@StabilityInferred(parameters = 0)
class SwimlanesRecyclerAdapter(activity: ComponentActivity, swimlaneClickListener: SwimlaneClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val activity: ComponentActivity
    private val swimlaneClickListener: SwimlaneClickListener

    private val adAdapterHelper: AdAdapterHelper = AdAdapterHelper(1, 2)

    init {
        this.activity = activity
        this.swimlaneClickListener = swimlaneClickListener
    }

    var mItems: List<Swimlane> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }


    /**
     * Odd positions are ads and even positions are swimlanes. For example, position 3 gives 3 % 2
     * = 1, which is AD_ITEM, and position 4 gives SWIMLANE.
     */
    override fun getItemViewType(position: Int): Int {
        return if ((position % 2) == 1) AD_ITEM else SWIMLANE
    }

    /**
     * With 3 swimlanes the count is 6: positions 0, 2 and 4 are swimlanes and 1, 3 and 5 are ads,
     * so the list always ends with an ad. An empty list gives 0 and shows no ads.
     */
    override fun getItemCount(): Int {
        return mItems.size * 2 //also add extra items for native ads
    }


    /**
     * Integer division maps an even position to its swimlane, for example 4 / 2 = 2. It is only
     * called for SWIMLANE positions, which are even.
     */
    private fun getItem(i: Int): Swimlane {
        return mItems[i / 2]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder

        if (viewType == AD_ITEM) {
            val view = inflater.inflate(R.layout.swimlane_ad_item, parent, false)
            holder = AdItemViewHolder(view, activity)
        } else {
            val view = inflater.inflate(R.layout.swimlane_view, parent, false)
            holder = SwimlaneViewHolder(view, activity, swimlaneClickListener)
        }

        return holder
    }

    /**
     * The holder's itemViewType is the type it was created with in onCreateViewHolder, so each
     * cast matches the holder class built for that type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            SWIMLANE -> (holder as SwimlaneViewHolder).bind(getItem(position), activity)
            AD_ITEM -> (holder as AdItemViewHolder).bind(activity)
        }
    }


    private class AdItemViewHolder(itemView: View, activity: ComponentActivity) : RecyclerView.ViewHolder(itemView) {
        val activity: ComponentActivity

        init {
            this.activity = activity
        }

        /**
         * Each bind makes the frame visible and asks for a new native ad into it, so scrolling
         * back to an ad row requests again.
         */
        fun bind(activity: ComponentActivity) {
            val frameLayout: FrameLayout = itemView.findViewById(R.id.feed_nativead_list)
            frameLayout.visibility = View.VISIBLE
            AdMixesAdHelper.getNativeAdWithSimpleView(activity, frameLayout, FirebaseRemoteConfigHelper.getMusicPageChannels())
        }
    }

    companion object {
        /**
         * These values must stay 0 and 1, because getItemViewType returns position % 2 directly
         * against them.
         */
        private const val SWIMLANE: Int = 0
        private const val AD_ITEM: Int = 1
    }
}

/*
 * Builds the how-to-earn list: a top score header, then one row for each earn type from
 * Earn.getHighValueItems, with banner ad rows interleaved when ads are requested. getItemViewType
 * maps each wrapped entry to a ViewType, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder binds the header with totalPoints and each earn row with its type. addHighValue
 * rebuilds the list when the high value flag changes.
 */
package com.syverex.SmoreApp.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.earn.Earn
import com.valnevio.livedata.earn.EarnTypes
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.adapters.view_holders.BannerAdViewHolder
import timber.log.Timber

class HowToEarnAdapter(private val activity: Activity, private val totalPoints: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The first entry is always the top score entry, followed by the earn entries and any banner
     * entries.
     */
    private var earnWaysWithAds: List<WaysToEarnOrBannerAd>

    init {
        val list = Earn.getHighValueItems(false)
        earnWaysWithAds = addAdsAndTopTypeTo(list)
        Timber.d("order: %s", Smore.getInstance().settings.earnItemsOrder)
    }

    /**
     * With countOfAds = 2 and types [A, B, C], this returns [top, A, ad, B, ad, C], because an ad
     * follows each of the first countOfAds earn entries. Both callers here use the default of 0,
     * so they get no ads.
     */
    private fun addAdsAndTopTypeTo(list: List<EarnTypes?>, countOfAds: Int = 0): List<WaysToEarnOrBannerAd> {
        val earnList = ArrayList<WaysToEarnOrBannerAd>()
        var adCount = countOfAds
        // how to earn top score item should be first
        earnList.add(WaysToEarnOrBannerAd(null, isBannerAd =  false, isTopScore = true))
        for (earnType in list) {
            earnList.add(WaysToEarnOrBannerAd(earnType, isBannerAd = false, isTopScore = false))
            if (adCount > 0) {
                earnList.add(WaysToEarnOrBannerAd(null, isBannerAd = true, isTopScore = false))
                adCount--
            }
        }
        return earnList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == ViewType.TopScore.type) {
            val itemView = inflater.inflate(R.layout.earn_top_score_layout, parent, false)
            TopScoreViewHolder(itemView, activity)
        } else if (viewType == ViewType.EarnItem.type) {
            val itemView = inflater.inflate(R.layout.layout_earn_item, parent, false)
            EarnItemViewHolder(itemView)
        } else if (viewType == ViewType.ExtendedEarnItem.type) {
            val itemView = inflater.inflate(R.layout.layout_loyalty_earn_item, parent, false)
            ExtendedEarnItemViewHolder(itemView)
        } else if (viewType == ViewType.BannerAd.type) {
            val banner = FrameLayout(parent.context)
            // Banner rows start with an empty FrameLayout container, and onBindViewHolder does
            // nothing for them.
            BannerAdViewHolder(banner, 2)
        } else {
            // Gives an empty placeholder holder for any view type outside the four in ViewType.
            val view = View(parent.context)
            object : RecyclerView.ViewHolder(view) {}
        }
    }

    fun addHighValue(isEnabled: Boolean) {
        val list = Earn.getHighValueItems(isEnabled)
        val newList = addAdsAndTopTypeTo(list)
        // Only a change in length triggers a refresh, so a new list of the same size keeps the old
        // entries on screen.
        if (newList.size != earnWaysWithAds.size) {
            earnWaysWithAds = newList
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return earnWaysWithAds.size
    }

    override fun getItemViewType(position: Int): Int {
        val ad = earnWaysWithAds[position]
        return when {
            ad.isTopScore -> {
                ViewType.TopScore.type
            }
            ad.isBannerAd -> {
                ViewType.BannerAd.type
            }
            ad.earnType!! == EarnTypes.RecommendedAppsLoyalty -> {
                ViewType.ExtendedEarnItem.type
            }
            else -> {
                ViewType.EarnItem.type
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TopScoreViewHolder) {
            holder.bind(totalPoints)
        } else if (holder is EarnItemViewHolder) {
            val earnType = earnWaysWithAds[position].earnType!!
            holder.bind(earnType)
        }
    }

    /**
     * These values are returned by getItemViewType and matched in onCreateViewHolder.
     */
    private enum class ViewType(val type: Int) {
        TopScore(1),
        EarnItem(2),
        ExtendedEarnItem(3),
        BannerAd(4)
    }
}

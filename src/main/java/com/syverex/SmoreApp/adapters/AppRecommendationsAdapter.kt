/*
 * Builds a mixed RecyclerView list around app offers: a top banner, the recommendation rows with
 * ad slots placed between them by AdAdapterHelper, an optional weekly bonus row, a
 * more-ways-to-earn row and a closing banner ad. getItemCount and getItemViewType both read
 * isLoading, the offer list and the RecommendedAppsLoyalty flag, so they must agree on the layout.
 * The tail rows are found by counting back from getItemCount, and the remaining middle positions
 * go to getRepetitiveViewType. Before setAppRecommendations is first called, the list shows only
 * the banner and a status row.
 */
package com.syverex.SmoreApp.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.dao.AppOffer
import com.valnevio.livedata.earn.EarnTypes
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.adapters.view_holders.BannerAdViewHolder
import com.syverex.SmoreApp.admediation.util.AdAdapterHelper

class AppRecommendationsAdapter(
    private val appRecommendationItemClickListener: AppRecommendationItemClickListener,
    private val activity: Activity,
) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * NativeAd has no branch in onCreateViewHolder, so it is built as the empty fallback view.
     */
    private enum class ViewType(val type: Int) {
        TopBanner(1),
        AppRecommendation(2),
        WeeklyBonus(3),
        MoreWaysToEarn(4),
        AppsStatus(5),
        NativeAd(6),
        BannerAd(7)
    }

    /**
     * Places the ad slots among the offers and maps list positions to offer indexes in both
     * directions.
     */
    private val adAdapterHelper = AdAdapterHelper(2, 2)
    private val appRecommendations : ArrayList<AppOffer> = arrayListOf()
    /**
     * Stays true until setAppRecommendations runs, even if that call delivers an empty list.
     */
    private var isLoading : Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.TopBanner.type -> {
                val view = LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.rec_top_banner_layout, parent, false)
                TopBannerViewHolder(view)
            }
            ViewType.AppRecommendation.type -> {
                val view = LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.rec_item_layout, parent, false)
                AppRecommendationViewHolder(view, appRecommendationItemClickListener)
            }
            ViewType.WeeklyBonus.type -> {
                val view = LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.app_loyalty_layout, parent, false)
                WeeklyBonusViewHolder(view)
            }
            ViewType.MoreWaysToEarn.type -> {
                val view = LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.more_earn_ways_layout, parent, false)
                MoreEarnWaysViewHolder(view)
            }
            ViewType.AppsStatus.type -> {
                val view = LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.recommended_apps_status_layout, parent, false)
                RecommendedAppsStatus(view)
            }
            ViewType.BannerAd.type -> {
                // The banner ad holder wraps a bare FrameLayout created here instead of an
                // inflated layout.
                val bannerView = FrameLayout(parent.context)
                BannerAdViewHolder(bannerView, View.GONE)
            }
            else -> {
                // Any view type without its own branch gets a blank View with nothing bound to it.
                object : RecyclerView.ViewHolder(View(parent.context)) {}
            }
        }
    }

    /**
     * Subtracting one skips the top banner at position 0.
     */
    fun getItem(position: Int) = appRecommendations[position - 1]

    fun setAppRecommendations(recommendations : List<AppOffer>) {
        // Clearing the flag makes getItemCount switch from the two loading rows to the full
        // layout.
        isLoading = false
        appRecommendations.clear()
        clearAds()
        appRecommendations.addAll(recommendations)
        // A full refresh is used because the row count and every row's type can change together.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Loading layout: position 0 is the top banner and position 1 is the status row.
        if (isLoading) return 2
        else {
            // 1 View more ways to earn + 1 top banner + banner ad + weekly bonus only ( if RecommendedAppsLoyalty is enabled )
            var count = 3 + if (EarnTypes.RecommendedAppsLoyalty.isEnabled()) 1 else 0

            // If there no recommendations isLoading is false after one request
            if (appRecommendations.size == 0) {
                // View no recommendations
                count++
            }
            // Recommendations + ads if they are available
            else count += adAdapterHelper.shiftedCount(appRecommendations.size)

            // Example: loyalty enabled and no offers gives 3 + 1 + 1 = 5 rows: banner, status row,
            // weekly bonus, more ways to earn and banner ad.
            return count
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The top banner stays first in both the loading and the loaded state.
        if (position == 0) return ViewType.TopBanner.type

        if (isLoading) return ViewType.AppsStatus.type
        else {
            // if RecommendedAppsLoyalty ads disabled, then natural shift caused by weekly bonus view
            // is missing
            return if (!EarnTypes.RecommendedAppsLoyalty.isEnabled()) {
                // Without the loyalty row, the list ends with more ways to earn followed by the
                // banner ad.
                if (position == getItemCount() - 1) ViewType.BannerAd.type
                else if (position == getItemCount() - 2) ViewType.MoreWaysToEarn.type
                else getRepetitiveViewType(position)
            }
            else {
                // With loyalty enabled, the weekly bonus sits just before the more-ways-to-earn
                // and banner ad rows.
                when (position) {
                    getItemCount() - 1 -> ViewType.BannerAd.type
                    getItemCount() - 2 -> ViewType.MoreWaysToEarn.type
                    getItemCount() - 3 -> ViewType.WeeklyBonus.type
                    else -> getRepetitiveViewType(position)
                }
            }
        }
    }

    /**
     * The ad check comes first, so the helper can turn even the no-recommendations slot into an ad
     * slot.
     */
    private fun getRepetitiveViewType(position: Int): Int {
        return when {
            adAdapterHelper.isAdPosition(position) -> ViewType.NativeAd.type
            appRecommendations.size == 0 -> ViewType.AppsStatus.type
            else -> ViewType.AppRecommendation.type
        }
    }

    // Calculates by shiftedPosition( shifted by ads )
    // minus 1 because of offers start from 0, but first item is top banner
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Offer rows take the ad-adjusted index minus one for the banner, and status rows are told
        // whether loading is still in progress; all other holders get no data here.
        when (holder) {
            is AppRecommendationViewHolder -> {
                holder.bind(appRecommendations[adAdapterHelper.shiftedPosition(position) - 1])
            }
            is RecommendedAppsStatus -> holder.bind(isLoading)
        }
    }

    private fun clearAds() {
    }
}

/*
 * Turns its item view, which must be a RecyclerView, into a trending-searches list. bind requests
 * today's trending data for the US region from GoogleTrendsRepository and observes the result for
 * the activity's lifecycle. On each emission it converts the raw data, merges the searches of
 * every day into one list and installs a fresh TrendingItemsAdapter. Tapping a query logs a
 * Firebase event and then runs the activity's search.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.googletrends.GoogleTrendsRepository
import com.valnevio.livedata.googletrends.GoogleTrendsResponse
import com.valnevio.livedata.googletrends.TrendingSearch
import com.syverex.SmoreApp.BaseMainActivity
import com.syverex.SmoreApp.helpers.FirebaseEvents
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

internal class TrendingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(
        activity: BaseMainActivity,
        attribution: String?,
        googleTrendsRepository: GoogleTrendsRepository,
    ) {
        // The cast throws ClassCastException if this holder is built on any view other than a
        // RecyclerView.
        val recyclerView = itemView as RecyclerView

        // current date
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        val currentDate = sdf.format(Date())

        val smoreRegion = "US"
        googleTrendsRepository.getReadNewsArticlesResource(
            currentDate,
            smoreRegion
        ).observe(activity) {
            // A missing payload hides the whole list for this emission.
            if (it.data == null) {
                (itemView as RecyclerView).visibility = View.GONE
                return@observe
            }
            Timber.i(it.data)
            val transformedData = GoogleTrendsResponse.convertToGoogleTrendsResponse(it.data)
            val searchDays = transformedData?.default?.trendingSearchesDays
            // If conversion fails or the response has no days, the list's visibility stays as it
            // was.
            if (searchDays == null) {
                return@observe
            }
            val trendingSearches = ArrayList<TrendingSearch>()
            // Days keep their response order, and so do the searches within each day; the adapter
            // then shows only the first ten of the merged list.
            for (day in searchDays) {
                trendingSearches.addAll(day.trendingSearches)
            }
            // Each emission builds a new adapter that replaces the previous one.
            val trendingItemsAdapter =
                TrendingItemsAdapter(trendingSearches, attribution, object : ISearchItem {
                    override fun search(term: String?) {
                        FirebaseEvents.sendEventSearchTrending()
                        // A null term is searched as an empty string.
                        activity.search(term.orEmpty())
                    }
                })
            recyclerView.adapter = trendingItemsAdapter
            recyclerView.visibility = View.VISIBLE
        }
    }
}

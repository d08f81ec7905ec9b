/*
 * Exposes search incentive point settings from the Smore singleton and, per search, logs an event
 * and awards the user.
 */
package com.syverex.SmoreApp.presenter

import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.Util

class SearchInfoViewModel(private val appUser: AppUser?) {
    fun getSearchIncentivePoints(): Int {
        return Smore.getInstance().settings.searchIncentivePoints
    }

    fun getMaxDailySearchIncentivePoints(): Int {
        return Smore.getInstance().settings.maxDailySearchIncentivePoints
    }

    fun awardUser(query: String) {
        FirebaseEvents.sendEventSearch(query, Util.getSearchDomain())
        // A null user still gets the event sent, but no award.
        appUser?.awardSearchIncentive()
    }
}

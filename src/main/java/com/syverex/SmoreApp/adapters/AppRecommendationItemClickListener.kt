/*
 * Callback contract for reacting when the user taps a recommended app offer row.
 */
package com.syverex.SmoreApp.adapters

import com.valnevio.livedata.dao.AppOffer

interface AppRecommendationItemClickListener {
    fun onAppRecommendationClicked(appOffer: AppOffer)
}

/*
 * Tracks which recommended apps the user clicked and reports an install event when one of them is
 * later installed, using LocalStore as the shared record. It also builds LiveData lists of
 * recommended apps. These are fetched per advertising ID, limited to apps not yet installed, and
 * trimmed to a size read from settings.
 */
package com.syverex.SmoreApp.recommendations

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.valnevio.livedata.dao.AppOffer
import com.valnevio.livedata.repository.AppsRepository
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.LocalStore
import com.syverex.SmoreApp.helpers.Util
import com.syverex.SmoreApp.livedata.GAIDLiveData
import timber.log.Timber

class RecsHelper {
    private var localStore: LocalStore = Smore.getInstance().localStore

    companion object {
        /**
         * Lazily created singleton, so all callers share one LocalStore view.
         */
        val instance: RecsHelper by lazy { RecsHelper() }
    }

    private fun saveAppsClicked(appOffer: AppOffer) { localStore.addClickedApp(appOffer.appId) }

    fun recommendedAppClicked(appOffer: AppOffer) {
        FirebaseEvents.sendRecommendationsAppClicked(appOffer)
        saveAppsClicked(appOffer)
    }

    fun sendRecommendedApp(appId: String) {
        // Only apps clicked from recommendations are reported as installs.
        if (localStore.clickedApps.contains(appId)) {
            Timber.d("Recommended app installed: %s", appId)
            FirebaseEvents.sendRecommendationAppInstalled(appId)
        }
        // The entry is removed whether or not it was present, so one click yields at most one
        // install event.
        localStore.removeClickedApp(appId)
    }


    private fun getRecommendedApps(numItems: Int): LiveData<List<AppOffer>> {
        // Each new advertising ID value starts a fresh repository fetch.
        return GAIDLiveData().switchMap { gaid ->
            val repository = AppsRepository.newInstance()
            val allDataLiveData = repository.getEssentialApps(gaid)
            allDataLiveData.map {
                Timber.d("appsResponse: %s [%s]", it.message, it.status)
                if (it.isSuccessful() && (it.data != null)) {
                    val offers = it.data
                    val filteredList = ArrayList<AppOffer>()
                    offers?.forEach { offer ->
                        if (offer.appId.isNotEmpty() && !Util.isAppInstalled(
                                Smore.getInstance(),
                                offer.appId
                            )
                        ) {
                            filteredList.add(offer)
                        }
                    }
                    // For example, with 10 offers of which 4 are installed and numItems 3, the
                    // first 3 of the remaining 6 are returned.
                    return@map filteredList.take(numItems)
                }
                // Any non-successful response, including loading or error, or null data maps to an
                // empty list.
                ArrayList()
            }
        }
    }

    fun getLSRecommendedApps(): LiveData<List<AppOffer>> {
        val numItems = Smore.getInstance().settings.lsRecommendedAppsSize
        return getRecommendedApps(numItems)
    }

    fun getEarnRecommendedApps(): LiveData<List<AppOffer>> {
        val numItems = Smore.getInstance().settings.earnRecommendedAppsSize
        return getRecommendedApps(numItems)
    }
}

/*
 * Holds the app-wide rewarded video status LiveData and a debug message list. AppLovinRVHelper
 * writes to both, and each new message refreshes the adapter when one is set.
 */
package com.syverex.SmoreApp.admediation.util

import android.widget.ArrayAdapter
import androidx.lifecycle.MutableLiveData
import com.syverex.SmoreApp.firstscreen.ads.VideoState

object BaseRVHelper {

    @JvmField
    var adapter: ArrayAdapter<String>? = null

    @JvmField
    val rewardedVideoStatus = MutableLiveData<VideoState>()
    @JvmField
    val debugs: MutableList<String> = ArrayList()

    fun addDebug(message: String) {
        debugs.add(message)
        adapter?.notifyDataSetChanged()
    }

}

/*
 * Publishes the advertising id from the app's googleAdIdHelper once it is available. The value is
 * posted through a main-looper handler, because the callback may not run on the main thread.
 */
package com.syverex.SmoreApp.livedata

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData

import com.syverex.SmoreApp.Smore

class GAIDLiveData : MutableLiveData<String>() {
    private val handler = Handler(Looper.getMainLooper())
    override fun onActive() {
        val googleAdId = Smore.instance.googleAdIdHelper
        googleAdId.retrieve()
        googleAdId.callWhenWeHaveId {
            handler.post {
                value = googleAdId.advertisingId
            }
        }
    }

}

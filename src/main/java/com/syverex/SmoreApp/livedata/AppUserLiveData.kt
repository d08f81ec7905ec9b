/*
 * Holds the current AppUser as LiveData and mirrors its uuid and a coarse location into shared
 * preferences. Assigning appUser from any thread publishes it on the main thread and saves the
 * uuid. The companion reads and writes the stored values directly.
 */
package com.syverex.SmoreApp.livedata

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData

import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.AppUser

class AppUserLiveData : MutableLiveData<AppUser>() {
    companion object {
        const val USER_UUID = "user_uuid"
        val instance: AppUserLiveData = AppUserLiveData()

        /**
         * Reads the uuid last saved by invoke, or null if none was stored.
         */
        val savedUuid: String?
            get() = Smore.instance
                    .sharedPreferencesSmore?.getString(USER_UUID, null)

        const val USER_LOCATION_LAT = "user_location_lat"
        const val USER_LOCATION_LON = "user_location_lon"

        fun getUserLocation(): UserLocation? {
            // Coordinates are stored as whole numbers. toLong truncates toward zero, so 51.9 is
            // saved and read back as 51.0.
            val latitude = Smore.instance.sharedPreferencesSmore?.getLong(USER_LOCATION_LAT, 0)
            val longitude = Smore.instance.sharedPreferencesSmore?.getLong(USER_LOCATION_LON, 0)
            // A stored (0, 0) pair means no location has been saved
            return if (latitude != 0L || longitude != 0L) {
                UserLocation(
                        latitude!!.toDouble(),
                        longitude!!.toDouble()
                )
            } else {
                null
            }
        }

        fun setUserLocation(latitude: Double?, longitude: Double?) {
            // Nothing is written unless both coordinates are present, so a half-known location
            // never replaces a stored pair.
            if (latitude != null && longitude != null) {
                Smore.instance
                        .sharedPreferencesSmore.edit()
                        .putLong(USER_LOCATION_LAT, latitude.toLong())
                        .putLong(USER_LOCATION_LON, longitude.toLong())
                        .commit()
            }
        }
    }


    /**
     * Re-publishes the held user whenever an observer becomes active, so late observers see the
     * latest AppUser.
     */
    override fun onActive() {
        super.onActive()
        appUser?.let {
            value = it
        }
    }

    var appUser: AppUser? = null
        set(value) {
            field = value
            // Every assignment, including one to null, schedules a publish.
            invoke()
        }


    operator fun invoke() {
        // setValue must run on the main thread, so the update is posted there. appUser is read
        // when the post runs, not when it was queued.
        Handler(Looper.getMainLooper()).post {
            appUser?.let {
                value = it
                Smore.instance
                        .sharedPreferencesSmore.edit()
                        .putString(USER_UUID, appUser?.identity?.uuid)
                        .apply()
            }
        }
    }
}

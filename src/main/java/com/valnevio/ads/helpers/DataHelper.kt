/*
 * Caches the app's package name, version name and advertising id in process-wide mutable fields.
 * These are filled by populateData and read elsewhere, for example by Utils.replacePlaceHolders.
 * Each value is fetched only while it is blank, so repeated calls are cheap once a value is set,
 * and a value left blank is retried on the next call.
 */
package com.valnevio.ads.helpers

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

import com.valnevio.ads.AdmixesAdsSDK
import timber.log.Timber.Forest
import com.google.android.gms.ads.identifier.AdvertisingIdClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object DataHelper {
    var packageName = ""
    var versionName = ""
    var advertisingId = ""

    suspend fun populateData(context: Context) {
        // Package info is fetched again if either field is still blank; both fields are then
        // overwritten together.
        if (versionName.isBlank() || packageName.isBlank()) {
            var packageInfo: PackageInfo? = null
            // API 33 and later use the PackageInfoFlags overload; older releases take the
            // int-flags overload with no flags.
            packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val flags = PackageManager.PackageInfoFlags.of(0)
                context.packageManager.getPackageInfo(context.packageName, flags)
            } else {
                context.packageManager.getPackageInfo(context.packageName, 0)
            }
            this.versionName = packageInfo.versionName
            this.packageName = packageInfo.packageName
        }

        // Stays blank when the lookup failed or tracking is limited, so every later populateData
        // call asks again.
        if (advertisingId.isBlank()) {
            getAdvertisingId(context)
        }
    }

    private suspend fun getAdvertisingId(context: Context) {
        val adInfo = AdvertisingIdClient(context.applicationContext)
        // AdvertisingIdClient.start and info block on Play services, so they run on the IO
        // dispatcher instead of the caller's thread.
        withContext(Dispatchers.IO) {
            advertisingId = try {
                adInfo.start()
                // The id is kept when the user has not limited ad tracking, or when
                // AdmixesAdsSDK.limitAdTracking is true; otherwise it becomes empty. A null id
                // also becomes empty.
                if (!adInfo.info.isLimitAdTrackingEnabled || AdmixesAdsSDK.limitAdTracking) {
                    adInfo.info.id ?: ""
                } else {
                    ""
                }
            } catch (e: Exception) {
                // Any failure, such as Play services being unavailable, is logged and leaves the
                // id empty.
                Forest.e(e)
                ""
            }
        }
    }
}

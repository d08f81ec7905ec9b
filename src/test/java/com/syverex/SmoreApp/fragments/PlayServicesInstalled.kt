package com.syverex.SmoreApp.fragments

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The device has Google Play services (Robolectric's has none): availability answers SUCCESS. */
@Implements(GoogleApiAvailability::class)
class PlayServicesInstalled {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS

    @Implementation
    fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = ConnectionResult.SUCCESS
}

/** Play services' advertising id: one per device (each test's application is a new device). */
@Implements(AdvertisingIdClient::class)
class DeviceAdvertisingId {
    companion object {
        @JvmStatic
        @Implementation
        fun getAdvertisingIdInfo(context: Context): AdvertisingIdClient.Info =
            AdvertisingIdClient.Info("ad-id-%08x".format(System.identityHashCode(context.applicationContext)), false)
    }
}

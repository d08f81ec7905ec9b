/*
 * Drives the LiveData SDK's weather, app offer, lockscreen app and search suggestion repositories
 * against the backend rule's server. The @Before step forces a configuration update first, because
 * these requests carry the api key it supplies. Each test awaits its repository until the result
 * is finished and checks the data. Some tests also check the path and query the server logged.
 */
package com.valnevio.livedata.repository

import android.content.pm.PackageInfo
import androidx.lifecycle.LiveData
import com.syverex.SmoreApp.Backend
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.await
import com.syverex.SmoreApp.idleUntil
import com.valnevio.configuration.sdk.ValnevioConfigurationSdk
import com.valnevio.livedata.ValnevioLiveDataSdk
import com.valnevio.livedata.api.Status
import com.valnevio.livedata.services.LocationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The LiveData SDK's repositories (weather at the IP location or a coordinate, app offers, search suggestions) against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Smore::class)
class LiveDataSdkRepositoriesTest {
    companion object {
        @JvmField @ClassRule val backend = Backend()
        private val server get() = backend.server
    }

    /**
     * The SDK's api key comes with the configuration update of the app's first start; the SDK's statics outlive
     * each test's app, so the update is asked for here.
     */
    @Before
    fun updateConfiguration() {
        var updated = false
        ValnevioConfigurationSdk.requestConfigForceUpdate { _, _, _, _ -> updated = true }
        // Waiting here keeps each test's requests from going out before the update's callback has
        // run.
        idleUntil { updated }
    }

    @Test
    fun weatherIsLoadedForTheDevicesIpLocation() {
        // With no coordinate given, the location comes from the IP lookup, so the log must show
        // the geocoder request and a weather request at latitude 40.7128.
        val weather = await(WeatherRepository.newInstance().loadWeather(true)) { it.isFinished }

        assertEquals(weather.message, Status.SUCCESS, weather.status)
        assertEquals("US", weather.data!!.locationCountryCode)
        assertEquals(5, weather.data!!.daily.size)
        assertEquals("New York" to "New York", weather.data!!.city to weather.data!!.state)
        assertEquals("US", LocationService.getInstance().countryCode)
        assertTrue(server.requests().any { it.startsWith("GET /ipgeo/ipgeocoder") })
        assertTrue(server.requests().any { it.contains("/livedata/weather/v2") && it.contains("lat=40.7128") })
    }

    @Test
    fun weatherAtACoordinateNamesTheNearestCity() {
        // A coordinate passed in replaces the IP location; the expected names are those of the
        // city nearest 41.5, -88.0.
        val weather = await(WeatherRepository.newInstance().loadWeather(true, 41.5, -88.0)) { it.isFinished }

        assertEquals(weather.message, Status.SUCCESS, weather.status)
        assertEquals("Chicago" to "Illinois", weather.data!!.city to weather.data!!.state)
    }

    @Test
    fun essentialAppsOfTheAppOffersService() {
        val apps = await(AppsRepository.newInstance().getEssentialApps("gaid-1")) { it.isFinished }

        assertEquals(listOf("com.example.puzzle", "com.example.fitness", "com.example.recipes"), apps.data!!.map { it.appId })
        // The apiKey sent is the one the @Before configuration update brought.
        assertTrue(server.requests().any { it.contains("/livedata/appOffers/v1") && it.contains("apiKey=test-api-key") })
    }

    @Test
    fun aLockscreenAppIsAnErrorWhenEveryOfferedAppIsInstalled() {
        // Robolectric's shadow package manager installs all three apps the offers service lists,
        // leaving none uninstalled to show on the lockscreen.
        val packages = shadowOf(ValnevioLiveDataSdk.getContext().packageManager)
        for (app in listOf("com.example.puzzle", "com.example.fitness", "com.example.recipes")) {
            packages.installPackage(PackageInfo().apply { packageName = app })
        }

        val app = await(LockscreenApssRepository.getInstance().getLockscreenApp("7", "gaid-1", 3)) { it.isFinished }

        // With every offered app installed, the result is ERROR, yet the request still went out
        // with category 7.
        assertEquals(Status.ERROR, app.status)
        assertTrue(server.requests().any { it.contains("/livedata/appOffers/v1") && it.contains("categoryIDs=7") })
    }

    @Test
    fun searchSuggestionsStartWithTheTypedText() {
        val suggestions = await(SearchSuggestionsRepository.newInstance().getSearchSuggestions("weath")) { it.isFinished }

        assertEquals(listOf("weather today", "weather tomorrow"), suggestions.data!!.suggestions)
    }
}

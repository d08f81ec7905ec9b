package com.valnevio.livedata.dao

import com.google.gson.Gson
import com.syverex.SmoreApp.Backend
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test

/** The LiveData SDK service's answers, as the backend replacement sends them, read into the SDK's models with Gson. */
class LiveDataSdkModelsTest {
    companion object {
        @JvmField @ClassRule val backend = Backend(0)
        private val server get() = backend.server
    }

    private fun <T> get(path: String, type: Class<T>): T {
        val request = Request.Builder().url("http://127.0.0.1:${server.port()}$path").build()
        return Gson().fromJson(OkHttpClient().newCall(request).execute().body!!.charStream(), type)
    }

    @Test
    fun appOffersWithTheirCategories() {
        val response = get("/livedata/appOffers/v1?apiKey=k&os=android&limit=10&categoryIDs=5", AppOffersResponse::class.java)

        assertEquals("0", response.statusCode)
        assertEquals(listOf("com.example.puzzle", "com.example.recipes"), response.apps.map { it.appId })
        assertTrue(response.apps.all { it.categories.split(",").contains("5") && it.impressionTrackingURL != null })
        assertEquals(4.5f, response.apps[0].rating!!, 0f)
    }

    @Test
    fun newsReportWithArticles() {
        val report = get("/livedata/news/v1?apiKey=k&limit=2", NewsResponse::class.java).report

        assertEquals(2, report.articles.size)
        val article = report.articles[0]
        assertNotNull(article.id)
        assertNotNull(article.clickURL)
        assertNotNull(report.impressionURL)
    }

    @Test
    fun ipLocationAndWeatherThere() {
        val location = get("/ipgeo/ipgeocoder", IpLocation::class.java)
        assertEquals("US", location.countryShort)

        val weather = get("/livedata/weather/v2?apiKey=k&lat=${location.latitude}&lng=${location.longitude}&cnt=5&units=imperial&hourly=true",
            WeatherResponse::class.java)
        assertEquals("0", weather.statusCode)
        assertEquals("US", weather.locationCountryCode)
        assertEquals(5, weather.daily.size)
    }

    @Test
    fun missingApiKeyIsAFailedStatus() {
        val response = get("/livedata/appOffers/v1", AppOffersResponse::class.java)

        assertEquals("401", response.statusCode)
        assertTrue(response.apps.isEmpty())
    }
}

/*
 * Exercises the SDK's disk cache directly with Robolectric's application context, with no app
 * class or server. Values go in through saveDataToCache and come out of loadDataFromCache with a
 * ready flag and a timestamp. A missing file or a file of another version loads as null.
 */
package com.valnevio.livedata.cache

import org.robolectric.RuntimeEnvironment
import android.content.Context
import com.valnevio.livedata.services.LocationInfo2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The SDK's disk cache: a saved value comes back with its write time; a file of another cache version is a miss. */
@RunWith(RobolectricTestRunner::class)
class DiskCacheTest {
    private val context = RuntimeEnvironment.getApplication() as Context

    @Test
    fun savedValueComesBackWithItsTimestamp() {
        val cache = DiskCache(context)
        // Taken before the save, so the stored timestamp must be equal or later.
        val before = System.currentTimeMillis()
        cache.saveDataToCache("ipgeocoder2", LocationInfo2(40.7, -74.0, "US", "New York"))

        val loaded = cache.loadDataFromCache("ipgeocoder2", LocationInfo2::class.java)

        assertEquals("US", loaded.data!!.countryCode)
        assertEquals(40.7, loaded.data!!.latitude!!, 0.0)
        assertTrue(loaded.isReady)
        assertTrue(loaded.timeStamp!! >= before)
    }

    @Test
    fun otherVersionOrMissingFileIsAMiss() {
        val cache = DiskCache(context)
        // Written straight into the cache folder under the key weather, bypassing saveDataToCache,
        // with version 0 in its leading header.
        File(File(context.cacheDir, DiskCache.cacheFolderName), "weather").writeText("""[{"version":0,"timeStamp":1}]{"city":"X"}""")

        assertNull(cache.loadDataFromCache("weather", LocationInfo2::class.java))
        assertNull(cache.loadDataFromCache("nothing-here", LocationInfo2::class.java))
    }
}

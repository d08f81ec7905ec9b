/*
 * Drives the home page repository through the backend rule's server, once while it answers and
 * once in maintenance. Each fetch first resets the cache's timestamp, then waits for the first
 * state other than Loading. The second test depends on this, since its failing fetch must reach
 * the server. The @After step turns maintenance off again because the class-wide server is shared
 * by both tests.
 */
package com.valnevio.livedata.homepage

import com.syverex.SmoreApp.Backend
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.await
import com.valnevio.livedata.Resource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home page repository over the app's REST client: Resource.Success with the server's page, Resource.Error when the call fails. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Smore::class)
class HomePageRepositoryTest {
    companion object {
        @JvmField @ClassRule val backend = Backend()
        private val server get() = backend.server
    }

    @After fun endMaintenance() = server.setMaintenance(false)

    /** Observes until a state other than Loading arrives, running the main looper meanwhile. */
    private fun finalState(): Resource<HomePageResponse> {
        HomePageCache.getInstance().resetTimestamp()
        return await(HomePageRepository.getInstance().getHomePageResponseLiveData()) { it !is Resource.Loading }
    }

    @Test
    fun deliversTheServersHomePageAsSuccessAndCachesIt() {
        val state = finalState()

        assertTrue(state is Resource.Success)
        assertTrue(state.data!!.data.ways_to_earn)
        assertEquals(state.data, HomePageCache.getInstance().cachedValue)
        assertTrue(HomePageRepository.isAvailable())
    }

    @Test
    fun aFailedCallIsAnErrorWithTheCachedPage() {
        // This first fetch fills the cache, so the failed one can be checked to carry the cached
        // page as its data.
        finalState()
        server.setMaintenance(true)

        val state = finalState()

        assertTrue(state is Resource.Error)
        assertEquals(10000, ((state as Resource.Error).error as com.syverex.SmoreApp.api.RestError).code)
        assertEquals(HomePageCache.getInstance().cachedValue, state.data)
    }
}

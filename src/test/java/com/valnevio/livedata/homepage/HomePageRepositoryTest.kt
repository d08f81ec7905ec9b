package com.valnevio.livedata.homepage

import android.os.Looper
import backend.BackendServer
import com.syverex.SmoreApp.Smore
import com.valnevio.livedata.Resource
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** The home page repository over the app's REST client: Resource.Success with the server's page, Resource.Error when the call fails. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Smore::class)
class HomePageRepositoryTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() { server = BackendServer.start(8080) }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    @After fun endMaintenance() = server.setMaintenance(false)

    /** Observes until a state other than Loading arrives, running the main looper meanwhile. */
    private fun finalState(): Resource<HomePageResponse> {
        HomePageCache.getInstance().resetTimestamp()
        val states = mutableListOf<Resource<HomePageResponse>>()
        HomePageRepository.getInstance().getHomePageResponseLiveData().observeForever { states.add(it) }
        val end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10)
        while (states.lastOrNull().let { it == null || it is Resource.Loading } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return states.last()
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
        finalState()
        server.setMaintenance(true)

        val state = finalState()

        assertTrue(state is Resource.Error)
        assertEquals(10000, ((state as Resource.Error).error as com.syverex.SmoreApp.api.RestError).code)
        assertEquals(HomePageCache.getInstance().cachedValue, state.data)
    }
}

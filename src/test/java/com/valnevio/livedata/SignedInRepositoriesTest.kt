/*
 * Runs the repositories a signed-in user's screens read against the backend rule's server. Each
 * test starts from a newly created identity. The @Before step creates it synchronously through the
 * REST client and hands its token to the app, so later repository calls are made as that user.
 * Each test then awaits a repository's LiveData until it leaves Loading or reaches a wanted value,
 * and checks the parsed result. Some tests also check the server's request log.
 */
package com.valnevio.livedata

import androidx.lifecycle.MutableLiveData
import com.syverex.SmoreApp.Backend
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.await
import com.syverex.SmoreApp.data.model.Identity
import com.syverex.SmoreApp.news.NewsHelper
import com.syverex.SmoreApp.shop.ShopOffersHelper
import com.valnevio.configuration.sdk.ValnevioConfigurationSdk
import com.valnevio.livedata.api.Status
import com.valnevio.livedata.googletrends.GoogleTrendsRepository
import com.valnevio.livedata.googletrends.GoogleTrendsResponse
import com.valnevio.livedata.loyalty.LoyaltyRepository
import com.valnevio.livedata.remoteonboarding.RemoteOnboardingRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The repositories over the Smore API that the screens read for a signed-in user, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Smore::class)
class SignedInRepositoriesTest {
    companion object {
        @JvmField @ClassRule val backend = Backend()
        private val server get() = backend.server
    }

    private lateinit var identity: Identity

    @Before
    fun signUp() {
        val smore = Smore.getInstance()
        // System.nanoTime() makes the anonymous id differ for every test's sign-up.
        identity = smore.restClient.apiService.createIdentity("Ann", "Lee", null, null, "anon-${System.nanoTime()}", "device-1").execute().body()!!.data
        smore.initializeAppUser(identity.access_token, identity, "signup") {}
    }

    @Test
    fun shopOffersOfTheUser() {
        val offers = await(ShopOffersHelper.instance.getShopOffers()) { it !is Resource.Loading }

        assertTrue(offers is Resource.Success)
        assertEquals(listOf("of-1", "of-2", "of-3"), offers.data!!.offers.map { it.offerId })
        assertTrue(offers.data!!.impressionUrl!!.contains(identity.uuid))
    }

    @Test
    fun newsArticlesAreMarkedReadFromTheUsersReadList() {
        // Awarding the incentive for n2 is what the later assertion expects to see as read;
        // execute() runs the call synchronously and its response is ignored.
        Smore.getInstance().restClient.apiService.awardNewsIncentive(identity.uuid, "n2").execute()
        // the news service wants the api key of the first start's configuration update (the SDK's statics outlive each test's app)
        var updated = false
        ValnevioConfigurationSdk.requestConfigForceUpdate { _, _, _, _ -> updated = true }
        // The LiveData only gives await something to observe; the condition ignores its value and
        // waits for the update callback.
        await(MutableLiveData(Unit)) { updated }

        // The condition skips any emission in which no article is read yet, so an earlier list
        // does not decide the test.
        val (status, report) = await(NewsHelper.instance.getNews(3)) { it.second.articles.any { article -> article.isRead } }

        assertEquals(Status.SUCCESS, status)
        // the news list of this screen is the sponsored articles
        assertEquals(listOf("n2" to true, "n4" to false), report.articles.map { it.id to it.isRead })
    }

    @Test
    fun dayStreakStartsAtOne() {
        val streak = await(LoyaltyRepository.instance.getOffersResponseLiveData(identity.uuid)) { it !is Resource.Loading }

        assertEquals(1, streak.data!!.data.app.current_streak)
    }

    @Test
    fun dailyTrendsOfTodayAndYesterday() {
        val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        val trends = await(GoogleTrendsRepository.instance.getReadNewsArticlesResource(today, "US")) { it !is Resource.Loading }

        // The raw trends data is converted here, and !! fails the test if conversion gives null;
        // two days are expected, the first with two searches.
        val days = GoogleTrendsResponse.convertToGoogleTrendsResponse(trends.data)!!.default.trendingSearchesDays
        assertEquals(listOf(listOf("championship final", "new phone"), listOf("riverside park")),
            days.map { day -> day.trendingSearches.map { it.title.query } })
    }

    @Test
    fun remoteOnboardingIsRefetchedForAnotherVariant() {
        val repository = RemoteOnboardingRepository.instance
        // The default variant is loaded first, so the request log can show that asking for another
        // variant name goes back to the server.
        await(repository.getRemoteOnboarding("default")) { it !is Resource.Loading }
        val other = await(repository.getRemoteOnboarding("short")) { it !is Resource.Loading }

        assertEquals("short", other.data!!.data.single().settings.variantName)
        assertTrue(server.requests().any { it.contains("/onboarding-variant?name=short") })
    }
}

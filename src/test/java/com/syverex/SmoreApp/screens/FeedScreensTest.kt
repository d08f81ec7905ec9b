/*
 * Checks the points feed against the shared server. Transactions granted there are listed newest
 * first, can be narrowed to one type through the options menu, and page in on scroll. openFeed
 * waits until both first-page loads are answered before any step. transactions reads the adapter's
 * items and drops repeats, so ad rows are not counted twice. Each check polls with idleUntil
 * because the loads answer asynchronously.
 */
package com.syverex.SmoreApp.screens

import androidx.recyclerview.widget.RecyclerView
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.adapters.FeedTransactionListAdapter
import com.syverex.SmoreApp.data.TransactionEmptyList
import com.syverex.SmoreApp.data.model.Transaction
import com.syverex.SmoreApp.fragments.FeedFragment
import com.syverex.SmoreApp.appAnswered
import com.syverex.SmoreApp.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem

/** The points feed (transactions newest first, paging, the type filter, the empty state). */
@RunWith(RobolectricTestRunner::class)
class FeedScreensTest : ScreenTest() {
    /**
     * The result mixes Transaction rows with a TransactionEmptyList item when the list is empty,
     * so callers filter it by type.
     */
    private fun transactions(feed: FeedFragment): List<Any> {
        // For example, with rows T1, an ad and T2, getItem gives T1, T2, T2, which distinct
        // reduces to T1, T2.
        val adapter = feed.requireView().findViewById<RecyclerView>(R.id.emptyList_RecyclerViewEmptySupport).adapter as FeedTransactionListAdapter
        // An ad row gives the item after it again.
        return (0 until adapter.itemCount).map { adapter.getItem(it) }.distinct()
    }

    /**
     * Opens the feed and waits until both of its first-page loads (its own, and the one once it has the user's points,
     * FeedPresenter.updatePoints) are answered: a load answered after the test's next step would undo it.
     */
    private fun openFeed(app: SignedInApp): FeedFragment {
        val feed = app.open(FeedFragment.newInstance())
        // Exactly two descending transaction requests on the server means both first-page loads
        // went out, and appAnswered means their answers were delivered.
        assertTrue(idleUntil { server.requests().count { it.contains("/transaction?order=DESC&types=") } == 2 && appAnswered() })
        return feed
    }

    @Test
    fun feedListsTransactionsNewestFirstUnderThePoints() {
        // points = 100 gives the user a welcome bonus of 100, so with the 50 granted below the
        // header shows 150.
        val app = SignedInApp(server, points = 100)
        server.grantPoints(app.identity.uuid, "referral", 50, "Friend joined")
        val feed = openFeed(app)

        assertTrue(idleUntil { transactions(feed).filterIsInstance<Transaction>().size == 2 })
        // The grant made after sign-up is the newest, so it comes before the welcome bonus.
        assertEquals(listOf("Friend joined", "Welcome bonus"),
            transactions(feed).filterIsInstance<Transaction>().map { it.description })
        app.expect("150")
    }

    @Test
    fun filterMenuShowsOneTypeOrTheEmptyState() {
        val app = SignedInApp(server, points = 100)
        server.grantPoints(app.identity.uuid, "referral", 50, "Friend joined")
        val feed = openFeed(app)
        assertTrue(idleUntil { transactions(feed).filterIsInstance<Transaction>().size == 2 })

        // Calls the menu handler directly with a fake item instead of opening the menu.
        feed.onOptionsItemSelected(RoboMenuItem(R.id.action_referrals))
        assertTrue(idleUntil { transactions(feed).filterIsInstance<Transaction>().map { it.description } == listOf("Friend joined") })

        // This user has no cash-outs, so that filter yields the empty-state item.
        feed.onOptionsItemSelected(RoboMenuItem(R.id.action_cash_out))
        assertTrue(idleUntil { transactions(feed).any { it is TransactionEmptyList } })
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        val app = SignedInApp(server)
        // Twenty-five grants of 1 to 25 points are made; Bonus 25 is the newest and Bonus 1 the
        // oldest.
        for (n in 1..25) server.grantPoints(app.identity.uuid, "other", n, "Bonus $n")
        val feed = openFeed(app)
        // The first page shows at least twenty rows but not all 25.
        assertTrue(idleUntil { transactions(feed).filterIsInstance<Transaction>().size >= 20 })

        val list = feed.requireView().findViewById<RecyclerView>(R.id.emptyList_RecyclerViewEmptySupport)
        // A scroll far beyond the list's length reaches its end, which loads the next page.
        list.scrollBy(0, 100_000)
        assertTrue(idleUntil { transactions(feed).filterIsInstance<Transaction>().size == 25 })
        // Once the second page is appended, the oldest grant ends the list.
        assertEquals("Bonus 1", transactions(feed).filterIsInstance<Transaction>().last().description)
    }
}

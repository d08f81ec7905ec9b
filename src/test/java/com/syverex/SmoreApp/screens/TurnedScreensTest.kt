/*
 * Each listed fragment or dialog is checked to survive a rebuild of MainActivity. turnWith pushes
 * it through FlowStack, drains the main looper so it is attached, then has the activity controller
 * recreate the activity, which rebuilds its fragments from saved state, and drains again. The test
 * has no assertions and fails only if one of these steps throws. All the turns share one
 * SignedInApp, each one starting from the activity the previous turn left behind.
 */
package com.syverex.SmoreApp.screens

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.eltedex.flowstack.FlowStack
import com.eltedex.flowstack.IFlowFragment
import com.pelnotra.data.StingrayChannel
import com.syverex.SmoreApp.adapters.SearchItemClickListener
import com.syverex.SmoreApp.data.model.ReferralCodeValidityResponse
import com.syverex.SmoreApp.fragments.FaceDetectionFragment
import com.syverex.SmoreApp.fragments.SearchResultsFragment
import com.syverex.SmoreApp.fragments.ShareOnFacebookDialog
import com.syverex.SmoreApp.fragments.TagsFragment
import com.syverex.SmoreApp.fragments.UsedCodeDialog
import com.syverex.SmoreApp.fragments.dialogs.ValnevioDatePicker
import com.valnevio.livedata.Resource
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The device turns (or the process comes back) while a screen or dialog is open: the system creates
 * its fragments again from their saved state, before the app opens its first screen again.
 */
@RunWith(RobolectricTestRunner::class)
class TurnedScreensTest : ScreenTest() {
    /** Pushes the fragment as the app does, then turns the device. */
    private fun turnWith(app: SignedInApp, fragment: IFlowFragment) {
        FlowStack.goTo(fragment)
        // Draining first commits the push, so the fragment is part of the state that recreate
        // saves.
        shadowOf(Looper.getMainLooper()).idle()
        app.controller.recreate()
        // Runs the work the rebuilt fragments post, so a failure in restoring them shows up within
        // this turn.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun screensWithTheirOwnDataAreCreatedAgainWhenTheDeviceTurns() {
        val app = SignedInApp(server)
        turnWith(app, TagsFragment.newInstance("genres"))

        val channel = StingrayChannel("101", "Smooth Jazz", null, "", listOf(), null, null)
        turnWith(app, SearchResultsFragment.newInstance(listOf(channel), "jazz", null,
            object : SearchItemClickListener { override fun onSearchItemClicked(channel: StingrayChannel) {} },
            object : SearchResultsFragment.ISearchResultProvider {
                // The provider hands back a LiveData that never emits, so the results screen asks
                // for no further pages.
                override fun getSearchResults(searchTerm: String, page: Int) = MutableLiveData<Resource<List<StingrayChannel>>>()
            }))
        turnWith(app, FaceDetectionFragment(null))
        turnWith(app, ShareOnFacebookDialog(null))

        // The picker gets a year range of 1920 to 2006 and a callback that ignores its four
        // arguments.
        turnWith(app, ValnevioDatePicker(1920, 2006) { _, _, _, _ -> })
        val referral = ReferralCodeValidityResponse().apply {
            data = ReferralCodeValidityResponse.Data().apply { code = "BO123"; referent_bonus = 500; name = "Bo" }
        }
        // The dialog is built from a referral response made in place with a code, bonus and name,
        // without any server call.
        turnWith(app, UsedCodeDialog.newInstance(referral))
    }
}

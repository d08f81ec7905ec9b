/*
 * Redeems gift cards through the redeem tab against the shared server, then checks balances and
 * request paths there. pick finds the vendor's card by its name label among the recycler's
 * laid-out children and taps it; redeem adds the redeem and confirm taps. Users are built with
 * points and as verified. The server's balance is polled because the redeem answer arrives
 * asynchronously. The h1200dp qualifier lets more cards be laid out, since only current children
 * can be found.
 */
package com.syverex.SmoreApp.screens

import android.Manifest
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.fragments.AbstractHomeFragment
import com.syverex.SmoreApp.fragments.FaceDetectionFragment
import com.syverex.SmoreApp.idleUntil
import com.syverex.SmoreApp.redeeming.giftcards.RedeemAmazonFragment
import com.syverex.SmoreApp.redeeming.giftcards.RedeemNgcGiftCardFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Redeeming points for gift cards from the redeem tab: vendors, the confirmation, the server's answer. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class RedeemScreensTest : ScreenTest() {
    /** Opens the redeem tab and taps the vendor's card (its logo covers the name once loaded). */
    private fun pick(app: SignedInApp, vendor: String) {
        app.activity.selectAndGoToRedeem()
        // The lambda is evaluated again on each poll, because cards appear only once loaded; only
        // laid-out children are searched.
        val card = {
            app.activity.findViewById<RecyclerView>(R.id.main_options_recycler)?.children?.firstOrNull {
                it.findViewById<TextView>(R.id.gift_card_vendor_name)?.text?.toString() == vendor
            }
        }
        val shown = idleUntil { card() != null }
        // On failure, the message lists the vendor names on the cards shown.
        assertTrue("cards ${app.activity.findViewById<RecyclerView>(R.id.main_options_recycler)?.children?.map { it.findViewById<TextView>(R.id.gift_card_vendor_name)?.text }?.toList()}", shown)
        card()!!.performClick()
    }

    private fun redeem(app: SignedInApp, vendor: String) {
        pick(app, vendor)
        assertTrue(idleUntil { FlowStack.getCurrentFragment() is RedeemNgcGiftCardFragment })
        app.clickId(R.id.redeem_button)
        // The confirmation dialog's button sends the redemption.
        app.clickId(R.id.confirm_redeem_button)
    }

    @Test
    fun redeemingAGiftCardSpendsThePointsOnTheServer() {
        val app = SignedInApp(server, points = 1500, verified = true)
        redeem(app, "Target")

        // 1500 - 1000 = 500: the card spends 1000 points on the server.
        assertTrue(idleUntil { server.points(app.identity.uuid) == 500 })
        // Transaction 0 on the server is of type cash_out.
        assertEquals("cash_out", server.transactions(app.identity.uuid)[0].asJsonObject["type"].asString)
        // The review prompt (declined at its second question), then the high-value referral offer.
        app.expect(app.smore.getString(R.string.first_app_review_flow_dialog_title))
        app.click(app.smore.getString(R.string.yes))
        // Yes to the first question and no to the second ends the review prompt.
        app.click(app.smore.getString(R.string.no))
        app.clickId(R.id.dialog_high_value_referral_earn)
        // Tapping earn on the referral offer sends a request to /hvr and returns home.
        assertTrue(idleUntil { server.requests().any { it.contains("/hvr") } && FlowStack.getCurrentFragment() is AbstractHomeFragment })
    }

    @Test
    fun tooFewPointsOnTheServerShowsItsError() {
        val app = SignedInApp(server, points = 1000, verified = true)
        // The correction is made only on the server, after sign-in: 1000 - 600 = 400 there, too
        // few for the 1000-point card.
        server.grantPoints(app.identity.uuid, "other", -600, "Correction")
        redeem(app, "Target")

        app.expect("Not enough points")
        // The refused redemption leaves the balance at 400.
        assertEquals(400, server.points(app.identity.uuid))
    }

    @Test
    fun amazonIsRedeemedThroughTheVirtualIncentive() {
        val app = SignedInApp(server, points = 1500, verified = true)
        pick(app, "Amazon")
        assertTrue(idleUntil { FlowStack.getCurrentFragment() is RedeemAmazonFragment })
        // The ten option picks the card amount before redeeming.
        app.clickId(R.id.redeem_ten)
        app.clickId(R.id.redeem_button)
        app.clickId(R.id.confirm_redeem_button)

        assertTrue(idleUntil { server.points(app.identity.uuid) == 500 })
        // This vendor's order goes through POST /virtual-incentive.
        assertTrue(server.requests().any { it.startsWith("POST /virtual-incentive") })
    }

    @Test
    fun withTheFaceCheckOnANoFaceScanFailsAndSpendsNothing() {
        server.setSetting("face_detection_on", "true")
        // A one-second limit makes the scan time out quickly.
        server.setSetting("face_detection_time_limit_seconds", "1")
        val app = SignedInApp(server, points = 1500, verified = true)
        // The camera permission is granted up front, so the scan can start without a prompt.
        shadowOf(app.smore).grantPermissions(Manifest.permission.CAMERA)
        pick(app, "Target")
        app.clickId(R.id.redeem_button)
        // With face detection on, redeem shows a dialog whose continue button leads to the face
        // scan.
        app.clickId(R.id.dialog_continue_button)

        assertTrue(idleUntil { FlowStack.getCurrentFragment() is FaceDetectionFragment })
        // The camera stand-in delivers no frame, so no face is found before the time limit.
        app.expect(app.smore.getString(R.string.unsuccessful_face_detection))
        // The failed scan spends no points.
        assertEquals(1500, server.points(app.identity.uuid))
    }
}

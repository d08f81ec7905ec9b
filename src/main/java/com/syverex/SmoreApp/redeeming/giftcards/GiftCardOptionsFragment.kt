/*
 * Shows the user's point balance, a grid of gift card vendors and a line explaining whether and
 * when the user can redeem. When the view is created, the adapter is installed first and then the
 * presenter is asked for vendors. Its success callback fills that adapter, or shows an error
 * snackbar when the list is empty. For cash-out eligible users the explanation text is decided at
 * once, while ineligible users wait for the usage-days request before the text appears.
 */
package com.syverex.SmoreApp.redeeming.giftcards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager

import com.eltedex.flowstack.State
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.databinding.FragmentRedeemOptionsBinding
import com.syverex.SmoreApp.fragments.SmoreFragment
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.GenericCallback
import com.syverex.SmoreApp.helpers.GenericSuccessErrorCallback
import com.syverex.SmoreApp.redeeming.adapters.GiftCardsAdapter

import java.util.Locale

class GiftCardOptionsFragment : SmoreFragment() {

    private lateinit var _layoutBinding: FragmentRedeemOptionsBinding

    @State
    lateinit var giftCardOptionsPresenter: GiftCardOptionsPresenter

    var giftCardsAdapter: GiftCardsAdapter? = null

    val layout: FragmentRedeemOptionsBinding
        get() = _layoutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _layoutBinding = FragmentRedeemOptionsBinding.inflate(inflater, container, false)
        val rootView = layout.root
        val identity = Smore.getInstance().userIdentity
        val currentPoints = identity.pointCount

        // Must run before getOptionsVendors so that giftCardsAdapter exists when the success
        // callback dereferences it.
        setRecyclerViewAdapter()
        title = getString(R.string.redeem_title)
        // Locale.US keeps the digits in Western form whatever the device locale.
        layout.points.text = String.format(Locale.US, "%d", currentPoints)
        giftCardOptionsPresenter.getOptionsVendors(callbackRedeemOptions)
        val cashOutEligible = identity.cashOutEligible
        val minimumRedemptionPoints = Smore.getInstance().settings.minimumRedemptionPoints
        setRedemptionText(cashOutEligible, minimumRedemptionPoints, currentPoints)
        // Sent every time the view is created.
        FirebaseEvents.sendEvent("redeem_opened")
        return rootView
    }

    private val callbackRedeemOptions: GenericSuccessErrorCallback = object : GenericSuccessErrorCallback {
        override fun success() {
            val options = giftCardOptionsPresenter.giftCardVendors
            if (options.isNotEmpty()) {
                giftCardsAdapter!!.setVendors(options)
                giftCardsAdapter!!.notifyDataSetChanged()
            } else {
                CommonTools.getInstance().showErrorSnackBar(
                    Smore.getInstance().getString(R.string.gift_card_retrieve_error))
            }
        }

        override fun failure() {
            //FIXME: handle gui error?
        }
    }

    private fun setRecyclerViewAdapter() {
        val recyclerView = layout.mainOptionsRecycler
        giftCardsAdapter = GiftCardsAdapter()
        recyclerView.adapter = giftCardsAdapter
        val layoutManager = GridLayoutManager(view?.context, 2)
        // Header rows span the full width of the two-column grid
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Any position the adapter reports as a header takes both columns on its own;
                // other items take one column each, so two of them share a row.
                return if (giftCardsAdapter!!.isHeaderPosition(position)) {
                    2
                } else 1
            }
        }
        recyclerView.layoutManager = layoutManager
    }

    private fun setRedemptionText(cashOutEligible: Boolean, minimumRedemptionPoints: Int,
                                  currentPoints: Int) {
        val textView = layout.textviewRedeemoptionsAffordability
        // Hidden first so that no stale or partial text shows; if the usage-days request fails,
        // the callback never runs and the view stays hidden.
        textView.visibility = View.INVISIBLE
        if (cashOutEligible) {
            // This branch compares against the general redemption minimum, while the presenter's
            // ineligible text uses the first-redemption minimum. Example: with a minimum of 1000,
            // a balance of 800 points shows the enough-points text and a balance of 1000 shows the
            // gift card prompt.
            if (currentPoints < minimumRedemptionPoints) {
                val smore2 = Smore.getInstance()
                val fullText = String.format(
                    Locale.US, smore2.getString(R.string.redeem_after_enough_points_text))
                textView.text = fullText
                textView.visibility = View.VISIBLE
            } else {
                textView.text = getStringSafely(R.string.redeem_which_gift_card)
                textView.visibility = View.VISIBLE
            }
        } else {
            val callback = GenericCallback {
                textView.text = giftCardOptionsPresenter.getRedeemIneligibleText()
                textView.visibility = View.VISIBLE
            }
            giftCardOptionsPresenter.getIdentityUsageDays(callback)
        }
    }

    companion object {
        fun newInstance(): GiftCardOptionsFragment {
            val fragment = GiftCardOptionsFragment()
            fragment.giftCardOptionsPresenter = GiftCardOptionsPresenter(
                Smore.getInstance().appUser, fragment)
            return fragment
        }
    }
}

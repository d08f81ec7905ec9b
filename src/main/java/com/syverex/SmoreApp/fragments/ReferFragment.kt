/*
 * Shows a screen with the user's referral code, a button to share it and a table of referred
 * friends with their bonus status. newInstance creates the ReferPresenter and ReferralHelper, and
 * onCreateView reads static texts from the presenter. onCreateView also starts two callbacks: one
 * reveals the friends card and fills the table, the other swaps the spinner for the bottom sheet
 * holding the code. updateFriendsTable adds one row per usable referent via getFriendsTableRow and
 * sums the bonuses already applied into a banner. Build it through newInstance, because the view
 * and share code dereference mPresenter and mReferralHelper with !!.
 */
package com.syverex.SmoreApp.fragments

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView

import com.eltedex.flowstack.State
import com.flipboard.bottomsheet.BottomSheetLayout
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.model.ReferralReferent
import com.syverex.SmoreApp.helpers.Authenticator
import com.syverex.SmoreApp.helpers.ColorHelper
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.Emoji
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.HtmlHelper
import com.syverex.SmoreApp.helpers.ReferralHelper
import com.syverex.SmoreApp.presenter.ReferPresenter

import java.util.Locale

import me.grantland.widget.AutofitTextView

class ReferFragment : SmoreFragment() {
    /**
     * Set only in newInstance; onCreateView and onShareClicked use it with !!, so a fragment built
     * another way throws there.
     */
    @State
    var mReferralHelper: ReferralHelper? = null

    @State
    var mPresenter: ReferPresenter? = null

    /**
     * View references assigned in onCreateView and read later inside the referral-code callback
     * and the share callback, which null-check each one before use.
     */
    private var mReferralCodeText: TextView? = null
    private var mBottomSheet: BottomSheetLayout? = null
    private var mProgressBar: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The mode set here applies only when the user is not authenticated; onCreateView sets the
        // window mode again afterwards, for every user.
        if (mainActivity != null) {
            if (!Authenticator.isAuthenticated()) mainActivity!!.window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        }
        title = getStringSafely(R.string.refer_friends_title)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_refer, container, false)

        val referDetailsText = v.findViewById<TextView>(R.id.refer_details_text)!!
        val referPersonIcon = v.findViewById<ImageView>(R.id.refer_person_icon)!!
        val referFriendsCardview = v.findViewById<CardView>(R.id.refer_friends_cardview)!!

        // Resize the window for the keyboard and keep the keyboard hidden initially
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
        mReferralCodeText = v.findViewById(R.id.text_referralCode)
        mBottomSheet = v.findViewById(R.id.bottomSheet_referFriend)
        mProgressBar = v.findViewById(R.id.progress_loading)

        // SRC_ATOP tints only the spinner's drawn pixels with the dark primary color, keeping its
        // shape.
        mProgressBar?.indeterminateDrawable?.setColorFilter(
            ColorHelper.get(R.color.primary_color_dark),
            PorterDuff.Mode.SRC_ATOP
        )

        // Loading state: the spinner shows and the sheet stays hidden until the referral-code
        // callback reverses both.
        mProgressBar?.visibility = View.VISIBLE
        if (mBottomSheet != null) mBottomSheet!!.visibility = View.GONE

        referDetailsText.text = mPresenter!!.referDetailsText

        val referralPoints = v.findViewById<View>(R.id.fragment_refer_referral_points) as TextView
        val pointsText = getStringSafely(
            R.string.refer_referral_points, mPresenter!!.referrerBonusPoints
        )
        referralPoints.text = pointsText

        referPersonIcon.setImageResource(mPresenter!!.personIcon)

        // The card stays hidden until getReferents calls back; if it never does, the friends table
        // never appears.
        referFriendsCardview.visibility = View.GONE
        mPresenter!!.getReferents {
            referFriendsCardview.visibility = View.VISIBLE
            updateFriendsTable(v, mPresenter!!.referentsList)
        }

        val referralMaxFriends = v.findViewById<TextView>(R.id.fragment_refer_referral_max_friends)
        HtmlHelper.apply(
            referralMaxFriends,
            getStringSafely(
                R.string.refer_referral_max_friends,
                Smore.getInstance().settings.maxReferralFriends
            )
        )

        val shareReferralCodeButton = v.findViewById<Button>(R.id.button_shareReferralCode)!!
        Emoji.apply(
            shareReferralCodeButton,
            getStringSafely(R.string.share_referral_code),
            R.drawable.ic_share_white_24dp
        )

        shareReferralCodeButton.setOnClickListener { onShareClicked() }

        // The callback's visibility checks only ever move the spinner to GONE and the sheet to
        // VISIBLE, so a repeated callback leaves the same state and just rewrites the code text.
        mReferralHelper!!.updateReferralCode(false) {
            if (mProgressBar != null && mProgressBar!!.visibility == View.VISIBLE) mProgressBar!!.visibility =
                View.GONE

            if (mBottomSheet != null && mBottomSheet!!.visibility == View.GONE) mBottomSheet!!.visibility =
                View.VISIBLE

            if (mReferralCodeText != null) {
                mReferralCodeText!!.text = mReferralHelper!!.referralCode
            }
        }

        // Fires the analytics event each time the view is created, not once per fragment.
        FirebaseEvents.sendEventReferralOpen()

        return v
    }

    /**
     * displayShareIntent returns a view to show in the bottom sheet, or null, in which case
     * nothing is shown here; its callback closes the sheet before starting the activity for the
     * market link.
     */
    fun onShareClicked() {
        val targetView = mReferralHelper!!.displayShareIntent(
            context, "other"
        ) { marketLink ->
            if (mBottomSheet != null) mBottomSheet!!.dismissSheet()
            startActivity(marketLink)
        }

        if (targetView != null) {
            if (mBottomSheet != null) mBottomSheet!!.showWithSheetView(targetView)
        }
    }

    override fun onStop() {
        // Hides the soft keyboard before the base class stops, so it does not linger over the next
        // screen.
        CommonTools.getInstance().hideSoftKeyboard()

        super.onStop()
    }

    /**
     * Referents lacking identity or status are skipped and not counted. A non-null appliedDt gives
     * a green "complete" row and adds the bonus to the total; otherwise a gray "pending" row shows
     * the usage-days requirement. Example: bonuses 500 applied, 300 pending and one null status
     * give two rows, a separator on the second, and pointsSum 500.
     */
    private fun updateFriendsTable(view: View, referentsList: List<ReferralReferent>?) {
        val table = view.findViewById<TableLayout>(R.id.refer_friends_table)

        val noPointsLayout = view.findViewById<View>(R.id.refer_no_points_layout)
        val pointsReceivedLayout = view.findViewById<View>(R.id.refer_points_received_layout)

        val pointsReceivedText = view.findViewById<TextView>(R.id.refer_points_received_text)

        val firstCashoutMinimumUsageDays = mPresenter!!.firstCashoutMinimumUsageDays

        var numFriends = 0
        var pointsSum = 0
        var title: String
        var subtitle: String
        var pointsText: String
        var circleColor: Int
        var circleIcon: Int
        // A fixed locale keeps every String.format below independent of the device locale.
        val locale = Locale.US

        val n = referentsList?.size ?: 0
        for (i in 0 until n) {
            val identity = referentsList!![i].identity
            val status = referentsList[i].status
            if (identity != null && status != null) {
                if (status.appliedDt != null) {
                    circleColor = R.drawable.green_circle
                    circleIcon = R.drawable.ic_party_popper
                    var titleFormat = getStringSafely(R.string.refer_friend_points_complete_title)
                    // Note: the order here implies we should have the display name come first, then the number of days
                    title = String.format(locale, titleFormat, identity.nameOrPlaceholder, firstCashoutMinimumUsageDays)
                    subtitle = getStringSafely(R.string.refer_friend_points_complete_subtitle)
                    // Only applied referents add to the total; pending bonuses appear in their row
                    // but not in the sum.
                    pointsSum += status.bonus.toInt()
                } else {
                    var titleFormat = getStringSafely(R.string.refer_friend_points_pending_title)
                    title = String.format(locale, titleFormat, identity.nameOrPlaceholder)
                    var subtitleFormat = getStringSafely(R.string.refer_friend_points_pending_subtitle)
                    // Same value as firstCashoutMinimumUsageDays read above, fetched again from
                    // the presenter.
                    subtitle = String.format(locale, subtitleFormat, mPresenter!!.firstCashoutMinimumUsageDays)
                    circleColor = R.drawable.gray_circle
                    circleIcon = R.drawable.ic_thumbs_up
                }
                // Every row after the first one gets a separator
                val addSeparator = numFriends > 0
                pointsText = String.format(
                    locale,
                    getStringSafely(R.string.refer_points_for_friend),
                    status.bonus
                )
                table.addView(
                    getFriendsTableRow(
                        title,
                        subtitle,
                        pointsText,
                        circleColor,
                        circleIcon,
                        addSeparator,
                        view.context
                    )
                )
                // Counts added rows only, so skipped referents affect neither the separator choice
                // nor the placeholder test.
                numFriends++
            }
        }

        // A total of zero or less shows the no-points layout instead of the received banner.
        if (pointsSum > 0) {
            val pointsString =
                String.format(locale, getStringSafely(R.string.refer_free_points_total), pointsSum)

            pointsReceivedText.text = pointsString
            noPointsLayout.visibility = View.GONE
            pointsReceivedLayout.visibility = View.VISIBLE
        } else {
            noPointsLayout.visibility = View.VISIBLE
            pointsReceivedLayout.visibility = View.GONE
        }

        // With no rows added, a single neutral row shows the referrer bonus the user could earn,
        // without a separator.
        if (numFriends == 0) {
            // Add a placeholder
            title = getStringSafely(R.string.refer_friend_nobody_title)
            subtitle = getStringSafely(R.string.refer_friend_nobody_subtitle)
            pointsText = String.format(
                locale,
                getStringSafely(R.string.refer_points_for_friend),
                mPresenter!!.referrerBonusPoints
            )
            circleColor = R.drawable.gray_circle
            circleIcon = R.drawable.ic_neutral_face
            table.addView(
                getFriendsTableRow(
                    title,
                    subtitle,
                    pointsText,
                    circleColor,
                    circleIcon,
                    false,
                    view.context
                )
            )
        }
    }

    /**
     * Inflated with no parent, so the caller's addView attaches it. A circleIcon of 0 leaves the
     * title as plain text; otherwise Emoji.apply pairs the title with that drawable. The subtitle
     * goes through HtmlHelper, so markup in its string resource is applied.
     */
    private fun getFriendsTableRow(
        title: String,
        subtitle: String,
        points: String,
        @DrawableRes circleColor: Int,
        @DrawableRes circleIcon: Int,
        addSeparator: Boolean,
        context: Context
    ): RelativeLayout {
        val layout = View.inflate(context, R.layout.refer_friends_table_row, null) as RelativeLayout
        val titleView = layout.findViewById<AutofitTextView>(R.id.refer_friends_table_row_title)
        val subtitleView = layout.findViewById<AutofitTextView>(R.id.refer_friends_table_row_subtitle)
        val pointsView = layout.findViewById<AutofitTextView>(R.id.refer_friends_table_row_points)
        val circle = layout.findViewById<ImageView>(R.id.refer_friends_table_row_points_circle)

        if (circleIcon != 0) {
            Emoji.apply(titleView, title, circleIcon)
        } else {
            titleView.text = title
        }

        HtmlHelper.apply(subtitleView, subtitle)

        pointsView.text = points

        circle.setImageResource(circleColor)

        // Hidden for the first row so the table has no line above its top entry.
        layout.findViewById<View>(R.id.refer_friends_table_row_separator).visibility =
            if (addSeparator) View.VISIBLE else View.GONE

        return layout
    }

    companion object {
        @JvmStatic
        fun newInstance(): ReferFragment {
            // The presenter receives the new fragment itself, and both helpers are set before any
            // lifecycle method runs.
            return ReferFragment().also {
                it.mPresenter = ReferPresenter(it)
                it.mReferralHelper = ReferralHelper()
            }
        }
    }
}

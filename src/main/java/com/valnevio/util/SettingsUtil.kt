/*
 * Builds the rows of the settings screen and offers a few debug helpers. getSettingItems pairs a
 * fixed icon array and a matching listener array, by index, with string-array titles and
 * descriptions. It then appends up to three optional rows, each switched on by a settings flag.
 * printPrefs shows every shared-preference entry as a checkbox in a dialog and removes the checked
 * keys once the user confirms. crash always throws, and convertStreamToString reads a stream into
 * one string.
 */
package com.valnevio.util

import android.view.View

import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.BaseMainActivity
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.fragments.AboutFragment
import com.syverex.SmoreApp.fragments.AppsDialogFragment
import com.syverex.SmoreApp.fragments.DataFragment
import com.syverex.SmoreApp.fragments.DialogAlertFragmentD
import com.syverex.SmoreApp.fragments.FeedFragment
import com.syverex.SmoreApp.fragments.FeedbackFragment
import com.syverex.SmoreApp.fragments.PrivacyFragment
import com.syverex.SmoreApp.fragments.ProfileFragment
import com.syverex.SmoreApp.fragments.SupportFragment
import com.syverex.SmoreApp.helpers.HtmlHelper

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.util.TreeMap

class SettingsUtil {

    companion object {
        /**
         * Icons for the fixed settings rows. Position i pairs with listeners[i], titles[i] and
         * descriptions[i], and the size of this array (seven) sets how many fixed rows are built.
         */
        private val settingsIcons = intArrayOf(
            R.drawable.ic_account_box,
            R.drawable.ic_screen_lock_portrait,
            R.drawable.ic_shield_key,
            R.drawable.ic_content_paste,
            R.drawable.ic_faq,
            R.drawable.ic_about,
            R.drawable.ic_delete)

        /**
         * Click actions for the fixed rows, in the same order as settingsIcons. Most push a
         * fragment through FlowStack, while the fourth and fifth open URLs taken from the app
         * settings.
         */
        private val listeners = arrayOf<View.OnClickListener?>(
            View.OnClickListener { FlowStack.goTo(ProfileFragment.newInstance()) },
            View.OnClickListener { FlowStack.goTo(AppsDialogFragment.newInstance("settings")) },
            View.OnClickListener { FlowStack.goTo(PrivacyFragment.newInstance(0)) },
            View.OnClickListener { HtmlHelper.openLink(Smore.getInstance().getSettings().getTermsAndConditionsUrl()) },
            View.OnClickListener { HtmlHelper.openLink(Smore.getInstance().getSettings().getFaqUrl()) },
            View.OnClickListener { FlowStack.goTo(AboutFragment.newInstance()) },
            View.OnClickListener { FlowStack.goTo(DataFragment.newInstance()) }
        )

        /**
         * Token replaced by the app_name string in any description that contains it.
         */
        private const val appNamePlaceholder = "{appname}"

        /**
         * Returns the fixed rows followed by the optional ones. Titles are read by index with no
         * bounds check, so settings_titles needs at least as many entries as settingsIcons.
         * Descriptions may be shorter, and a row past their end gets an empty description.
         */
        fun getSettingItems(activity: BaseMainActivity?): List<SettingItem> {
            val settingsItems: ArrayList<SettingItem> = ArrayList<SettingItem>()
            val titles: Array<String> = Smore.getInstance().getResources().getStringArray(R.array.settings_titles)
            val descriptions: Array<String> = Smore.getInstance().getResources().getStringArray(R.array.settings_desc)
            var currentIndex = 0

            for (i in settingsIcons) {
                var desc: String? = null

                // Example: with seven icons and five descriptions, rows 0 to 4 get their text and
                // rows 5 and 6 get "".
                if (currentIndex<descriptions.size) {
                    desc = descriptions[currentIndex]
                    // Substitute the app name into descriptions that contain the placeholder
                    if (descriptions[currentIndex].contains(appNamePlaceholder)) {
                        // The replaced text is written back into the array, and desc is then
                        // re-read so the row shows the substituted value.
                        descriptions[currentIndex] =
                            descriptions[currentIndex].replace(appNamePlaceholder, Smore.getInstance().getString(io.presage.R.string.app_name))
                        desc = descriptions[currentIndex]
                    }
                }

                settingsItems.add(
                    SettingItem(
                        titles[currentIndex], if (currentIndex < descriptions.size) desc else "",
                        i,
                        listeners[currentIndex]
                    )
                )
                currentIndex++
            }

            // Optional rows are appended in the order feedback, support, feed. For example, with
            // only feedback and feed enabled the list has nine rows and the feed row sits at index
            // 8.
            if (Smore.getInstance().getSettings().getFeedbackEnabled()) {
                settingsItems.add(
                    SettingItem(
                        Smore.getInstance().getString(R.string.feedback),
                        Smore.getInstance().getString(R.string.feedback_your_feedback),
                        R.drawable.ic_faq,
                        View.OnClickListener { FlowStack.goTo(FeedbackFragment.newInstance()) }
                    ))
            }

            if (Smore.getInstance().getSettings().getSupportEnabled()) {
                settingsItems.add(
                    SettingItem(
                        Smore.getInstance().getString(R.string.contact_support),
                        Smore.getInstance().getString(R.string.support_how_can_we_help),
                        R.drawable.ic_faq,
                        View.OnClickListener { FlowStack.goTo(SupportFragment.newInstance(false)) })
                )
            }

            if (Smore.getInstance().getSettings().isFeedInSettingsEnabled)
            {
                settingsItems.add(
                    SettingItem(
                        Smore.getInstance().getString(R.string.feed_title), Smore.getInstance().getString(R.string.check_balance_daily), R.drawable.ic_hand_star,
                        View.OnClickListener { FlowStack.goTo(FeedFragment.newInstance()) }
                    )
                )
            }

            return settingsItems
        }

        /**
         * Opens a dialog that lists every shared-preference entry as a checkbox and, on OK,
         * removes each checked key. Both loops walk the same sorted key set, so checkbox position
         * n matches the n-th key.
         */
        fun printPrefs() {
            val allEntries: Map<String?, *> = Smore.getInstance().getSharedPreferencesSmore().getAll()
            // TreeMap sorts the entries by key, giving one stable order that both the display loop
            // and the delete loop follow.
            val treeMap = TreeMap<String?, Any?>(allEntries)
            val keys = treeMap.keys
            val dialog: DialogAlertFragmentD = DialogAlertFragmentD.newInstance("Shared Preferences", "Check to delete", "Delete", "Cancel", null, { })
            // The callback is registered before the checkboxes are added, but it runs only when
            // the user confirms, after all of them exist.
            dialog.setOkCallback {
                var currentIndex = 0
                for (name in keys) {
                    if (dialog.isChecked(currentIndex++)) {

                        // Each checked key gets its own edit and apply, so the removals are
                        // written one at a time and asynchronously.
                        Smore.getInstance().getSharedPreferencesSmore().edit().also {
                            it!!.remove(name)
                            it.apply()
                        }
                    }
                }
            }
            for (name in keys) {
                val value = allEntries[name]
                // %5.20s left-pads values shorter than five characters and cuts longer ones to 20
                // characters, so "abc" shows as "  abc". The value is looked up in the unsorted
                // map, but by the same key.
                dialog.addCheckBox("$name: " + String.format("%5.20s", value.toString()))
            }
            FlowStack.goTo(dialog)
        }

        /**
         * Always throws a RuntimeException, which ends the caller unless it catches it.
         */
        fun crash() {
            throw RuntimeException("WE CRASHED ON PURPOSE")
        }
    }

    /**
     * Reads the stream line by line and joins the lines without separators, so "a\nb" becomes
     * "ab". Closing the reader also closes the stream, and this happens only when reading finishes
     * without an exception.
     */
    @Throws(Exception::class)
    fun convertStreamToString(`is`: InputStream): String {
        val reader = BufferedReader(InputStreamReader(`is`))
        val sb = StringBuilder()
        var line: String? = null

        while (reader.readLine().also { line = it } != null) {
            sb.append(line)
        }

        reader.close()
        return sb.toString()
    }
}

/*
 * Adds a search button to the lockscreen icon row and a search overlay to the activity content,
 * but only when search is enabled. The button toggles the overlay, hiding the other items through
 * the shared icons object before opening it. A query can be sent by tapping the overlay's search
 * icon or pressing the keyboard's Go action. Either way it goes to searchForItem, which unlocks
 * into a web search and then empties the field.
 */
package com.syverex.SmoreApp.firstscreen.lockscreenitems

import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import com.syverex.SmoreApp.AbstractLockscreenIcons
import com.syverex.SmoreApp.LockscreenIcons
import com.syverex.SmoreApp.LockscreenItem
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.Util
import com.syverex.SmoreApp.style
import com.syverex.SmoreApp.styleOverlay

class SearchLockscreenItem : LockscreenItem {

    private var searchContainerView: View? = null
    private var searchButton: ImageView? = null
    private var icons: LockscreenIcons? = null

    /**
     * When search is disabled nothing is built. The fields stay null and hide does nothing.
     */
    override suspend fun render(icons: AbstractLockscreenIcons) {
        this.icons = icons as LockscreenIcons
        val activity: AppCompatActivity = icons.activity!!
        val container: ViewGroup = icons.container!!
        if (Util.isSearchEnabled()) {
            val inflater = LayoutInflater.from(activity)
            // Inflate popup search layout
            searchButton = ImageView(activity)
            searchContainerView = inflater.inflate(R.layout.lockscreen_search_bar, null)
            val searchIcon: Drawable? =
                AppCompatResources.getDrawable(activity, R.drawable.ic_search_magnifier_glass)
            searchButton?.let {
                style(it)

                // isForceDarkAllowed only exists from API 29, hence the version check. Turning it
                // off stops the system from recolouring the icon under force dark.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    it.isForceDarkAllowed = false
                }

                it.setImageDrawable(searchIcon)
                it.visibility = View.VISIBLE
                container.addView(it)
            }

            searchContainerView?.let { searchView: View ->
                val closeButton = searchView.findViewById<ImageView>(R.id.search_close)
                styleOverlay(searchView)
                // The overlay was inflated with no parent, so it gets its layout params from the
                // content root here.
                activity.findViewById<ViewGroup>(R.id.content).addView(searchContainerView)
                searchButton?.setOnClickListener {
                    if (searchView.visibility == View.VISIBLE) {
                        searchView.visibility = View.GONE
                    } else {
                        // Other items are hidden first, so only this overlay is open after the
                        // click.
                        icons.hideAll()
                        searchView.visibility = View.VISIBLE
                        FirebaseEvents.sendEventSearchAccessed()
                    }
                }
                closeButton.setOnClickListener { searchView.visibility = View.GONE }
                val editText = searchView.findViewById<EditText>(R.id.search_edit_text)
                val icon = searchView.findViewById<ImageView>(R.id.search_icon)
                icon.setOnClickListener { searchForItem(editText) }
                // Only the Go action is consumed. Returning false for any other action leaves it
                // to the default handling.
                editText.setOnEditorActionListener { _: TextView?, action: Int, _: KeyEvent? ->
                    if (action == EditorInfo.IME_ACTION_GO) {
                        searchForItem(editText)
                        return@setOnEditorActionListener true
                    }
                    false
                }
            }
        }
    }

    override fun hide() {
        searchContainerView?.visibility = View.GONE
    }

    /**
     * Uses the icons stored by render for the activity, so it relies on render having run first.
     */
    private fun searchForItem(searchEditText: EditText) {
        val searchEditable = searchEditText.text
        if (searchEditable != null) {
            val searchString = searchEditable.toString()
            // when not entering anything just pretend no app unlock here
            if (!TextUtils.isEmpty(searchString)) {
                Util.unlock(
                    icons?.activity, Util.getWebIntent(
                        icons?.activity,
                        Util.getSearchUrl(searchString)
                    )
                )
                FirebaseEvents.sendEventSearch(searchString, Util.getSearchDomain())

                // Throws if no app user is set, after the unlock and the event have already been
                // sent.
                Smore.getInstance().appUser!!.awardSearchIncentive()
            }
            // Cleared after every attempt, so the next opening starts with an empty field.
            searchEditable.clear()
        }
    }
}

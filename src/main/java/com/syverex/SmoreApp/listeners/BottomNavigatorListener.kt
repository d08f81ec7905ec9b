/*
 * Handles bottom navigation taps. The music item is handled here: new MusicFragment and
 * AbstractHomeFragment instances are passed to FlowStack.goToAndResetRoot. Every other item goes
 * to the base listener.
 */
package com.syverex.SmoreApp.listeners

import android.view.MenuItem

import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.BottomNavigatorListenerBase
import com.syverex.SmoreApp.MainActivity
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.fragments.AbstractHomeFragment
import com.syverex.SmoreApp.fragments.MusicFragment

class BottomNavigatorListener(activity: MainActivity) : BottomNavigatorListenerBase(activity) {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_music -> {
                FlowStack.goToAndResetRoot(activity, MusicFragment.newInstance(), AbstractHomeFragment.newInstance())
                // True reports this tap as handled by this listener, not by the base class.
                return true
            }

            else -> return super.onNavigationItemSelected(item)
        }
    }
}

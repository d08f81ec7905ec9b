package com.syverex.SmoreApp

import android.view.MenuItem
import com.eltedex.flowstack.FlowStack
import com.google.android.material.navigation.NavigationBarView
import com.syverex.SmoreApp.fragments.AbstractHomeFragment
import com.syverex.SmoreApp.fragments.DifferentialNavigator

/**
 * The bottom navigation's tabs: home makes the home screen the root, earn shows the earn screen
 * over home, redeem the redeem screen.
 */
open class BottomNavigatorListenerBase(val activity: MainActivity) : NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_home -> {
                FlowStack.setRoot(activity, AbstractHomeFragment.newInstance())
                return true
            }
            R.id.action_earnpoints -> {
                FlowStack.goToAndResetRoot(activity, DifferentialNavigator.getEarnFragment(), AbstractHomeFragment.newInstance())
                return true
            }
            R.id.action_redeem -> {
                activity.gotoRedeem()
                return true
            }
        }
        return false
    }
}

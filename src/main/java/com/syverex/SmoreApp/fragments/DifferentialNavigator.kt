/*
 * Companion implementation of DifferentialNavigatorAbstract that answers the transaction-or-music
 * request by selecting the music tab; setting selectedItemId runs the view's selection listener as
 * a tap would.
 */
package com.syverex.SmoreApp.fragments

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.redeeming.DifferentialNavigatorAbstract

class DifferentialNavigator {

    companion object : DifferentialNavigatorAbstract() {
        override fun selectAndGoToTransactionOrMusic(bottomNavigationView: BottomNavigationView) {
            bottomNavigationView.selectedItemId = R.id.action_music
        }
    }
}

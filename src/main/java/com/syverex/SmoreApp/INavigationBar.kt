package com.syverex.SmoreApp

import androidx.annotation.IdRes

/** The bottom navigation of the main activity. */
interface INavigationBar {
    fun showBottomNavigationView()
    fun hideBottomNavigationView()
    fun focusHomeInBottomNavigationView()
    fun selectBottomNavViewItem(@IdRes itemId: Int)
    fun gotoTransactionOrMusic()
}

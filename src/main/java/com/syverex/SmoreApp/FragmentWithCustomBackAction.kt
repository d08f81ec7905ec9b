package com.syverex.SmoreApp

/** A screen that handles the back button itself. */
interface FragmentWithCustomBackAction {
    fun onBackPressed()
}

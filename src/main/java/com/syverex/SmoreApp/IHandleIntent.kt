package com.syverex.SmoreApp

import android.net.Uri

/** What the main controller asks of the activity while it handles the launch intent. */
interface IHandleIntent {
    fun launchInitialFragment()
    fun startNewsWidgetService()
    fun handleAction(action: String, intentData: Uri, paths: List<String>?, pathSegments: List<String?>)
}

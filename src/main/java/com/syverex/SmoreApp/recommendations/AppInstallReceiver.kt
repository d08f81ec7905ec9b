/*
 * Passes the package name from each package-added broadcast to RecsHelper, which reports the
 * install only for apps clicked as recommendations.
 */
package com.syverex.SmoreApp.recommendations

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class AppInstallReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if(intent?.action == Intent.ACTION_PACKAGE_ADDED && intent.data != null) {
            val appId = intent.data.toString().replace("package:", "")
            RecsHelper.instance.sendRecommendedApp(appId)
        }
    }
}

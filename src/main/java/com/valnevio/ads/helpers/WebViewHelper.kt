/*
 * Reports whether the device declares the WebView system feature; a NameNotFoundException is
 * logged and treated as unavailable.
 */
package com.valnevio.ads.helpers

import android.content.pm.PackageManager

import timber.log.Timber.Forest

internal fun isWebViewAvailable(packageManager: PackageManager): Boolean =
    try {
        packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW)
    } catch (e: PackageManager.NameNotFoundException) {
        Forest.e("WebView is not available")
        false
    }

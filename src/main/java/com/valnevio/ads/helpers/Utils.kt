/*
 * Fills placeholder tokens in a template string with cached app, device and user values from
 * DataHelper and SPrefsHelper. A token whose source has not been populated is replaced by that
 * value as it stands, for example an empty advertising id.
 */
package com.valnevio.ads.helpers

internal object Utils {
    /**
     * Matching ignores case, so "{aaid}" is replaced too. The replacements run in sequence, so a
     * substituted value that contains a later token is itself replaced.
     */
    fun replacePlaceHolders(text: String) =
        text.replace("{AAID}", DataHelper.advertisingId, true)
            .replace("{APP_ID}", DataHelper.packageName, true)
            .replace("{APP_VERSION}", DataHelper.versionName, true)
            .replace("{USER_ID}", SPrefsHelper.getUserUuid(), true)
            .replace("{sourcename}", SPrefsHelper.referrerUrl, true)
}

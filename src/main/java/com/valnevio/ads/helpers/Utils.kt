package com.valnevio.ads.helpers

internal object Utils {
    /**
     * Tokens match ignoring case, so "{aaid}" is also replaced. Values not fetched yet become
     * empty strings.
     */
    fun String.replacePlaceHolders() =
        replace("{AAID}", DataHelper.advertisingId, true)
            .replace("{APP_ID}", DataHelper.packageName, true)
            .replace("{APP_VERSION}", DataHelper.versionName, true)
            .replace("{USER_ID}", SPrefsHelper.userUuid, true)
            .replace("{sourcename}", SPrefsHelper.referrerUrl, true)
}

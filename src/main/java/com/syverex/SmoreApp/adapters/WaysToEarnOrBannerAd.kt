/*
 * Holds one row that is an earn type, a banner ad or a top-score entry; every field defaults to
 * null or false.
 */
package com.syverex.SmoreApp.adapters

import com.valnevio.livedata.earn.EarnTypes

internal data class WaysToEarnOrBannerAd(val earnType: EarnTypes? = null, val isBannerAd: Boolean = false, val isTopScore: Boolean = false)

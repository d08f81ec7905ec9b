package com.valnevio.ads.models

import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.helpers.AdSdk

/**
 * Data class to track user clicks on an ad
 *
 * @property adSdk      The ad sdk of the ad
 * @property adType     The ad type of the ad
 * @property firstClickTime The time of the first click
 * @property numberOfClicks The number of clicks
 */
data class UserClickData(val adSdk: AdSdk, val adType: AdTypes, val firstClickTime: Long, var numberOfClicks: Int)

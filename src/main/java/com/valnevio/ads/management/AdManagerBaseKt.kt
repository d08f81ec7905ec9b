/*
 * Shared log tag for the ad manager's debug output.
 */
package com.valnevio.ads.management

const val AD_STALKER = "Ad_Stalker"

/*
 * Immutable description of one ad: network, type, uuid, optional URL and backup flag.
 */
package com.valnevio.ads.models

import com.valnevio.ads.enums.AdTypes

data class AdmixesAd(
    val networkName: String,
    val type: AdTypes,
    val uuid: String,
    val url: String?=null,
    val isBackup:Boolean= false
)

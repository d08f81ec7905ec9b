/*
 * Holds a custom HTML ad with its snippet and base URL from the DTO parameters; a null
 * code_snippet makes construction throw NullPointerException.
 */
package com.syverex.SmoreApp.firstscreen.ads.data_holders

import com.syverex.SmoreApp.data.model.AdNetworkDTO

data class HTMLDataWrapper(val adNetworkDTO: AdNetworkDTO, val placementSource: String) : AdDataWrapper(adNetworkDTO, placementSource) {
    val htmlCode: String = adNetworkDTO.parameters.code_snippet!!
    val baseDomain = adNetworkDTO.parameters.base_url

    override fun getNetworkName(): String {
        return "VALNEVIO_CUSTOM_NETWORK"
    }
}

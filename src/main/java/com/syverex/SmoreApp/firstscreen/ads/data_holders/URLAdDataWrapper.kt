/*
 * Ad holder that exposes the DTO's api_url as url; a null api_url makes construction throw
 * NullPointerException.
 */
package com.syverex.SmoreApp.firstscreen.ads.data_holders

import com.syverex.SmoreApp.data.model.AdNetworkDTO

data class URLAdDataWrapper(val adNetworkDTO: AdNetworkDTO, val placementSource: String) : AdDataWrapper(adNetworkDTO, placementSource) {
    val url: String = adNetworkDTO.parameters.api_url!!

    override fun getNetworkName(): String {
        return "URL_AD"
    }
}

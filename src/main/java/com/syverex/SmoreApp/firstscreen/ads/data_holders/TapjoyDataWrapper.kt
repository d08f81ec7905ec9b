/*
 * Ad holder with a required placement_id; as a data class, equality uses only the DTO and
 * placement source, not the expiry deadline.
 */
package com.syverex.SmoreApp.firstscreen.ads.data_holders

import com.syverex.SmoreApp.data.model.AdNetworkDTO

data class TapjoyDataWrapper(val adNetworkDTO: AdNetworkDTO, val placementSource: String) : AdDataWrapper(adNetworkDTO, placementSource) {

    val placementId: String = adNetworkDTO.parameters.placement_id!!

    override fun getNetworkName(): String {
        return "TAPJOY"
    }

}

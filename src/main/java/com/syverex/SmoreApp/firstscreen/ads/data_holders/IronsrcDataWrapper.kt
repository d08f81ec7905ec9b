/*
 * Ad holder carrying an ad unit and placement from the DTO parameters; ad_unit must be non-null,
 * while placement is taken as is.
 */
package com.syverex.SmoreApp.firstscreen.ads.data_holders

import com.syverex.SmoreApp.data.model.AdNetworkDTO

data class IronsrcDataWrapper(val adNetworkDTO: AdNetworkDTO, val placementSource: String) :
    AdDataWrapper(adNetworkDTO,placementSource) {

        val adUnit : String  = adNetworkDTO.parameters.ad_unit!!
        val placement  = adNetworkDTO.parameters.placement

    override fun getNetworkName(): String {
        return "IRONSOURCE"
    }

}

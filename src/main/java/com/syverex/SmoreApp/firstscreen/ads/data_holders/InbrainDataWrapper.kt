/*
 * Ad holder whose type is supplied by the caller rather than read from the DTO; a null
 * placement_id makes construction throw NullPointerException.
 */
package com.syverex.SmoreApp.firstscreen.ads.data_holders

import com.syverex.SmoreApp.data.model.AdNetworkDTO
import com.syverex.SmoreApp.firstscreen.ads.AdEnums

data class InbrainDataWrapper(override val type: AdEnums.AdTypes, val adNetworkDTO: AdNetworkDTO, val placementSource: String) : AdDataWrapper(adNetworkDTO, placementSource) {

    val placementId: String = adNetworkDTO.parameters.placement_id!!

    override fun getNetworkName(): String {
        return "INBRAIN"
    }

}

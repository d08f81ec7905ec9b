/*
 * Ad holder that builds a ready-to-use snippet at construction: every [UNIQUEUSERID] and
 * [PLACEMENTNAME] marker in code_snippet is replaced by the current user's uuid and the placement
 * source.
 */
package com.syverex.SmoreApp.firstscreen.ads.data_holders

import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.model.AdNetworkDTO
import com.syverex.SmoreApp.firstscreen.ads.AdEnums

data class RevUDataWrapper(override val type: AdEnums.AdTypes, val adNetworkDTO: AdNetworkDTO, val placementSource: String) : AdDataWrapper(adNetworkDTO, placementSource) {

    val placementId: String;
    val snippet: String;

    init {
        placementId = adNetworkDTO.parameters.placement_id!!
        val code_snippet = adNetworkDTO.parameters.code_snippet!!;
        // With no app user or identity the uuid is empty, so the user marker is removed rather
        // than left in the snippet.
        val uuid = Smore.getInstance().appUser?.identity?.uuid ?: ""
        val filledSnippet = code_snippet.replace("[UNIQUEUSERID]", uuid)
        snippet = filledSnippet.replace("[PLACEMENTNAME]", placementSource)
    }

    override fun getNetworkName(): String {
        return "REVU"
    }
}

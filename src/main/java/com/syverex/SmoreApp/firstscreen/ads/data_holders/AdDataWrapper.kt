/*
 * Base for ad holders built from an AdNetworkDTO: it reads the ad type and duration override from
 * the DTO parameters and keeps a cache deadline in epoch milliseconds. Subclasses supply the
 * network name, which getAdReport joins with the type name.
 */
package com.syverex.SmoreApp.firstscreen.ads.data_holders

import com.syverex.SmoreApp.data.model.AdNetworkDTO
import com.syverex.SmoreApp.data.model.type
import com.syverex.SmoreApp.firstscreen.ads.AdEnums
import com.syverex.SmoreApp.firstscreen.ads.IAdWrapper
import java.util.concurrent.TimeUnit

abstract class AdDataWrapper(adNetworkDTO: AdNetworkDTO, placementSource : String) : IAdWrapper {

    /**
     * Subclasses that take a type in their constructor override this, and getAdReport then reports
     * their value instead of the DTO's.
     */
    open val type: AdEnums.AdTypes = adNetworkDTO.parameters.type()

    val adDuration: Int = adNetworkDTO.parameters.ad_duration_override

    // Cached ads expire after one hour unless a duration in seconds is given.
    private var cacheExpirationTimestamp = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1);
    /**
     * A null duration keeps the current deadline; otherwise the text is parsed as whole seconds,
     * so "30" gives now plus 30000 ms, and non-numeric text makes toInt throw
     * NumberFormatException.
     */
    override fun startCacheExpiration(duration: String?) {
        if(duration != null){
            val parseInt = duration!!.toInt()
            cacheExpirationTimestamp = System.currentTimeMillis() + parseInt * 1000;
        }
    }
    /**
     * Only a clock strictly past the deadline counts as expired, so the ad is still usable at the
     * exact deadline millisecond.
     */
    override fun isExpired(): Boolean {
        return System.currentTimeMillis() > cacheExpirationTimestamp;
    }

    override fun getExpirationTimestamp(): Long {
        return cacheExpirationTimestamp
    }

    override fun getAdReport(): String {
        return "${getNetworkName()} ${type.name}"
    }
}

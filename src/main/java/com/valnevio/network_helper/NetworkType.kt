/*
 * Singleton network kinds, where each VPN subtype names the transport carried under the VPN.
 */
package com.valnevio.network_helper

import androidx.annotation.Keep

@Keep
open class NetworkType {

    object MOBILE : NetworkType()
    object WIFI : NetworkType()
    object NONE : NetworkType()
    open class VPN : NetworkType() {
        object MOBILE : VPN()
        object WIFI : VPN()
        object UNDETERMINED : VPN()
    }

}

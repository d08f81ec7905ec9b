/*
 * Lazily builds one default Moshi instance on first access and shares it.
 */
package com.valnevio.livedata

import com.squareup.moshi.Moshi

object MoshiInstanceHolder {
    val instance: Moshi by lazy {
        Moshi.Builder().build()
    }
}

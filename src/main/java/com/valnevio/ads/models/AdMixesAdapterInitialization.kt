/*
 * Holds one integer, some, in an immutable data class.
 */
package com.valnevio.ads.models

data class AdMixesAdapterInitialization(val some: Int)

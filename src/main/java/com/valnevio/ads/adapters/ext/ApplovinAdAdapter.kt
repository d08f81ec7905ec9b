package com.valnevio.ads.adapters.ext

/**
 * Top-level constant, read without any class name.
 */
const val ApplovinAdLoadingTimeOut = 12

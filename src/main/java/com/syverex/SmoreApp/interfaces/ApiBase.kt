/*
 * Declares one setup hook through which an API type receives a Retrofit instance.
 */
package com.syverex.SmoreApp.interfaces

import retrofit2.Retrofit

interface ApiBase {
    fun initialize(retrofit: Retrofit)
}

/*
 * Returns a new empty list on each call, so no optional APIs are provided.
 */
package com.syverex.SmoreApp

import com.syverex.SmoreApp.interfaces.ApiBase

class OptionalApiProviderImpl {
    companion object : OptionalApiProvider() {
        public override fun provideApis(): MutableList<ApiBase> {
            return ArrayList()
        }
    }
}

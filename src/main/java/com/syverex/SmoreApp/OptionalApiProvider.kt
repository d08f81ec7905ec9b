package com.syverex.SmoreApp

import com.syverex.SmoreApp.interfaces.ApiBase

/**
 * A base class to provide optional apis.
 */
abstract class OptionalApiProvider {
    /**
     * An empty list means there are no optional APIs.
     */
    abstract fun provideApis() : List<ApiBase>
}

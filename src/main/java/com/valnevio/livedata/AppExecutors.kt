package com.valnevio.livedata

import com.valnevio.livedata.tools.AppExecutorsImpl

/**
 * The app-wide executors of the repositories: one instance, reached as `AppExecutors.instance`
 * or `AppExecutors.getInstance()`.
 */
class AppExecutors private constructor() : AppExecutorsImpl() {
    companion object {
        @get:JvmName("instance")
        val instance: AppExecutors by lazy { AppExecutors() }

        @JvmStatic
        fun getInstance(): AppExecutors = instance
    }
}

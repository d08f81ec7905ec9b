/*
 * Serves the remote onboarding configuration for a requested variant as LiveData of Resource,
 * using a NetworkBoundResource backed by the onboarding cache. Each call builds a new resource.
 * Data is fetched when the cache is empty, stale, or holds another variant, and fetched responses
 * are written back to the cache that observers read from.
 */
package com.valnevio.livedata.remoteonboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.valnevio.livedata.ApiResponse
import com.valnevio.livedata.AppExecutors
import com.valnevio.livedata.NetworkBoundResource
import com.valnevio.livedata.Resource
import com.valnevio.livedata.cache.SharedPreferencesCache
import com.syverex.SmoreApp.data.model.RemoteOnboardingResponse

class RemoteOnboardingRepository(
    private val appExecutors: AppExecutors,
    private val remoteOnboardingAPI: RemoteOnboardingApi,
    private val remoteOnboardingCache: SharedPreferencesCache<RemoteOnboardingResponse>
) {

    fun getRemoteOnboarding(variantName: String): LiveData<Resource<RemoteOnboardingResponse>> {
        return object : NetworkBoundResource<RemoteOnboardingResponse, RemoteOnboardingResponse>(
            appExecutors
        ) {
            override fun saveCallResult(item: RemoteOnboardingResponse) {
                remoteOnboardingCache.setCachedValue(item)
            }

            override fun shouldFetch(response: RemoteOnboardingResponse?): Boolean {
                // The null check comes first, so the later checks only run on a non-null response.
                // For example, if the cache holds variantName "A" and "B" is requested, a fetch
                // happens even when the cache is fresh.
                return response == null
                        || remoteOnboardingCache.shouldRefresh()
                        || response.data[0].settings.variantName != variantName
            }

            override fun loadFromLocalStorage(): LiveData<Resource<RemoteOnboardingResponse>> {
                return remoteOnboardingCache.cachedValueLiveData.map { data ->
                    Resource.Success(data)
                }
            }

            override fun createCall(): LiveData<ApiResponse<RemoteOnboardingResponse>> {
                return remoteOnboardingAPI.getOnboardingVariant(variantName)
            }
        }.asLiveData()
    }


    companion object {
        fun getInstance() = instance

        /**
         * Java callers get a static instance() getter, while Kotlin code and getInstance() read
         * the same lazy object. Creating it reads RemoteOnboardingApi.instance, so initialize must
         * be called first.
         */
        @JvmStatic
        @get:JvmName("instance")
        val instance by lazy {
            RemoteOnboardingRepository(
                AppExecutors.instance,
                RemoteOnboardingApi.instance,
                RemoteOnboardingCache.instance
            )
        }
    }
}

/*
 * Serves loyalty streak data as LiveData of Resource by joining the Retrofit API and the
 * SharedPreferences cache through NetworkBoundResource. Each call to getOffersResponseLiveData
 * builds a fresh resource whose hooks read the cached value and decide whether to fetch. The hooks
 * also call the day-streak endpoint for the given uuid and save the reply to the cache. The shared
 * instance is created lazily from the executor, API and cache singletons.
 */
package com.valnevio.livedata.loyalty

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.valnevio.livedata.ApiResponse
import com.valnevio.livedata.AppExecutors
import com.valnevio.livedata.NetworkBoundResource
import com.valnevio.livedata.Resource
import com.valnevio.livedata.cache.SharedPreferencesCache

class LoyaltyRepository(
    private val appExecutors: AppExecutors,
    private val loyaltyApi: LoyaltyApi,
    private val loyaltyCache: SharedPreferencesCache<LoyaltyResponse>
) {
    companion object {
        fun getInstance() = instance

        @get:JvmName("instance")
        public val instance: LoyaltyRepository by lazy {
            // LoyaltyApi.instance is lateinit, so the first access here must come after the API
            // has been initialized.
            LoyaltyRepository(AppExecutors.instance, LoyaltyApi.instance, LoyaltyCache.instance)
        }
    }

    fun getOffersResponseLiveData(uuid: String): LiveData<Resource<LoyaltyResponse>> {
        return object : NetworkBoundResource<LoyaltyResponse, LoyaltyResponse>(appExecutors) {
            override fun saveCallResult(item: LoyaltyResponse) {
                loyaltyCache.setCachedValue(item)
            }

            /**
             * Fetches when nothing is cached, or when the cache reports that it should refresh
             * even though a value exists.
             */
            override fun shouldFetch(response: LoyaltyResponse?): Boolean {
                return response == null || loyaltyCache.shouldRefresh()
            }

            override fun loadFromLocalStorage(): LiveData<Resource<LoyaltyResponse>> {
                return loyaltyCache.cachedValueLiveData.map { Resource.Success(it) }
            }

            override fun createCall(): LiveData<ApiResponse<LoyaltyResponse>> {
                return loyaltyApi.checkLoyalty(uuid)
            }
        }.asLiveData()
    }
}

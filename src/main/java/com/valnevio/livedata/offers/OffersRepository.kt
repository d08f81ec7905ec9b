/*
 * Serves offers for a uuid as LiveData of Resource, combining a shared-preferences cache with a
 * network call through NetworkBoundResource. The cache supplies the stored response, while the
 * fetch decision, the call and the storing of results are supplied by the anonymous subclass's
 * overrides. A lazily built singleton wires in the app-wide executors, API and cache.
 */
package com.valnevio.livedata.offers

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.valnevio.livedata.ApiResponse
import com.valnevio.livedata.AppExecutors
import com.valnevio.livedata.NetworkBoundResource
import com.valnevio.livedata.Resource
import com.valnevio.livedata.cache.SharedPreferencesCache

class OffersRepository(
        private val appExecutors: AppExecutors,
        private val offersApi: OffersApi,
        private val offersCache: SharedPreferencesCache<OffersResponse>
) {

    companion object {
        fun getInstance() = instance

        /**
         * Without this name, the property getter would compile to getInstance() and clash with the
         * function above.
         */
        @get:JvmName("instance")
        val instance: OffersRepository by lazy {
            OffersRepository(AppExecutors.instance, OffersApi.instance, OffersCache.instance)
        }
    }

    fun getOffersResponseLiveData(uuid: String): LiveData<Resource<OffersResponse>> {
        return object : NetworkBoundResource<OffersResponse, OffersResponse>(appExecutors) {
            override fun saveCallResult(item: OffersResponse) {
                offersCache.cachedValue = item
            }

            /**
             * Fetches when nothing is cached or the cache reports it needs refreshing; otherwise
             * the cached value is served as is.
             */
            override fun shouldFetch(response: OffersResponse?) =
                    response == null ||
                            offersCache.shouldRefresh()

            /**
             * Every cached emission is wrapped as Success, so this source itself never reports
             * loading or error.
             */
            override fun loadFromLocalStorage(): LiveData<Resource<OffersResponse>> =
                    offersCache.cachedValueLiveData.map { Resource.Success(it) }

            override fun createCall(): LiveData<ApiResponse<OffersResponse>> =
                    offersApi.getShopOffersLiveData(uuid)
        }.asLiveData()
    }
}

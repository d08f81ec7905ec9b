/*
 * Serves the daily trends response as LiveData by driving a NetworkBoundResource. The cached
 * String is loaded, and a network call is made when shouldFetch decides the cache cannot answer
 * this day and location. A successful response is written to the shared-preferences cache, and the
 * query it answered is recorded in memory. A later request for another day or location therefore
 * fetches again.
 */
package com.valnevio.livedata.googletrends

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.valnevio.livedata.ApiResponse
import com.valnevio.livedata.AppExecutors
import com.valnevio.livedata.NetworkBoundResource
import com.valnevio.livedata.Resource
import com.valnevio.livedata.cache.SharedPreferencesCache

class GoogleTrendsRepository(
        private val appExecutors: AppExecutors,
        private val googleTrendsApi: GoogleTrendsApi,
        private val googleTrendsCache: SharedPreferencesCache<String>
) {
    @Volatile
    private var cachedQuery: Pair<String, String>? = null
    companion object {
        /**
         * Returns the same lazily built repository as the instance property.
         */
        fun getInstance() = instance

        @get:JvmName("instance")
        val instance: GoogleTrendsRepository by lazy {
            GoogleTrendsRepository(
                    AppExecutors.instance,
                    GoogleTrendsApi.instance,
                    GoogleTrendsCache.instance
            )
        }
    }

    fun getReadNewsArticlesResource(
            estimatedDay: String,
            location: String
    ): LiveData<Resource<String>> {
        return object : NetworkBoundResource<String, String>(appExecutors) {
            override fun saveCallResult(item: String) {
                googleTrendsCache.setCachedValue(item)
                cachedQuery = estimatedDay to location
            }

            /**
             * Fetch when nothing is cached, when the cached value was stored for another day or
             * location, or when the cache reports it is due for refresh.
             */
            override fun shouldFetch(data: String?): Boolean {
                return data == null || cachedQuery != (estimatedDay to location) ||
                        googleTrendsCache.shouldRefresh()
            }

            override fun loadFromLocalStorage(): LiveData<Resource<String>> =
                    googleTrendsCache.getCachedValueLiveData().map {
                        Resource.Success(it)
                    }

            override fun createCall(): LiveData<ApiResponse<String>> =
                    googleTrendsApi.getGoogleTrends(estimatedDay, location)
        }.asLiveData()
    }
}

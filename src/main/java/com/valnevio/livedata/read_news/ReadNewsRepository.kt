/*
 * Serves read-news articles for a uuid as LiveData of Resource through a NetworkBoundResource. A
 * SharedPreferences cache both stores fetched responses and feeds observers, and it reports
 * staleness through shouldRefresh. A shared tick LiveData sits in front of every request, and
 * forceRefresh rebuilds each resource by resetting the cache timestamp and then emitting a new
 * tick.
 */
package com.valnevio.livedata.read_news

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.MutableLiveData
import com.valnevio.livedata.ApiResponse
import com.valnevio.livedata.AppExecutors
import com.valnevio.livedata.NetworkBoundResource
import com.valnevio.livedata.Resource
import com.valnevio.livedata.cache.SharedPreferencesCache

class ReadNewsRepository(
    private val appExecutors: AppExecutors,
    private val readNewsApi: ReadNewsApi,
    private val readNewsCache: SharedPreferencesCache<ReadNewsArticlesResponse>
) {
    /**
     * All uuids share this tick, so one forceRefresh rebuilds the resource behind every returned
     * LiveData. Starting with a value lets switchMap build the first resource as soon as the
     * result is observed.
     */
    private val forceRefreshTick = MutableLiveData(System.currentTimeMillis())

    private fun getReadNewsArticlesResource(uuid: String): LiveData<Resource<ReadNewsArticlesResponse>> {
        return object : NetworkBoundResource<ReadNewsArticlesResponse, ReadNewsArticlesResponse>(
            appExecutors
        ) {
            override fun saveCallResult(item: ReadNewsArticlesResponse) {
                readNewsCache.setCachedValue(item)
            }

            override fun shouldFetch(response: ReadNewsArticlesResponse?): Boolean {
                // A fetch happens when nothing is cached yet or when the cache reports its entry
                // stale.
                return response == null || readNewsCache.shouldRefresh()
            }

            override fun loadFromLocalStorage(): LiveData<Resource<ReadNewsArticlesResponse>> {
                return readNewsCache.cachedValueLiveData.map { data ->
                    Resource.Success(data)
                }
            }

            override fun createCall(): LiveData<ApiResponse<ReadNewsArticlesResponse>> {
                return readNewsApi.readNewsArticles(uuid)
            }
        }.asLiveData()
    }

    //Every new value of forceRefreshTick switches to a freshly created resource.
    fun getReadNewsArticlesResponse(uuid: String): LiveData<Resource<ReadNewsArticlesResponse>> {
        return forceRefreshTick.switchMap {
            getReadNewsArticlesResource(uuid)
        }
    }

    fun forceRefresh() {
        readNewsCache.resetTimestamp()
        // The reset runs before the tick, so the resource built for the new tick already sees the
        // reset timestamp. Setting value must happen on the main thread.
        forceRefreshTick.value = System.currentTimeMillis()
    }

    companion object {
        val instance by lazy {
            ReadNewsRepository(
                AppExecutors.instance,
                ReadNewsApi.instance,
                ReadNewsCache.instance
            )
        }
    }
}

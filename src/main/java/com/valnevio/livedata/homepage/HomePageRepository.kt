package com.valnevio.livedata.homepage

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.valnevio.livedata.ApiResponse
import com.valnevio.livedata.AppExecutors
import com.valnevio.livedata.NetworkBoundResource
import com.valnevio.livedata.Resource
import com.valnevio.livedata.cache.SharedPreferencesCache

class HomePageRepository(private val appExecutors: AppExecutors, private val homePageApi: HomePageApi, private val homePageCache: SharedPreferencesCache<HomePageResponse>) {

    companion object {
        fun getInstance() = instance


        /**
         * Built lazily on first access. isAvailable goes through this instance, so calling it
         * creates the repository.
         */
        @get:JvmName("instance")
        val instance: HomePageRepository by lazy { HomePageRepository(AppExecutors.getInstance(), HomePageApi.getInstance(), HomePageCache.getInstance()) }

        /**
         * True when the cache holds a response with ways_to_earn set, a usable warning message, or
         * a recommendation list that is not empty. A null recommendation list also counts as
         * available, because null != true.
         */
        fun isAvailable(): Boolean {
            if (instance.homePageCache.getCachedValue() != null) {
                val response: HomePageResponse = instance.homePageCache.getCachedValue()!!
                if (response.data.ways_to_earn) {
                    return true
                }
                if (isMessageAvailable(response)) {
                    return true
                }
                if (response.data.recommendation?.isEmpty() != true) {
                    return true
                }
                return false
            } else {
                return false
            }
        }

        private fun isMessageAvailable(response: HomePageResponse): Boolean {
            if (response.data.warning_message == null) return false
            val message = response.data.warning_message!!
            // False only when link, title and message are all null or empty. Any single non-empty
            // field makes the message available.
            return !(message.link.isNullOrEmpty() && message.title.isNullOrEmpty() && message.message.isNullOrEmpty())
        }
    }


    fun getHomePageResponseLiveData(): LiveData<Resource<HomePageResponse>> =
            object : NetworkBoundResource<HomePageResponse, HomePageResponse>(appExecutors) {
                /**
                 * Called to save the result of the API response into the cache.
                 *
                 * @param item The result of the network request.
                 */
                override fun saveCallResult(item: HomePageResponse) {
                    homePageCache.setCachedValue(item)
                }

                /**
                 * Called with the cached data to decide whether to fetch
                 * potentially updated data from the network.
                 *
                 * @param data The data that was loaded from the cache
                 * @return True if there is no cached data or the cache needs a refresh.
                 */
                override fun shouldFetch(data: HomePageResponse?): Boolean = data == null || (homePageCache.shouldRefresh())

                /**
                 * Called to create the API call.
                 *
                 * @return LiveData of ApiResponse model
                 */
                override fun createCall(): LiveData<ApiResponse<HomePageResponse>> = homePageApi.getHomePage()

                override fun loadFromLocalStorage(): LiveData<Resource<HomePageResponse>> {
                    return homePageCache.getCachedValueLiveData().map {
                        Resource.Success(it)
                    }
                }
            }.asLiveData()


}

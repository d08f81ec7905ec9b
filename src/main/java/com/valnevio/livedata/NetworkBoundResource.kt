/*
 * Publishes one MediatorLiveData of Resource states backed by local storage and, when a subclass
 * hook allows it, the network. Construction emits Loading, reads local storage once, and then
 * either relays storage as Success or starts the network call while relaying stored data as
 * Loading. A successful response is saved on the disk executor, and a fresh storage LiveData is
 * then relayed as Success on the main thread. An empty response reloads storage, and an error
 * re-relays the original storage source as Error.
 */
package com.valnevio.livedata

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import timber.log.Timber

/**
 * A generic class that can provide a resource backed by both local storage and the network.
 *
 * @param ResultType type of the data kept in local storage
 * @param RequestType type of the data returned by the network call
 */
abstract class NetworkBoundResource<ResultType, RequestType> @MainThread constructor(
        private val appExecutors: AppExecutors) {

    /**
     * The single output that every callback writes to, directly or through setValue.
     */
    private val result = MediatorLiveData<Resource<ResultType>>()

    init {
        // Gives observers a state at once, before storage has answered.
        result.value = Resource.Loading(null)
        val dbSource = loadFromLocalStorage()
        // The first storage emission only chooses a strategy, so the source is removed at once and
        // later emissions cannot re-run the choice.
        result.addSource(dbSource) { newData ->
            result.removeSource(dbSource)
            Timber.d("nbres: evaluate data source fetch strategy, $this")
            if (shouldFetch(newData?.data)) {
                Timber.d("nbres: evaluate fetch from network, $this")
                fetchFromNetwork(dbSource)
            } else {
                Timber.d("nbres: evaluate fetch from local, $this")
                // Re-adding the source makes it redeliver its latest value, and every later
                // storage update then becomes Success.
                result.addSource(dbSource) { v ->
                    Timber.d("nbres: fetched from local, no network, $this")
                    setValue(Resource.Success(v?.data))
                }
            }
        }
    }

    @MainThread
    internal fun setValue(newValue: Resource<ResultType>?) {
        // Uses data class equality, so a second Success(x) with equal data is dropped rather than
        // re-emitted.
        if (result.value != newValue) {
            Timber.d("nbres: setting new value $newValue: for $this")
            result.value = newValue
        } else {
            Timber.d("nbres: skipping same value $newValue: for $this")
        }
    }

    private fun fetchFromNetwork(dbSource: LiveData<Resource<ResultType>>) {
        val apiResponse = createCall()
        Timber.d("nbres: create network call, $this")
        // we re-attach disk as a new source,
        // it will dispatch its latest value:
        // forcing UI to re-render
        result.addSource(dbSource) { newData ->
            Timber.d("nbres: re-attach db source before network, $this")
            // While the call is pending, storage updates appear as Loading that still carries the
            // cached data.
            setValue(Resource.Loading(newData?.data))
        }

        result.addSource(apiResponse) { response ->
            Timber.d("nbres: network call executed, $this")
            // Both sources are detached before handling the outcome, so no stale storage emission
            // can overwrite it; dbSource is re-added only on error.
            result.removeSource(apiResponse)
            result.removeSource(dbSource)
            when (response) {
                is ApiSuccessResponse -> {
                    Timber.d("nbres: network call success, $this")
                    // Saving runs on the disk executor because saveCallResult is a worker-thread
                    // hook, and result is only touched after hopping back to the main thread.
                    appExecutors.diskIO().execute {
                        Timber.d("nbres: network call success save, $this")
                        saveCallResult(processResponse(response))
                        appExecutors.mainThread().execute {
                            Timber.d("nbres: reAttachLocalStorage after network success, $this")
                            // we specially request a new live data,
                            // otherwise we will get immediately last cached value,
                            // which may not be updated with latest results received from network.
                            result.addSource(loadFromLocalStorage()) { newData ->
                                Timber.d("nbres: setLatestFromLocalStorage after network success, $this")
                                setValue(Resource.Success(newData?.data))
                            }
                        }
                    }
                }

                is ApiEmptyResponse -> {
                    // The callback could run off the main thread, so attaching the source is
                    // posted to the main thread.
                    appExecutors.mainThread().execute {
                        Timber.d("nbres: network call empty, $this")
                        // reload from disk whatever we had
                        result.addSource(loadFromLocalStorage()) { newData ->
                            Timber.d("nbres: network call empty re-fetched, $this")
                            setValue(Resource.Success(newData?.data))
                        }
                    }
                }

                is ApiErrorResponse -> {
                    Timber.d("nbres: network call error, $this")
                    // The hook runs before Error is emitted; its default body does nothing.
                    onFetchFailed(response)
                    result.addSource(dbSource) { newData ->
                        Timber.d("nbres: network call error propagate, $this")
                        // Error keeps the cached storage data alongside the throwable.
                        setValue(Resource.Error(newData?.data, response.error))
                    }
                }
            }
        }
    }

    fun asLiveData(): MediatorLiveData<Resource<ResultType>> {
        // Returns the mediator itself, so callers receive the same mutable instance.
        return result
    }

    @WorkerThread
    protected open fun processResponse(response: ApiSuccessResponse<RequestType>): RequestType {
        // By default the body is saved unchanged; an override can transform it on the worker
        // thread first.
        return response.body
    }

    @WorkerThread
    protected abstract fun saveCallResult(item: RequestType)

    @MainThread
    protected abstract fun shouldFetch(data: ResultType?): Boolean

    @MainThread
    protected abstract fun loadFromLocalStorage(): LiveData<Resource<ResultType>>

    @MainThread
    protected abstract fun createCall(): LiveData<ApiResponse<RequestType>>

    protected open fun onFetchFailed(response: ApiErrorResponse<RequestType>) {
    }
}

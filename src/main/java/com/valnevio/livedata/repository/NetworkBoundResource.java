package com.valnevio.livedata.repository;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.valnevio.livedata.api.ApiResponse;
import com.valnevio.livedata.api.Resource;
import com.valnevio.livedata.tools.AppExecutors;

/**
 * Emits loading first, then the db value. It then either publishes the db value as success or
 * fetches from the network, saves the response and republishes the reloaded db value.
 */
public abstract class NetworkBoundResource<ResultType, RequestType> {

    private final AppExecutors appExecutors;

    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

    /**
     * Must be constructed on the main thread because setValue() is used here.
     */
    @MainThread
    public NetworkBoundResource(AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
        result.setValue(Resource.loading(null));
    }
    
    @MainThread
    private void fetchFromNetwork(final LiveData<Resource<ResultType>> dbSource) {
        
        // While the request is pending, every db emission is republished as loading with that
        // data.
        final LiveData<ApiResponse<RequestType>> apiResponse = createCall();
        // we re-attach dbSource as a new source, it will dispatch its latest value quickly

        result.addSource(dbSource, new Observer<Resource<ResultType>>() {
            @Override
            public void onChanged(@Nullable Resource<ResultType> resourceType) {
                result.setValue(Resource.loading(resourceType));
            }
        });
        
        result.addSource(apiResponse, new Observer<ApiResponse<RequestType>>() {
            @Override
            public void onChanged(@Nullable final ApiResponse<RequestType> newResponse) {

                // Both sources are removed on the first response, so only one network response is
                // ever handled.
                result.removeSource(apiResponse);
                result.removeSource(dbSource);
                //noinspection ConstantConditions
                if (newResponse.isSuccessful()) {
                    final RequestType item = processResponse(newResponse);

                    // When verifyNetworkResponse() rejects the item, it is not saved. The error
                    // carries getApiResponseErrorDescription() together with the cached db value.
                    if(verifyNetworkResponse(item)) {
                        // Saving runs on the disk IO thread, and the reload is posted to the main
                        // thread only after saving returns. This order lets loadFromDb() see the
                        // new data.
                        appExecutors.diskIO().execute(() -> {
                            saveCallResult(item);
                            appExecutors.mainThread().execute(() -> {
                                LiveData<Resource<ResultType>> source = loadFromDb();

                                // we specially request a new live data,
                                // otherwise we will get immediately last cached value,
                                // which may not be updated with latest results received from network.
                                result.addSource(source, new Observer<Resource<ResultType>>() {
                                    @Override
                                    public void onChanged(@Nullable Resource<ResultType> resourceType) {
                                        result.setValue(Resource.success(resourceType));
                                    }
                                });
                            });
                        });
                    } else {
                        result.addSource(dbSource, new Observer<Resource<ResultType>>() {
                            @Override
                            public void onChanged(@Nullable Resource<ResultType> resourceType) {
                                result.setValue(Resource.error(getApiResponseErrorDescription(item), resourceType));
                            }
                        });

                    }
                } else {
                    // On a failed request the cached data is still delivered, as the payload of
                    // the error.
                    result.addSource(dbSource, new Observer<Resource<ResultType>>() {
                        @Override
                        public void onChanged(@Nullable Resource<ResultType> resourceType) {
                            result.setValue(Resource.error(newResponse.errorMessage, resourceType));
                        }
                    });
                }
            }
        });
    }
    
    /**
     * Returns a LiveData, which posts a loading state first. Then it loads data from db and, if {@link #shouldFetch(Resource)}
     * says so, fetches fresh data from network; otherwise it posts the db data as success.
     *
     * @return LiveData object
     */
    public LiveData<Resource<ResultType>> asLiveData() {
        // dbSource is observed once to decide whether to fetch, then removed. It is re-added on
        // whichever path follows.
        final LiveData<Resource<ResultType>> dbSource = loadFromDb();

        result.addSource(dbSource, new Observer<Resource<ResultType>>() {
            @Override
            public void onChanged(@Nullable Resource<ResultType> data) {
                result.removeSource(dbSource);
                if (shouldFetch(data)) {
                    fetchFromNetwork(dbSource);
                } else {
                    result.addSource(dbSource, new Observer<Resource<ResultType>>() {
                        @Override
                        public void onChanged(@Nullable Resource<ResultType> resourceType) {
                            result.setValue(Resource.success(resourceType));
                        }
                    });
                }
            }
        });
        return result;
    }

    /**
     * Extracts the body from the Http response.
     *
     * @param response Response received from server
     * @return Response body itself
     */
    @WorkerThread
    private RequestType processResponse(ApiResponse<RequestType> response) {
        return response.body;
    }

    /**
     * Checks whether we need to perform network call to fetch new data.
     *
     * @param data data loaded from db
     * @return true if fresh data should be fetched from network
     */
    @MainThread
    protected abstract boolean shouldFetch(@Nullable Resource<ResultType> data);

    /**
     * Calls to load data from db
     */
    @NonNull
    @MainThread
    protected abstract LiveData<Resource<ResultType>> loadFromDb();

    /**
     * Creates network call which will be performed after data loaded from db, if needed (depending on {@link
     * #shouldFetch(Resource)}). Request call should return liveData of {@link ApiResponse} object which wraps response body inside.
     *
     * @return LiveData, posting response when request finished
     */
    @NonNull
    @MainThread
    protected abstract LiveData<ApiResponse<RequestType>> createCall();

    /**
     * Called to save the result of the API response into the database.
     *
     * @param item Result which should be saved into db
     */
    @WorkerThread
    protected abstract void saveCallResult(@NonNull RequestType item);

    /**
     * Accepts every response by default. Override to reject a body that parsed but is unusable.
     */
    protected boolean verifyNetworkResponse(RequestType item) {
        return true;
    }

    /**
     * Default error text for a rejected response is null.
     */
    protected String getApiResponseErrorDescription(RequestType item) {
        return null;
    }
}

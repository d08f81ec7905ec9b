/*
 * get decides from the declared return type of a service method. A bare SDK ApiResponse gets the
 * synchronous adapter. LiveData of either ApiResponse gets the LiveData adapter, whose sdk flag
 * picks which wrapper is built. Any other raw type returns null, and LiveData of anything else
 * throws. In both adapters, responseType is the ApiResponse type argument, so the converter parses
 * the body into that type.
 */
package com.valnevio.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets Retrofit services return {@code LiveData<ApiResponse<T>>}: the call starts when the LiveData
 * first becomes active and posts one ApiResponse. Serves both response families: the app's
 * {@link ApiResponse} and the SDK's {@link com.valnevio.livedata.api.ApiResponse}, which a service may
 * also return directly (the call then runs on the calling thread). Any other return type
 * ({@code Call}, suspend functions) is left to Retrofit.
 */
public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
        Class<?> raw = getRawType(returnType);
        if (raw == com.valnevio.livedata.api.ApiResponse.class) {
            return new SyncSdkAdapter<>(bodyType(returnType));
        }
        if (raw != LiveData.class) {
            // Returning null lets Retrofit ask the next registered factory or use its built-in
            // ones.
            return null;
        }
        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        Class<?> rawObservableType = getRawType(observableType);
        if (rawObservableType == ApiResponse.class) {
            return new LiveDataAdapter<>(bodyType(observableType), false);
        }
        if (rawObservableType == com.valnevio.livedata.api.ApiResponse.class) {
            return new LiveDataAdapter<>(bodyType(observableType), true);
        }
        // LiveData of any other element type fails when Retrofit builds the service method, not
        // when the call runs.
        throw new IllegalArgumentException("type must be ApiResponse");
    }

    /**
     * For ApiResponse<ResultModel> this returns ResultModel.
     */
    private static Type bodyType(Type type) {
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalArgumentException("ApiResponse must be parameterized");
        }
        return getParameterUpperBound(0, (ParameterizedType) type);
    }

    private static class LiveDataAdapter<R> implements CallAdapter<R, LiveData<Object>> {
        private final Type responseType;
        private final boolean sdk;

        LiveDataAdapter(Type responseType, boolean sdk) {
            this.responseType = responseType;
            this.sdk = sdk;
        }

        @NonNull
        @Override
        public Type responseType() {
            return responseType;
        }

        @NonNull
        @Override
        public LiveData<Object> adapt(@NonNull final Call<R> call) {
            return new LiveData<Object>() {
                // A Retrofit Call can run only once, so this flag enqueues it on the first
                // activation only. Later activations, after observers leave and return, keep the
                // value already posted.
                private final AtomicBoolean started = new AtomicBoolean(false);

                @Override
                protected void onActive() {
                    super.onActive();
                    if (started.compareAndSet(false, true)) {
                        call.enqueue(new Callback<R>() {
                            @Override
                            public void onResponse(@NonNull Call<R> call, @NonNull Response<R> response) {
                                // postValue may be called from any thread, so delivery does not
                                // depend on which executor Retrofit runs the callback on.
                                postValue(sdk ? new com.valnevio.livedata.api.ApiResponse<>(response) : ApiResponse.Companion.create(response));
                            }

                            @Override
                            public void onFailure(@NonNull Call<R> call, @NonNull Throwable throwable) {
                                // Network and conversion failures become error responses instead
                                // of reaching observers as exceptions. The SDK type records them
                                // with code 500.
                                postValue(sdk ? new com.valnevio.livedata.api.ApiResponse<R>(throwable) : ApiResponse.Companion.create(throwable));
                            }
                        });
                    }
                }
            };
        }
    }

    private static class SyncSdkAdapter<R> implements CallAdapter<R, com.valnevio.livedata.api.ApiResponse<R>> {
        private final Type responseType;

        SyncSdkAdapter(Type responseType) {
            this.responseType = responseType;
        }

        @NonNull
        @Override
        public Type responseType() {
            return responseType;
        }

        @NonNull
        @Override
        public com.valnevio.livedata.api.ApiResponse<R> adapt(@NonNull Call<R> call) {
            // execute blocks the calling thread. Any exception is wrapped in an ApiResponse, so
            // callers of the service method get a result instead of a throw.
            try {
                return new com.valnevio.livedata.api.ApiResponse<>(call.execute());
            } catch (Exception e) {
                return new com.valnevio.livedata.api.ApiResponse<>(e);
            }
        }
    }
}

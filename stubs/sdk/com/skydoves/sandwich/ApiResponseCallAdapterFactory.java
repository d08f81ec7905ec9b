/* Stand-in for Sandwich 1.3 (com.github.skydoves:sandwich): the ApiResponse that the ad network client returns, its status codes and the Retrofit call adapter that wraps every answer (or failure) in one. */
package com.skydoves.sandwich;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/** Lets service methods (suspend ones too) return ApiResponse<T>: every answer and every failure comes back as one. */
public final class ApiResponseCallAdapterFactory extends CallAdapter.Factory {
    private ApiResponseCallAdapterFactory() { }

    public static ApiResponseCallAdapterFactory create() { return new ApiResponseCallAdapterFactory(); }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Call.class) return null;
        Type callType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(callType) != ApiResponse.class) return null;
        Type dataType = getParameterUpperBound(0, (ParameterizedType) callType);
        return new CallAdapter<Object, Call<ApiResponse<Object>>>() {
            @Override public Type responseType() { return dataType; }
            @Override public Call<ApiResponse<Object>> adapt(Call<Object> call) { return new ApiResponseCall<>(call); }
        };
    }

    private static final class ApiResponseCall<T> implements Call<ApiResponse<T>> {
        private final Call<T> delegate;
        ApiResponseCall(Call<T> delegate) { this.delegate = delegate; }

        @Override
        public void enqueue(Callback<ApiResponse<T>> callback) {
            delegate.enqueue(new Callback<T>() {
                @Override public void onResponse(Call<T> call, Response<T> response) {
                    callback.onResponse(ApiResponseCall.this, Response.success(ApiResponse.of(response)));
                }
                @Override public void onFailure(Call<T> call, Throwable t) {
                    callback.onResponse(ApiResponseCall.this, Response.success(ApiResponse.error(t)));
                }
            });
        }

        @Override
        public Response<ApiResponse<T>> execute() throws IOException {
            try {
                return Response.success(ApiResponse.of(delegate.execute()));
            } catch (Exception e) {
                return Response.success(ApiResponse.error(e));
            }
        }

        @Override public boolean isExecuted() { return delegate.isExecuted(); }
        @Override public void cancel() { delegate.cancel(); }
        @Override public boolean isCanceled() { return delegate.isCanceled(); }
        @Override public Call<ApiResponse<T>> clone() { return new ApiResponseCall<>(delegate.clone()); }
        @Override public Request request() { return delegate.request(); }
        @Override public Timeout timeout() { return delegate.timeout(); }
    }
}

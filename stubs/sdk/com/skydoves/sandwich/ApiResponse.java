/* Stand-in for Sandwich 1.3 (com.github.skydoves:sandwich): the ApiResponse that the ad network client returns, its status codes and the Retrofit call adapter that wraps every answer (or failure) in one. */
package com.skydoves.sandwich;

import okhttp3.Headers;
import okhttp3.ResponseBody;
import retrofit2.Response;

public abstract class ApiResponse<T> {

    public static final class Success<T> extends ApiResponse<T> {
        private final Response<T> response;
        public Success(Response<T> response) { this.response = response; }
        /**
         * This stub's StatusCode enum lists only a few codes, so any other status, such as 301,
         * comes back as Unknown; Sandwich's own enum names many more HTTP codes.
         */
        public StatusCode getStatusCode() { return StatusCode.of(response.code()); }
        public Headers getHeaders() { return response.headers(); }
        public T getData() { return response.body(); }
        @Override public String toString() { return "[ApiResponse.Success](data=" + getData() + ")"; }
    }

    public abstract static class Failure<T> extends ApiResponse<T> {
        public static final class Error<T> extends Failure<T> {
            private final Response<T> response;
            public Error(Response<T> response) { this.response = response; }
            public StatusCode getStatusCode() { return StatusCode.of(response.code()); }
            public Headers getHeaders() { return response.headers(); }
            public ResponseBody getErrorBody() { return response.errorBody(); }
            @Override public String toString() { return "[ApiResponse.Failure.Error-" + getStatusCode() + "](errorResponse=" + response + ")"; }
        }

        public static final class Exception<T> extends Failure<T> {
            private final Throwable exception;
            public Exception(Throwable exception) { this.exception = exception; }
            public Throwable getException() { return exception; }
            public String getMessage() { return exception.getLocalizedMessage(); }
            @Override public String toString() { return "[ApiResponse.Failure.Exception](message=" + getMessage() + ")"; }
        }
    }

    public static <T> Failure.Exception<T> error(Throwable ex) { return new Failure.Exception<>(ex); }

    /** A 2xx answer is a Success, any other an Error. */
    public static <T> ApiResponse<T> of(Response<T> response) {
        return response.isSuccessful() ? new Success<>(response) : new Failure.Error<>(response);
    }
}

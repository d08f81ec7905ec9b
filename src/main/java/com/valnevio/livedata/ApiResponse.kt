/*
 * Turns a Retrofit call outcome into one of three subclasses. A thrown exception becomes
 * ApiErrorResponse directly. A received Response becomes a success, empty or error result, chosen
 * by its status and body.
 */
package com.valnevio.livedata

import com.syverex.SmoreApp.api.RestError
import com.syverex.SmoreApp.data.model.SmoreError
import com.syverex.SmoreApp.helpers.CommonTools
import retrofit2.Response
import timber.log.Timber

open class ApiResponse<T> {
    companion object {
        fun <T> create(error: Throwable): ApiErrorResponse<T> {
            Timber.e(error, "apires: creating api error response for $error")
            return ApiErrorResponse(error)
        }

        fun <T> create(response: Response<T>): ApiResponse<T> {
            Timber.d("apires: creating api success response for $response")
            if (response.isSuccessful) {
                val body = response.body()
                // A 204 reply counts as empty even when a body was parsed. A 200 reply with a null
                // body is empty too.
                if (body == null || response.code() == 204) {
                    Timber.d("apires: creating api empty response for $response")
                    return ApiEmptyResponse()
                } else {
                    Timber.d("apires: creating api success response for $response")
                    return ApiSuccessResponse(body)
                }
            } else {
                Timber.d("apires: creating api error response for $response")
                // Parsing the error body can throw, for example on malformed JSON. That exception
                // then becomes the error instead of escaping.
                return try {
                    convertErrorBody(response)
                } catch (ex: Exception) {
                    Timber.e("apires: creating api error response for $ex")
                    ApiErrorResponse(ex)
                }
            }
        }

        @Throws(Exception::class)
        private fun <T> convertErrorBody(response: Response<T>): ApiErrorResponse<T> {
            // Decodes the error body as SmoreError using the app's shared Gson settings.
            val smoreError: SmoreError? = CommonTools.getCommonGsonBuilder().create().fromJson(response.errorBody()?.charStream(), SmoreError::class.java)
            val restError = RestError(smoreError)
            // Every error converted from a reply body gets kind 2.
            restError.kind = 2
            return ApiErrorResponse(restError)
        }
    }
}

/*
 * Failed response carrying a thrown exception or a converted server error.
 */
package com.valnevio.livedata

data class ApiErrorResponse<T>(val error: Throwable) : ApiResponse<T>()

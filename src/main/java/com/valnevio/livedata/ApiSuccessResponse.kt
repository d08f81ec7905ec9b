/*
 * Successful reply; create builds it only with a non-null body.
 */
package com.valnevio.livedata

data class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>()

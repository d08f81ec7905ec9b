/*
 * True only for ApiSuccessResponse; empty successful replies return false.
 */
package com.valnevio.livedata

fun <T> ApiResponse<T>.isSuccessful(): Boolean {
    return this is ApiSuccessResponse
}

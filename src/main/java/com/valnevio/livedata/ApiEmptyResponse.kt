/*
 * Successful HTTP reply that has no body or has status 204.
 */
package com.valnevio.livedata

class ApiEmptyResponse<T> : ApiResponse<T>()

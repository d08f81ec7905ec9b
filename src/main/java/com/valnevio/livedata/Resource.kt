/*
 * Models a loaded value as one of three states, each carrying optional data, with Error also
 * holding a throwable. The extension functions test which of the three states a Resource is in.
 */
package com.valnevio.livedata

// State of a value loaded from local storage and/or the network
sealed class Resource<out T>(open val data: T?) {
    data class Success<out T>(override val data: T?) : Resource<T>(data)
    data class Error<out T>(override val data: T?, val error: Throwable?) : Resource<T>(data)
    data class Loading<out T>(override val data: T?) : Resource<T>(data)
}

fun <T> Resource<T>.isSuccessful(): Boolean {
    return this is Resource.Success
}

fun <T> Resource<T>.isError(): Boolean {
    return this is Resource.Error
}

fun <T> Resource<T>.isLoading(): Boolean {
    return this is Resource.Loading
}

/* Stand-in for Sandwich 1.3 (com.github.skydoves:sandwich): the ApiResponse that the ad network client returns, its status codes and the Retrofit call adapter that wraps every answer (or failure) in one. */
package com.skydoves.sandwich

fun <T> ApiResponse.Failure.Error<T>.message(): String = toString()

fun <T> ApiResponse.Failure.Exception<T>.message(): String = toString()

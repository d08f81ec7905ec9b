/*
 * Defines the base URL against which beacon requests are resolved.
 */
package com.syverex.SmoreApp.search

const val BASE_URL = "https://search.yahoo.com/beacon/"

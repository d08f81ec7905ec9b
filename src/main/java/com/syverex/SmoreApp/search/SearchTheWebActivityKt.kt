/*
 * Shared constants for the beacon retry delay and for detecting Yahoo search URLs.
 */
@file:JvmName("SearchTheWebActivityKt")

package com.syverex.SmoreApp.search

const val MIN_BACKOFF_MILLIS = 10_000L // 10 seconds

const val YAHOO_SEARCH_HOST_ENDS_WITH = "search.yahoo.com"

const val YAHOO_SEARCH_PATH_STARTS_WITH = "/search"

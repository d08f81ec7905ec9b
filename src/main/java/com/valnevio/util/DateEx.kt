package com.valnevio.util

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * True when this date lies at least the given number of days in the past.
 */
fun Date.isOlderThanDays(days: Int): Boolean =
    System.currentTimeMillis() - time >= TimeUnit.DAYS.toMillis(days.toLong())

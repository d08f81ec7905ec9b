/*
 * Defines the log tag shared by the lockscreen fetch worker.
 */
@file:JvmName("LockscreenFetchWorkerKt")

package com.valnevio.ads.management

const val LOCKSCREEN_FETCH_SERVICE = "Lockscreen_Fetch_Service"

/*
 * Shared tuning constants for the SDK. JvmName keeps the Java facade class named ConstsKt, so Java
 * code reaches these values through that class.
 */
@file:JvmName("ConstsKt")

package com.valnevio.ads.consts

const val AdMixCycleAdCount = 5
const val AdMixFetchAdUpdatePeriodicity = 10
const val AdMixAdMetricsUpdatePeriodicity = 30
const val AdMixAdMinLifetime = 10

const val AdMixMaxWaitTime = 2

/**
 * count of ads that will be enqueued
 */
const val AdMixQueueCount = 0

const val AdmixSettingsUpdateFrequency = 24L

const val AdmixLockscreenCacheUpdateTime = 5

const val AdmixLockscreenServiceDuration = 12

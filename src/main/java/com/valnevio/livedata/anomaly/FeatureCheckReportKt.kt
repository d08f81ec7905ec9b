/*
 * One top-level MutableLiveData, empty until set, that carries FeatureCheckReport values to
 * observers.
 */
@file:JvmName("FeatureCheckReportKt")

package com.valnevio.livedata.anomaly

import androidx.lifecycle.MutableLiveData

val featureCheckReportLiveData = MutableLiveData<FeatureCheckReport>()

/*
 * Wraps a Feature in one of two data subclasses, AnomalyDetected or AnomalyNotDetected, each also
 * recording whether its detector was enabled.
 */
package com.valnevio.anomaly

open class FeatureDetectorResult<T : Feature>(open val feature: T) {

    data class AnomalyDetected<T : Feature>(
        override val feature: T,
        val isEnabled: Boolean) : FeatureDetectorResult<T>(feature = feature)

    data class AnomalyNotDetected<T : Feature>(
        override val feature: T,
        val isEnabled: Boolean) : FeatureDetectorResult<T>(feature = feature)
}

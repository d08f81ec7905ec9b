package com.valnevio.anomaly

/**
 * Typed by feature, so it accepts only one detector's results.
 */
interface FeatureDetectorCallback<T: Feature> {
    /**
     * This method is used to read the result of the desired FeatureDetector
     */
    fun onFeatureResultReady(result: FeatureDetectorResult<T>)
}

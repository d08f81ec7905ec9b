package com.valnevio.anomaly

/**
 * AutoClickerDetector builds its feature in detectFeature, then classifies it with
 * determineAnomalyResult. The isEnabled value is stored in the result.
 */
interface FeatureDetector<T : Feature> {
    /**
     * The detector shall implement this method in order to
     * detect what is the Feature detection result.
     */
    suspend fun detectFeature(): FeatureDetectorResult<T>


    /**
     * This method is responsible for report any detection
     * of a valid AnomalyResult
     */
    fun reportDetection(checkSource: FeatureCheckSource, result: FeatureDetectorResult<T>)

    /**
     * This method shall return the kind of AnomalyResult that was generated
     * for the given feature
     */
    fun determineAnomalyResult(feature: T): FeatureDetectorResult<T>

    /**
     * Every detector shall implement this method so we
     * know if this Detection is enabled or not.
     */
    val isEnabled: Boolean

}

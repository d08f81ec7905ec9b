package com.valnevio.anomaly

/**
 * The source where a feature check runs.
 */
enum class FeatureCheckSource {
    /**
     * AutoClickerDetector.reportDetection sends its events only for this source.
     */
    FraudCheck, // Check that happens in our Fraud Mechanism
}

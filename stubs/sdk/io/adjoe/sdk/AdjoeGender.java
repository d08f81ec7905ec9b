/* Stand-in for the adjoe SDK (io.adjoe:adjoe-sdk-android, not served here): only the members the app calls; it initialises at once with an SDK hash, and its offerwall is a placeholder screen. */
package io.adjoe.sdk;

public enum AdjoeGender {
    MALE, FEMALE, UNKNOWN
}

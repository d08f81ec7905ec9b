package com.valnevio.configuration.sdk;

/**
 * Told when the install referrer lookup has finished, whatever its outcome.
 */
public interface IInstalReferrerListener {
    void onReady();
}

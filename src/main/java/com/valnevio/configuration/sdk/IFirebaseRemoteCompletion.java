package com.valnevio.configuration.sdk;

/**
 * Told when a Firebase Remote Config fetch has finished.
 */
public interface IFirebaseRemoteCompletion {
    void onCompleted();
}

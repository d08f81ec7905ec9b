package com.valnevio.configuration.sdk;

/**
 * Told when a configuration update has finished: whether a client id and an affiliate id are
 * known afterwards, and the server's status (0 = success).
 */
public interface ValnevioConfigurationListener {
    void onConfigurationUpdated(boolean clientIdFound, boolean affiliateIdFound, int statusCode, String statusDescription);
}

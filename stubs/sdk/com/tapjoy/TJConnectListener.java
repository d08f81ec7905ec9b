/*
 * Stand-in for the Tapjoy Android SDK (a vendor SDK no registry here serves): the connect callback.
 */
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}

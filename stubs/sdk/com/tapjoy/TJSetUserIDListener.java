/*
 * Stand-in for the Tapjoy Android SDK (a vendor SDK no registry here serves): the user-id callback.
 */
package com.tapjoy;

public interface TJSetUserIDListener {
    void onSetUserIDSuccess();

    void onSetUserIDFailure(String reason);
}

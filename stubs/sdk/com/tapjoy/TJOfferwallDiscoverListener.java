/*
 * Stand-in for the Tapjoy Android SDK (a vendor SDK no registry here serves): the discover-view callbacks.
 */
package com.tapjoy;

public interface TJOfferwallDiscoverListener {
    void requestSuccess();

    void requestFailure(TJError error);

    void contentReady();

    void contentError(TJError error);
}

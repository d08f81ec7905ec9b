/*
 * Stand-in for the Tapjoy Android SDK (a vendor SDK no registry here serves): a purchase or reward request of a placement.
 */
package com.tapjoy;

public interface TJActionRequest {
}

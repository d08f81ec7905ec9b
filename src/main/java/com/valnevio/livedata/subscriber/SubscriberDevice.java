/*
 * Package-private holder of three device strings, with no accessors.
 */
package com.valnevio.livedata.subscriber;

class SubscriberDevice {
    String model;
    String manufacturerId;
    String handsetId;

}

/*
 * Package-private holder of four offer values, all kept as strings.
 */
package com.valnevio.livedata.subscriber;

class BaseOffer {
    String offerId;
    String ttl;
    String redemptionDate;
    String futureTtl;

}

package com.valnevio.ads.callbacks.adapter

/**
 * Holds the listener of the ad an adapter is loading or showing, so that SDK callbacks set up once
 * reach the current ad's listener.
 */
class IVAWrapper {
    var listener: IViewAdapterListener? = null
}

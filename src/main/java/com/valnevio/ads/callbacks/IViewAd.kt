package com.valnevio.ads.callbacks

/**
 * Listener of an in-app view placement (banner, native ad in a list).
 */
interface IViewAd : IViewAdBaseListener

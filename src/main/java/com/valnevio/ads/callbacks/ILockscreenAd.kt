package com.valnevio.ads.callbacks

/**
 * Listener of a lockscreen placement.
 */
interface ILockscreenAd : IViewAdBaseListener

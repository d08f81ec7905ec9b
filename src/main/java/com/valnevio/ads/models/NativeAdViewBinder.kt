/*
 * Returns the first binder in the array whose type is T, or null, scanning it while holding the
 * NativeViewObject.sync lock.
 */
package com.valnevio.ads.models

@Throws
inline fun <reified T : NativeAdViewBinderBase> Array<NativeAdViewBinderBase>?.find() : T? {
    if (this == null || isEmpty()) {
        return null
    }
    synchronized(NativeViewObject.sync) {
        for (element in this) {
            if (element is T) {
                return element
            }
        }
        return null
    }
}

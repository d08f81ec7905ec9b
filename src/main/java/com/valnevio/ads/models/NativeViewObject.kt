/*
 * Gives the shared string that binder array lookups lock on.
 */
package com.valnevio.ads.models

object NativeViewObject {
     const val sync = "arraySync"
}

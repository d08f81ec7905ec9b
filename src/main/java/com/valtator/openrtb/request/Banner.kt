package com.valtator.openrtb.request

import kotlinx.serialization.Serializable

/**
 * Banner impression object of an OpenRTB request.
 *
 * @property w Width of the impression in density independent pixels.
 * @property h Height of the impression in density independent pixels.
 * @property bidfloor Bid floor for this impression.
 * @property battr Blocked creative attributes.
 * @property pos Ad position on screen.
 * @property api List of supported API frameworks for this impression.
 */
@Serializable
public class Banner(
    @JvmField public var w: Int = 0,
    @JvmField public var h: Int = 0,
    @JvmField public var bidfloor: Float = 0f,
    @JvmField public var battr: ByteArray? = null,
    @JvmField public var pos: Byte = 0,
    @JvmField public var api: ByteArray? = null,
)

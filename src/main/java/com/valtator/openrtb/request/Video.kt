package com.valtator.openrtb.request

import kotlinx.serialization.Serializable

/**
 * Video impression object of an OpenRTB request.
 *
 * @property bidfloor Bid floor for this impression.
 * @property mimes Content MIME types supported.
 * @property minduration Minimum video ad duration in seconds.
 * @property maxduration Maximum video ad duration in seconds.
 * @property protocols Supported video protocols.
 * @property w Width of the video player in density independent pixels.
 * @property h Height of the video player in density independent pixels.
 * @property pos Ad position on screen.
 * @property battr Blocked creative attributes.
 */
@Serializable
public class Video(
    @JvmField public var bidfloor: Float = 0f,
    @JvmField public var mimes: Set<String>? = null,
    @JvmField public var minduration: Int = 0,
    @JvmField public var maxduration: Int = 60,
    @JvmField public var protocols: ByteArray? = null,
    @JvmField public var w: Int = 0,
    @JvmField public var h: Int = 0,
    @JvmField public var pos: Byte = 0,
    @JvmField public var battr: ByteArray? = null,
)

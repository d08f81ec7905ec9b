package com.valtator.openrtb.request

import kotlinx.serialization.Serializable

/**
 * Native impression object of an OpenRTB request.
 *
 * @property bidfloor Bid floor for this impression.
 * @property request The request payload complying with the Native Ad Specification.
 * @property ver Version of the Native Ad Specification to which request complies.
 * @property api List of supported API frameworks for this impression.
 * @property battr Blocked creative attributes.
 */
@Serializable
public class Native(
    @JvmField public var bidfloor: Float = 0f,
    @JvmField public var request: String? = null,
    @JvmField public var ver: String? = null,
    @JvmField public var api: ByteArray? = null,
    @JvmField public var battr: ByteArray? = null,
)

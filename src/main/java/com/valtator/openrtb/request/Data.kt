/*
 * Serializable mutable record whose id, name and Segment set all default to null.
 */
package com.valtator.openrtb.request

import kotlinx.serialization.Serializable

@Serializable
public class Data(
    @JvmField public var id: String? = null,
    @JvmField public var name: String? = null,
    @JvmField public var segment: Set<Segment>? = null,
)

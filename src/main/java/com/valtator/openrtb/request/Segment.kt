package com.valtator.openrtb.request

import kotlinx.serialization.Serializable

/**
 * A segment of a [Data] object: one piece of data about the user.
 *
 * @property id ID of the data segment specific to the data provider.
 * @property name Name of the data segment specific to the data provider.
 * @property value String representation of the data segment value.
 */
@Serializable
public class Segment(
    @JvmField public var id: String? = null,
    @JvmField public var name: String? = null,
    @JvmField public var value: String? = null,
)

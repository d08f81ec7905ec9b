/*
 * Holds request regulation flags for kotlinx serialization; coppa defaults to 0 and ext to an
 * empty Extension.
 */
package com.valtator.openrtb.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public class Regs(
    @SerialName("coppa")
    public var coppa: Byte = 0,
    @SerialName("ext")
    public var ext: Extension = Extension(),
) {
    /**
     * Without SerialName, the JSON keys are the property names; both fields stay null when absent.
     */
    @Serializable
    public class Extension(
        public var gdpr: Byte? = null,
        public var us_privacy: String? = null,
    )
}

/*
 * Serializable impression model carrying optional banner, video and native objects, two byte flags
 * and a required extension.
 */
package com.valtator.openrtb.request

import kotlinx.serialization.Serializable

@Serializable
class Impression(@JvmField var banner: Banner? = null, @JvmField var video: Video? = null, @JvmField var native: Native? = null, @JvmField var instl: Byte = 0, @JvmField var secure: Byte = 1, @JvmField var ext: Extension) {


    /**
     * Only position is required here; aps defaults to an empty set and both facebook fields to
     * null.
     */
    @Serializable
    class Extension(@JvmField var position: String, @JvmField var aps: Set<Map<String, List<String>>> = emptySet(), @JvmField var facebook_app_id: String? = null, @JvmField var facebook_test_ad_type: String? = null)

}

/*
 * Maps a remote config string to an AdMob lockscreen native ad layout, falling back to NONE and
 * the shared default layout.
 */
package com.syverex.SmoreApp.firstscreen

import com.syverex.SmoreApp.R

/**
 * Enum defining all available Admob lockscreen locked-state native templates.
 */
enum class AdmobLockscreenNativeVariant(val config: String?, val layoutId: Int) {
    NONE(null, R.layout.lockscreen_native_ad),
    Variant1("variant_one", R.layout.lockscreen_native_ad_v1),
    Variant2("variant_two", R.layout.lockscreen_native_ad_v2),
    Variant3("variant_three", R.layout.lockscreen_native_ad_v3),
    Variant4("variant_four", R.layout.lockscreen_native_ad_v4);

    companion object {
        fun fromDisplayName(name: String?): AdmobLockscreenNativeVariant {
            // Exact, case-sensitive match on config; a null name matches NONE, and unknown names
            // also return NONE.
            return values().firstOrNull { it.config == name } ?: NONE
        }
    }
}

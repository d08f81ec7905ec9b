/*
 * Holds the brand tag used for news loading and maps an attribution code to its localized label.
 * Any other code, including null, yields an empty string.
 */
@file:JvmName("NewsHelperKt")

package com.syverex.SmoreApp.news

import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore

const val BRAND_READ_NEWS = "ReadNews"
const val MICROSOFT_ATTRIBUTION = "ms"
const val TABOOLA_ATTRIBUTION = "tb"

fun getAttributionTextForAttribution(attribution: String?) =
        when(attribution) {
            MICROSOFT_ATTRIBUTION -> Smore.getInstance().getString(R.string.content_from_microsoft_start)
            TABOOLA_ATTRIBUTION -> Smore.getInstance().getString(R.string.sponsored_by_taboola)
            else -> ""
        }

@file:JvmName("ImpressionsWorkKt")

package com.syverex.SmoreApp.recommendations

const val IMPRESSION_URL: String = "impressionUrl"
const val IMPRESSION_ENTITY_ID: String = "entityId"
const val WORK_NAME: String = "workName"
const val SCHEME_HTTPS: String = "https:"
const val SCHEME_HTTP: String = "http:"

// Forces an https scheme: adds it when missing, upgrades http otherwise
fun String.parseUrlPath(): String =
    if (startsWith(SCHEME_HTTP) || startsWith(SCHEME_HTTPS)) {
        if (startsWith(SCHEME_HTTP)) replace(SCHEME_HTTP, SCHEME_HTTPS) else this
    } else "$SCHEME_HTTPS$this"

/*
 * Callback receiving either an offer wall launch intent or failure.
 */
package com.valnevio.fyber

import android.content.Intent

interface FyberCallback {
    fun onSuccess(intent: Intent)
    fun onError()
}

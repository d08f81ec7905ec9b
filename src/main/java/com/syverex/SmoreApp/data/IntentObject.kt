package com.syverex.SmoreApp.data

import android.content.Intent

/** An intent the main activity is to handle, and whether it is the one it was started with. */
data class IntentObject(val intent: Intent, val isFromInitial: Boolean)

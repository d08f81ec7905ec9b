package com.syverex.SmoreApp.helpers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

/**
 * Registers a receiver that only the system and this app can reach. A null receiver only reads
 * the current sticky broadcast (e.g. the battery state).
 */
fun registerReceiverNotExported(context: Context, receiver: BroadcastReceiver?, filter: IntentFilter): Intent? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
    } else {
        context.registerReceiver(receiver, filter)
    }
}

@JvmName("registerReceiverNotExportedOn")
fun Context.registerReceiverNotExported(receiver: BroadcastReceiver?, filter: IntentFilter): Intent? {
    return registerReceiverNotExported(this, receiver, filter)
}

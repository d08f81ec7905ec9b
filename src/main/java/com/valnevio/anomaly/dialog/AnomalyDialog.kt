package com.valnevio.anomaly.dialog

import android.app.Activity
import android.app.AlertDialog

/**
 * Tells the user that something blocks using the app (e.g. a forced update), with one action.
 * Closing the dialog any other way counts as dismissing it.
 */
class AnomalyDialog {

    interface AnomalyDialogListener {
        fun onDialogDismissed()
        fun onAction()
    }

    companion object {
        fun showForcedUpdateDialog(activity: Activity?, listener: AnomalyDialogListener, message: String?): AlertDialog? {
            if (activity == null || activity.isFinishing) return null
            var acted = false
            return AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    acted = true
                    listener.onAction()
                }
                .setOnDismissListener { if (!acted) listener.onDialogDismissed() }
                .show()
        }
    }
}

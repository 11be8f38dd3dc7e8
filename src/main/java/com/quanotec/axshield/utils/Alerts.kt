/*
 * Shows a dialog titled AXshield that holds only the given message, built and shown in one call.
 */
package com.quanotec.axshield.utils

import android.app.AlertDialog
import android.content.Context

class Alerts {
    companion object {
        fun SimpleAlert(message: String, context: Context) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle("AXshield")
            builder.setMessage(message)
            builder.show()
        }
    }
}

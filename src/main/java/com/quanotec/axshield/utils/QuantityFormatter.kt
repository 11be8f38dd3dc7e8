/*
 * Picks the largest binary unit, up to tebibytes, that the count has reached and formats the value
 * through a localized string resource.
 */
package com.quanotec.axshield.utils

import com.quanotec.axshield.Application
import com.quanotec.axshield.R

object QuantityFormatter {
    /**
     * Formats the given number of bytes in an appropriate base-1024 quantity.
     */
    fun formatBytes(bytes: Long): String {
        val context = Application.get().applicationContext
        // For example, 1536 is at least 1024 but below 1024², so the kibibyte branch formats 1.5.
        // Negative counts take this first branch.
        return if (bytes < 1024L) {
            context.getString(R.string.transfer_bytes, bytes)
        } else if (bytes < 1024L * 1024L) {
            context.getString(R.string.transfer_kibibytes, bytes / 1024.0)
        } else if (bytes < 1024L * 1024L * 1024L) {
            context.getString(R.string.transfer_mibibytes, bytes / (1024.0 * 1024.0))
        } else if (bytes < 1024L * 1024L * 1024L * 1024L) {
            context.getString(R.string.transfer_gibibytes, bytes / (1024.0 * 1024.0 * 1024.0))
        } else {
            // Every count from 1024⁴ up lands here, because no larger unit exists.
            context.getString(
                R.string.transfer_tibibytes,
                bytes / (1024.0 * 1024.0 * 1024.0) / 1024.0,
            )
        }
    }
}

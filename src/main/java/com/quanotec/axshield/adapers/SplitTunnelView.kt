/*
 * Holds one split-tunnel app row: name, icon, package and a checked state, with a check bitmap
 * that changes along with it.
 */
package com.quanotec.axshield.adapers

import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import com.quanotec.axshield.utils.Helper

class SplitTunnelView(
    val appText: String,
    val appImage: Bitmap,
    val appPackage: String,
    checked: Bitmap,
    state: Boolean
    )
{
    var checked: Bitmap = checked
        private set
    var state: Boolean = state
        private set

    /**
     * Flips the state and rebuilds the bitmap from the new state.
     */
    fun changeChecked(context: Context)
    {
        state = !state
        checked = Helper.GetChecked(state,context)!!.toBitmap()
    }

    /**
     * Equality stays reference identity, so the adapter's list removals match only this instance.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }
}

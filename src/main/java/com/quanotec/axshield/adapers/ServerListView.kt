/*
 * Holds one server row's label text and flag bitmap.
 */
package com.quanotec.axshield.adapers

import android.graphics.Bitmap

class ServerListView(
    val serverText: String,
    val serverFlag: Bitmap
)

package com.quanotec.axshield.adapers

import android.graphics.Bitmap

/**
 * Row data for ServerListAdaptor: the server's text and flag bitmap.
 */
class ServerListView(
    serverText: String,
    serverFlag: Bitmap
) {
    val appText: String = serverText
    val appImage: Bitmap = serverFlag
}

/*
 * Holds one whitelisted app's display name, icon and package name.
 */
package com.quanotec.axshield.adapers

import android.graphics.Bitmap

class WhitelistView(
    val appText: String,
    val appImage: Bitmap,
    val appPackage: String
)

/*
 * Reads the app's managed restrictions through RestrictionsManager; getDisableConfigExport returns
 * the disable_config_export flag, or false when the service or its restrictions are unavailable.
 */
package com.quanotec.axshield.utils

import android.content.RestrictionsManager

import androidx.core.content.ContextCompat

import com.quanotec.axshield.Application

object AdminKnobs {
    private val restrictions = ContextCompat.getSystemService(Application.get(), RestrictionsManager::class.java)

    fun getDisableConfigExport(): Boolean {
        return restrictions?.applicationRestrictions?.getBoolean(DISABLE_CONFIG_EXPORT, false) ?: false
    }

    private const val DISABLE_CONFIG_EXPORT = "disable_config_export"
}

package com.quanotec.axshield.ui.home

import com.quanotec.axshield.Application
import com.wireguard.android.backend.GoBackend

private suspend fun nativeKillSwitchCheck() {
    // Only a GoBackend is queried; any other backend returns without doing anything.
    if (Application.getBackend() is GoBackend) {
        val vpnService = GoBackend.VpnService()

        // Queries the service's lockdown, always-on and restriction state; the results are not used
        val isLockdownEnabled = vpnService.isLockdownEnabled
        val isAlwaysOnEnabled = vpnService.isAlwaysOn
        val isLockdownRestricted = vpnService.isRestricted

    }
}

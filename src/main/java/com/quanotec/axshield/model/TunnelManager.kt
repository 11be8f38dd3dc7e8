/*
 * Runs the backend's setState off the main thread on Dispatchers.IO and returns the state that the
 * backend reports.
 */
package com.quanotec.axshield.model

import com.quanotec.axshield.Application
import com.wireguard.android.backend.Tunnel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sets tunnel states through the backend and remembers the tunnel it set last.
 */
class TunnelManager {
    var lastUsedTunnel: ObservableTunnel? = null

    suspend fun setTunnelState(tunnel: ObservableTunnel, state: Tunnel.State): Tunnel.State = withContext(Dispatchers.IO) {
        // Recorded before the backend call, so lastUsedTunnel names the tunnel even when setState
        // throws.
        lastUsedTunnel = tunnel
        Application.getBackend().setState(tunnel, state, tunnel.config)
    }
}

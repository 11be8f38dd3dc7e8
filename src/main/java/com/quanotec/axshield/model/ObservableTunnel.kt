/*
 * Implements the backend's Tunnel callback, so backend reports flow into state through
 * onStateChange. setStateAsync asks the manager for a change and stores the state that comes back.
 */
package com.quanotec.axshield.model

import com.quanotec.axshield.MainActivity
import com.wireguard.android.backend.Tunnel
import com.wireguard.config.Config

/**
 * A tunnel with its config and the state that the backend last reported for it.
 */
class ObservableTunnel(
    private val manager: TunnelManager,
    private val name: String,
    var config: Config?,
    state: Tunnel.State
) : Tunnel {
    var state: Tunnel.State = state
        private set

    /**
     * On, a state change that leaves the tunnel as it was (so the system reports no connectivity
     * change) is followed by a tunnel check; off while reconnecting, where the reconnect step
     * follows instead.
     */
    private var checkBool = true

    override fun getName(): String = name

    override fun onStateChange(newState: Tunnel.State) {
        // Backend reports overwrite state directly, so it can change without setStateAsync being
        // called.
        state = newState
    }

    fun setCheckBool(check: Boolean) {
        checkBool = check
    }

    suspend fun setStateAsync(state: Tunnel.State): Tunnel.State {
        val oldState = this.state
        this.state = manager.setTunnelState(this, state)
        // For example, asking for UP while already UP returns UP. That equals oldState, so the
        // tunnel check runs.
        if (checkBool && this.state == oldState) {
            MainActivity.CheckTunnel()
        }
        return this.state
    }
}

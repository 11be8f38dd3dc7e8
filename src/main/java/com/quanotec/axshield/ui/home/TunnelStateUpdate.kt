package com.quanotec.axshield.ui.home

import com.quanotec.axshield.R
import com.quanotec.axshield.model.ObservableTunnel
import com.quanotec.axshield.utils.ConnectionState
import com.quanotec.axshield.utils.ErrorMessages
import com.wireguard.android.backend.Tunnel

suspend fun setTunnelState(tunnel: ObservableTunnel, rootView: HomeFragment) {
    val state = HomeFragment.profile.connectionState

    try {
        // The check flag is off while reconnecting and on otherwise.
        tunnel.setCheckBool(!HomeFragment.profile.reconnect)

        // During a reconnect, CONNECTING and KSDISCONNECTING bring the tunnel DOWN instead of UP.
        // Any other state leaves the tunnel as it is.
        if ((state == ConnectionState.CONNECTING || state == ConnectionState.KSDISCONNECTING) && !HomeFragment.profile.reconnect) {
            tunnel.setStateAsync(Tunnel.State.UP)
        } else if (state == ConnectionState.DISCONNECTING
            || (state == ConnectionState.CONNECTING || state == ConnectionState.KSDISCONNECTING) && HomeFragment.profile.reconnect
        ) {
            tunnel.setStateAsync(Tunnel.State.DOWN)
        }

    } catch (e: Throwable) {
        val error = ErrorMessages[e]
        rootView.getString(R.string.error_up, error)
    }

}

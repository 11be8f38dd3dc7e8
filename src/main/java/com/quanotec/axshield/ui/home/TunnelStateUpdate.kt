/*
 * Moves the tunnel up or down based on the profile's connection state and reconnect flag. On
 * failure it shows an error toast and rechecks the tunnel.
 */
package com.quanotec.axshield.ui.home

import android.widget.Toast
import com.quanotec.axshield.MainActivity
import com.quanotec.axshield.R
import com.quanotec.axshield.model.ObservableTunnel
import com.quanotec.axshield.utils.ConnectionState
import com.quanotec.axshield.utils.ErrorMessages
import com.quanotec.axshield.utils.applicationScope
import com.wireguard.android.backend.Tunnel
import kotlinx.coroutines.launch

suspend fun setTunnelState(tunnel: ObservableTunnel, homeFragment: HomeFragment) {
    val state = HomeFragment.profile.connectionState

    try {
        // Sets the check flag to the opposite of reconnect before the tunnel state is requested.
        tunnel.setCheckBool(!HomeFragment.profile.reconnect)

        // CONNECTING with reconnect false requests UP, and with reconnect true requests DOWN.
        // DISCONNECTING always requests DOWN, and states such as CONNECTED request nothing.
        if ((state == ConnectionState.CONNECTING || state == ConnectionState.KSDISCONNECTING) && !HomeFragment.profile.reconnect) {
            tunnel.setStateAsync(Tunnel.State.UP)
        } else if (state == ConnectionState.DISCONNECTING
            || (state == ConnectionState.CONNECTING || state == ConnectionState.KSDISCONNECTING) && HomeFragment.profile.reconnect
        ) {
            tunnel.setStateAsync(Tunnel.State.DOWN)
        }

    } catch (e: Throwable) {
        val error = ErrorMessages[e]
        val message = homeFragment.getString(R.string.error_up, error)
        homeFragment.applicationScope.launch { Toast.makeText(HomeFragment.profile.context, message, Toast.LENGTH_LONG).show() }
        // The tunnel did not change: the check shows the state it is in.
        MainActivity.CheckTunnel()
    }

}

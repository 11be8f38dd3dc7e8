/*
 * Drives the VPN tunnel from the shared Profile. Each entry point sets profile.reconnect and
 * profile.connectionState, picks a tunnel (the last used one, one built from the selected server's
 * config, or one built from KillSwitchConfig) and passes it to LaunchVPN. LaunchVPN checks VPN
 * permission, then a background coroutine turns state plus reconnect into UP or DOWN. The state
 * must be set before LaunchVPN because the coroutine reads it when it runs.
 */
package com.quanotec.axshield.utils

import android.content.Context
import android.widget.Toast
import com.quanotec.axshield.Application
import com.quanotec.axshield.MainActivity
import com.quanotec.axshield.R
import com.quanotec.axshield.model.ObservableTunnel
import com.quanotec.axshield.model.Profile
import com.quanotec.axshield.model.TunnelManager
import com.google.gson.Gson
import com.wireguard.android.backend.GoBackend
import com.wireguard.android.backend.Tunnel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class Connections {
    companion object {
        lateinit var context: Context
        var profile: Profile = Application.getProfile()
        var manager: TunnelManager = Application.getTunnelManager()
        private var pendingTunnel: ObservableTunnel? = null

        /**
         * When already connected with a last used tunnel, reconnect is true and the state is
         * CONNECTING, so that tunnel is taken DOWN; otherwise this falls back to Connect.
         */
        suspend fun SelectConnect(quickConnect: Boolean) {
            val tunnel = manager.lastUsedTunnel
            if (profile.connectionState == ConnectionState.CONNECTED &&
                tunnel != null) {
                profile.reconnect = true
                profile.connectionState = ConnectionState.CONNECTING
                LaunchVPN(tunnel)
            }
            else {
                Connect(false)
            }
        }

        suspend fun Connect(quickConnect: Boolean) {

            // Sets which way the tunnel goes later: from CONNECTED or KSDISCONNECTED this is true
            // and the CONNECTING request brings the tunnel DOWN, while from any other state it is
            // false and the new tunnel goes UP.
            profile.reconnect = profile.connectionState == ConnectionState.CONNECTED ||
                    profile.connectionState == ConnectionState.KSDISCONNECTED

            // With no server selected there is nothing to connect to.
            val tunnel = profile.selectedServer?.let {
                // A new tunnel is built on each call from profile.config, named after the server
                // and starting DOWN.
                ObservableTunnel(
                    Application.getTunnelManager(),
                    it.friendlyName, profile.config, Tunnel.State.DOWN
                )
            } ?: return

            profile.connectionState = ConnectionState.CONNECTING
            LaunchVPN(tunnel)
        }

        /**
         * Makes the same UP/DOWN choice as setTunnelStateWithPermissionsResult, but in the
         * caller's coroutine and without the permission check; with no last used tunnel the outer
         * catch ends the call.
         */
        suspend fun TunnelBlockDisconnect(ks: Boolean) {
            try {
                val tunnel = Application.getTunnelManager().lastUsedTunnel!!
                // Flips reconnect, and the state ends as KSDISCONNECTING, so the tunnel goes UP
                // when reconnect becomes false and DOWN when it becomes true.
                if (ks) {
                    profile.reconnect = !profile.reconnect
                    profile.connectionState = ConnectionState.CONNECTED
                    profile.connectionState = ConnectionState.KSDISCONNECTING
                } else {
                    profile.connectionState = ConnectionState.DISCONNECTING
                }
                    val state = profile.connectionState

                    try {
                        tunnel.setCheckBool(!profile.reconnect)
                        if ((state === ConnectionState.CONNECTING || state === ConnectionState.KSDISCONNECTING) && !profile.reconnect) {
                            tunnel.setStateAsync(Tunnel.State.UP)
                        } else if (state === ConnectionState.DISCONNECTING ||
                            state === ConnectionState.CONNECTING && profile.reconnect ||
                            state === ConnectionState.KSDISCONNECTING && profile.reconnect
                        ) {
                            tunnel.setStateAsync(Tunnel.State.DOWN)
                        }
                    }
                    catch (t: Throwable) {
                        val error = ErrorMessages[t]
                        val message = profile.context.getResources().getString(R.string.error_up, error)
                        applicationScope.launch { Toast.makeText(profile.context, message, Toast.LENGTH_LONG).show() }
                    }

            }
            catch (e: Exception){
                // no last used tunnel to act on
            }
        }



        /**
         * Tells the server first, then marks DISCONNECTING so that the last used tunnel goes DOWN;
         * a last used tunnel must exist.
         */
        suspend fun Disconnect() {
                DisconnectTunnel.DisconnectTunnel()
                profile.connectionState = ConnectionState.DISCONNECTING
                val tunnel = Application.getTunnelManager().lastUsedTunnel!!
                LaunchVPN(tunnel)
        }

        suspend fun KSDisconnect() {
            // Example: if reconnect was true it becomes false, so a tunnel with the resolved
            // config is built for the selected server and brought UP; the next call flips it back
            // and takes the last used tunnel DOWN.
            profile.reconnect = !profile.reconnect
            profile.connectionState = ConnectionState.KSDISCONNECTING

            var tunnel = manager.lastUsedTunnel

            if (!profile.reconnect) {
                val config = KillSwitchConfig.resolveConfig()
                tunnel = profile.selectedServer?.let {
                    ObservableTunnel(
                        Application.getTunnelManager(),
                        it.friendlyName, config, Tunnel.State.DOWN
                    )
                }
            }

            if (tunnel != null) {
                LaunchVPN(tunnel)
            } else if (manager.lastUsedTunnel != null || profile.selectedServer != null) {
                // With no tunnel the call repeats, flipping reconnect back, if the other way has one.
                KSDisconnect()
            }
        }

        private suspend fun LaunchVPN(tunnel: ObservableTunnel) {
            // Notes whether the connection started while the home fragment was closed.
            profile.notificationConnection = !profile.homeFragmentOpen

            val backend = Application.getBackend()
            if (backend is GoBackend) {
                // prepare returns an intent while the user has not yet allowed the VPN, and then
                // the tunnel is left unchanged.
                val intent = GoBackend.VpnService.prepare(profile.context)
                if (intent != null) {
                    return
                }
            }
            setTunnelStateWithPermissionsResult(tunnel)
        }

        /**
         * Picks a random server unless closestBool is set, in which case it picks the best one;
         * nothing changes when the list is null.
         */
        fun GetServer() {
            val gson = Gson()
            val serverList = profile.serverList
            if (serverList == null) {
                return
            }
            profile.selectedServer =
                if (!profile.closestBool) Helper.GetRandomServer(serverList) else Helper.GetBestServer(serverList)
        }

        private fun setTunnelStateWithPermissionsResult(tunnel: ObservableTunnel) {
            applicationScope.launch(Dispatchers.Default) {
                val state = profile.connectionState
                try {
                    // CONNECTING or KSDISCONNECTING with reconnect false goes UP; DISCONNECTING,
                    // or either of those with reconnect true, goes DOWN; any other state leaves
                    // the tunnel alone.
                    tunnel.setCheckBool(!profile.reconnect)
                    if ((state === ConnectionState.CONNECTING || state === ConnectionState.KSDISCONNECTING) && !profile.reconnect) {
                        tunnel.setStateAsync(Tunnel.State.UP)
                    } else if (state === ConnectionState.DISCONNECTING ||
                        state === ConnectionState.CONNECTING && profile.reconnect ||
                        state === ConnectionState.KSDISCONNECTING && profile.reconnect
                    ) {
                        tunnel.setStateAsync(Tunnel.State.DOWN)
                    }
                } catch (t: Throwable) {
                    // ErrorMessages turns the throwable into text for the error_up string.
                    val error = ErrorMessages[t]
                    val message = profile.context.getResources().getString(R.string.error_up, error)
                    applicationScope.launch { Toast.makeText(profile.context, message, Toast.LENGTH_LONG).show() }
                    // The tunnel did not change: the check shows the state it is in.
                    MainActivity.CheckTunnel()
                }
            }
        }
    }
}

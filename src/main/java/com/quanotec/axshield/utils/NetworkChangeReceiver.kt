/*
 * Reacts to system connectivity broadcasts and decides, from the stored profile flags and
 * connection state, whether to check the tunnel, finish a kill-switch disconnect or reconnect. The
 * network details come from the broadcast's NetworkInfo extra, and each follow-up action runs in a
 * coroutine on the Default dispatcher so that onReceive returns at once. Any RuntimeException
 * raised while handling a broadcast is swallowed, so that broadcast is simply ignored.
 */
package com.quanotec.axshield.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager.CONNECTIVITY_ACTION
import android.net.ConnectivityManager.TYPE_VPN
import android.net.NetworkInfo
import com.quanotec.axshield.Application
import com.quanotec.axshield.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NetworkChangeReceiver : BroadcastReceiver() {
    private var firstConnect = true

    override fun onReceive(context: Context, intent: Intent) {
        intent.getSerializableExtra("connection_state")?.toString()

        val profile = Application.profile
        try {
            if(intent.action == CONNECTIVITY_ACTION) {
                val extras = intent.extras
                // If the extras or the "networkInfo" entry is missing, the `!!` or the cast throws
                // a RuntimeException, which the catch at the end absorbs.
                val netInfo = extras!!["networkInfo"] as NetworkInfo

                // While the profile is on its first load, every connectivity change only triggers
                // a tunnel check and skips all of the state-based branches below.
                if(profile.firstLoad){
                    applicationScope.launch(Dispatchers.Default) {
                        MainActivity.CheckTunnel()
                    }
                    return
                }

                // For a VPN-type network with reconnect on, the stored state picks the action:
                // KSDISCONNECTING finishes the kill-switch disconnect, and DISCONNECTING or
                // CONNECTING calls Connect(false). Any other state does nothing. With reconnect
                // off, the tunnel is only checked.
                if(netInfo.type == TYPE_VPN){
                    if(profile.reconnect){
                        val state = profile.connectionState
                        if(state == ConnectionState.KSDISCONNECTING){
                            applicationScope.launch(Dispatchers.Default) {
                                Connections.KSDisconnect()
                            }
                        }else if(state == ConnectionState.DISCONNECTING || state == ConnectionState.CONNECTING){
                            applicationScope.launch(Dispatchers.Default) {
                                Connections.Connect(false)
                            }
                        }else if(state == ConnectionState.CONNECTING || state == ConnectionState.CONNECTING){
                            applicationScope.launch(Dispatchers.Default) {
                                Connections.Connect(false)
                            }
                        }
                    }else{
                        applicationScope.launch(Dispatchers.Default) {
                            MainActivity.CheckTunnel()
                        }
                    }
                }else{
                    val state = profile.connectionState
                    // Checks the tunnel only when the network contradicts the stored state. For
                    // example, state CONNECTED with the network DISCONNECTED triggers a check, and
                    // so does NOINTERNET with the network CONNECTED. NOINTERNET with DISCONNECTED
                    // is ignored.
                    if((state != ConnectionState.NOINTERNET && netInfo.state == NetworkInfo.State.DISCONNECTED) || (state == ConnectionState.NOINTERNET && netInfo.state == NetworkInfo.State.CONNECTED)){
                        applicationScope.launch(Dispatchers.Default) {
                            MainActivity.CheckTunnel()
                        }
                    }
                }


            }
        }
        catch (_: RuntimeException){}
    }

    companion object {
        var job: Job? = null

        /**
         * Cancels and clears the shared job, so a second call finds null and does nothing.
         */
        fun KillJob(){
            job?.cancel()
            job = null
        }
    }
}

package com.quanotec.axshield.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.widget.Toast
import com.quanotec.axshield.Application
import com.quanotec.axshield.MainActivity
import com.quanotec.axshield.R
import com.quanotec.axshield.model.ObservableTunnel
import com.quanotec.axshield.model.Profile
import com.quanotec.axshield.model.TunnelManager
import com.quanotec.axshield.utils.ConnectionState
import com.quanotec.axshield.utils.DisconnectTunnel
import com.quanotec.axshield.utils.ErrorMessages
import com.quanotec.axshield.utils.KillSwitchConfig
import com.quanotec.axshield.utils.Notifications
import com.quanotec.axshield.utils.applicationScope
import com.wireguard.android.backend.Tunnel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DisconnectService : Service() {

    private var pendingTunnel: ObservableTunnel? = null
    private var job: Job? = null
    private var context: Context? = null
    var profile: Profile = Application.profile
    var manager: TunnelManager = Application.tunnelManager
    private val notifications: Notifications = Application.notifications

    // Disconnect, or switch to the killswitch tunnel when the killswitch is enabled
    override fun onCreate() {
        context = this
        // This is true only when the home fragment is not open.
        profile.notificationConnection = !profile.homeFragmentOpen

        applicationScope.launch(Dispatchers.Default) {
            // A missing "killswitch" key counts as disabled, giving a plain disconnect.
            if (Application.getdataStore().getBoolean("killswitch", false)) {
                KSDisconnect()
            } else {
                Disconnect()
            }
        }
    }

    override fun onDestroy() {
        if (job != null) {
            job!!.cancel()
        }
        job = null
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    // Activate the killswitch
    @Throws(Exception::class)
    private suspend fun KSDisconnect()  {
        notifications.DeleteNotification()
        // This must be set before LaunchVPN, which reads it to bring the killswitch tunnel up.
        profile.connectionState = ConnectionState.KSDISCONNECTED
        DisconnectTunnel.DisconnectTunnel()
        // The killswitch tunnel starts in state DOWN and is raised to UP afterwards.
        val tunnel = ObservableTunnel(Application.tunnelManager, "KillSwitch", KillSwitchConfig.resolveConfig(), Tunnel.State.DOWN)
        LaunchVPN(tunnel)
    }

    // Disconnect the vpn
    @Throws(Exception::class)
    private suspend fun Disconnect()  {
        profile.connectionState = ConnectionState.DISCONNECTED
        notifications.DeleteNotification()
        DisconnectTunnel.DisconnectTunnel()
        profile.notificationConnection = !profile.homeFragmentOpen
        // A null last used tunnel throws NullPointerException here.
        LaunchVPN(Application.tunnelManager.lastUsedTunnel!!)
    }

    @Throws(Exception::class)
    private suspend fun LaunchVPN(tunnel: ObservableTunnel) {
        setTunnelStateWithPermissionsResult(tunnel)
    }

    // Bring the tunnel up or down depending on the connection state
    @Throws(Exception::class)
    private suspend fun setTunnelStateWithPermissionsResult(tunnel: ObservableTunnel) {

        // The state is read once, before launching, so KSDISCONNECTED brings the tunnel up and
        // DISCONNECTED brings it down.
        val state = profile.connectionState

        job = applicationScope.launch(Dispatchers.Default) {
            try {
                if (state == ConnectionState.CONNECTING || state == ConnectionState.KSDISCONNECTED) {  tunnel.setStateAsync(Tunnel.State.UP) }
                else { tunnel.setStateAsync(Tunnel.State.DOWN) }
            } catch (e: Throwable) {
                val error = ErrorMessages[e]
                val message = getString(R.string.error_up, error)
                applicationScope.launch { Toast.makeText(profile.context, message, Toast.LENGTH_LONG).show() }
            }
        }
        // The check and the stop follow the end of the tunnel change: a check during it reads a
        // half-changed tunnel, and stopping destroys the service, whose onDestroy cancels the job.
        // The service stops itself only when the home fragment is open or on a plain disconnect;
        // otherwise it keeps running.
        job?.join()
        if (profile.homeFragmentOpen || state == ConnectionState.DISCONNECTED)  { MainActivity.CheckTunnel(); stopSelf() }
    }
}

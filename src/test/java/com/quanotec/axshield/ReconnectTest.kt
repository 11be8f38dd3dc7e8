/*
 * Checks which step the profile's reconnect flag leads to: one test sends connectivity broadcasts
 * to the app's receiver and waits for the state it sets, and the other calls Connections directly
 * and reads back the flag and state. @Before wires Connections to the app's own profile and tunnel
 * manager, so the receiver, Connections and the asserts share one profile. Each step sets the
 * state and flag itself because the step before it leaves them changed.
 */
package com.quanotec.axshield

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.quanotec.axshield.model.ObservableTunnel
import com.quanotec.axshield.utils.ConnectionState
import com.quanotec.axshield.utils.Connections
import com.quanotec.axshield.utils.JSON
import com.wireguard.android.backend.Tunnel
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowVpnService

/** The reconnect flag's branches; no VPN consent is given, so no tunnel changes state. */
@RunWith(RobolectricTestRunner::class)
class ReconnectTest {
    private val profile get() = Application.profile

    @Before
    fun noConsentAndAServer() {
        // With an Intent to return, VpnService.prepare reports that the user has yet to agree; the
        // platform signals this by any non-null result.
        ShadowVpnService.setPrepareResult(Intent())
        Connections.profile = profile
        Connections.manager = Application.tunnelManager
        profile.firstLoad = false
        profile.selectedServer = JSON.ServerInfo("nl-ams-1", "127.0.0.2", "Netherlands", "Amsterdam", "", 4.9f, 52.37f, 61.5f)
    }

    private fun change(type: Int, state: NetworkInfo.State) {
        val info = ShadowNetworkInfo.newInstance(null, type, 0, true, state)
        Application.get().sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info))
    }

    /** The receiver's step runs on the app's scope and sets the flag before the state: wait until it has ended. */
    private fun waitForTheStepToEnd() = AppHost.waitFor { Application.coroutineScope.coroutineContext.job.children.none() }

    @Test
    fun theReceiverTakesTheStepThatTheStateAsksFor() {
        // Reconnecting from a disconnect: the connect step.
        profile.reconnect = true
        profile.connectionState = ConnectionState.DISCONNECTING
        change(ConnectivityManager.TYPE_VPN, NetworkInfo.State.DISCONNECTED)
        AppHost.waitFor { profile.connectionState == ConnectionState.CONNECTING }
        // The step clears the flag before it sets the state, so the flag is already false once
        // CONNECTING shows.
        assertFalse(profile.reconnect)

        // The kill switch's second step flips the flag back.
        profile.reconnect = true
        profile.connectionState = ConnectionState.KSDISCONNECTING
        change(ConnectivityManager.TYPE_VPN, NetworkInfo.State.DISCONNECTED)
        AppHost.waitFor { !profile.reconnect }
        // The flag falls before the step is over, so the state is read only once the app's scope
        // has no running children, and it must still be KSDISCONNECTING.
        waitForTheStepToEnd()
        assertEquals(ConnectionState.KSDISCONNECTING, profile.connectionState)

        // A network that agrees with the state changes nothing; one that contradicts it is checked.
        profile.connectionState = ConnectionState.DISCONNECTED
        change(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED)
        // Nothing should happen here, so no condition can end the wait; a fixed second gives the
        // broadcast's step time to show.
        val end = System.currentTimeMillis() + 1000
        AppHost.waitFor { System.currentTimeMillis() > end }
        assertEquals(ConnectionState.DISCONNECTED, profile.connectionState)
        change(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED)
        AppHost.waitFor { profile.connectionState == ConnectionState.NOINTERNET }
    }

    @Test
    fun connectionsSetTheFlagFromTheState() = runBlocking {
        profile.connectionState = ConnectionState.CONNECTED
        Connections.Connect(false)
        assertTrue(profile.reconnect)
        profile.connectionState = ConnectionState.DISCONNECTED
        Connections.Connect(false)
        assertFalse(profile.reconnect)

        // TunnelBlockDisconnect works on the last used tunnel, so one is set first, built by hand
        // in state DOWN.
        Application.tunnelManager.lastUsedTunnel = ObservableTunnel(Application.tunnelManager, "down", null, Tunnel.State.DOWN)
        // With true it enters the kill switch's disconnect state, and with false the plain one;
        // both set the flag.
        Connections.TunnelBlockDisconnect(true)
        assertEquals(ConnectionState.KSDISCONNECTING, profile.connectionState)
        assertTrue(profile.reconnect)
        Connections.TunnelBlockDisconnect(false)
        assertEquals(ConnectionState.DISCONNECTING, profile.connectionState)
        assertTrue(profile.reconnect)
    }
}

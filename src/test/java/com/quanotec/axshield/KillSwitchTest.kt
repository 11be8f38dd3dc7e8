/*
 * Follows the kill switch through a session. First a KSDisconnect with nothing set up, then a
 * connect and turning the switch on. A press then leaves only the kill-switch tunnel running, with
 * its own notification. Another press takes that tunnel down, and a fresh activity reads the saved
 * switch back as on.
 */
package com.quanotec.axshield

import android.app.NotificationManager
import android.content.Context
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.quanotec.axshield.AppHost.text
import com.quanotec.axshield.utils.Connections
import com.wireguard.android.backend.Tunnel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KillSwitchTest : WithStubServer() {
    @Test
    fun disconnectingWithTheKillSwitchOnBlocksUntilTheButtonTurnsItOff() {
        // With no tunnel and no server yet, the kill switch's step has nothing to bring up.
        runBlocking { Connections.KSDisconnect() }
        val activity = AppHost.start()
        val notifications = shadowOf(activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val button = activity.findViewById<View>(R.id.connectBtn)
        // The first press quick-connects; start() has already removed the consent step.
        button.performClick()
        AppHost.waitFor { activity.text(R.id.connectionStatus) == "Connected" }
        // Clicking toggles the switch and fires its listener, which saves "killswitch".
        activity.findViewById<SwitchCompat>(R.id.killswitch).performClick()

        // With the switch on, this press leads to the kill-switch state rather than a plain
        // disconnect.
        button.performClick()
        AppHost.waitFor { activity.text(R.id.connectionStatus) == "Kill Switch Active" }
        assertEquals("Kill Switch Active", notifications.allNotifications.single().extras.getString("android.title"))
        val tunnel = Application.tunnelManager.lastUsedTunnel!!
        // Exactly one tunnel runs in the backend: the kill-switch tunnel.
        assertEquals(setOf(tunnel.name), Application.getBackend().runningTunnelNames)
        assertEquals("111.111.111.111:51820", tunnel.config!!.peers.single().endpoint.get().toString())
        // The kill-switch config has one peer and one excluded application. The peer's public key
        // is the interface's own.
        assertEquals(setOf("com.example.axiavpn"), tunnel.config!!.`interface`.excludedApplications)
        assertEquals(tunnel.config!!.`interface`.keyPair.publicKey, tunnel.config!!.peers.single().publicKey)

        // A press from Kill Switch Active turns it off and ends at Disconnected.
        button.performClick()
        AppHost.waitFor { activity.text(R.id.connectionStatus) == "Disconnected" }
        assertEquals(Tunnel.State.DOWN, tunnel.state)
        assertTrue(Application.getBackend().runningTunnelNames.isEmpty())

        // The new activity's Home restores the switch from "killswitch" in onCreateView.
        val reopened = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(reopened.findViewById<SwitchCompat>(R.id.killswitch).isChecked)
    }
}

/*
 * Checks the connection notification. Tapping it opens MainActivity, and its Disconnect button
 * starts DisconnectService, which disconnects and stops itself. With the kill switch on, the same
 * button leaves the kill-switch tunnel up.
 */
package com.quanotec.axshield

import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import com.quanotec.axshield.AppHost.text
import com.quanotec.axshield.services.DisconnectService
import com.quanotec.axshield.utils.API
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationTest : WithStubServer() {
    @Test
    fun theDisconnectButtonStartsTheServiceThatDisconnects() {
        val activity = AppHost.start()
        activity.findViewById<View>(R.id.connectBtn).performClick()
        AppHost.waitFor { activity.text(R.id.connectionStatus) == "Connected" }
        val notifications = shadowOf(activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val notification = notifications.allNotifications.single()
        // The notification's tap intent targets MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)

        // The notification's Disconnect button starts the service, as the system would.
        fun pressDisconnect(): DisconnectService {
            // The notification's views are applied into a throwaway FrameLayout so its button can
            // be clicked.
            val layout = notifications.allNotifications.single().contentView.apply(activity, FrameLayout(activity))
            layout.findViewById<View>(R.id.notification_disconnect).performClick()
            // The start request is recorded on the application, and nextStartedService takes it
            // off the queue.
            val started = shadowOf(Application.get()).nextStartedService
            assertEquals(DisconnectService::class.java.name, started.component!!.className)
            // Only create() is run, so the service must begin its disconnect from onCreate alone.
            return Robolectric.buildService(DisconnectService::class.java, started).create().get()
        }

        val service = pressDisconnect()
        AppHost.waitFor { activity.text(R.id.connectionStatus) == "Disconnected" }
        assertTrue(Application.getBackend().runningTunnelNames.isEmpty())
        assertEquals("127.0.0.1", runBlocking { API.GetClientVals() }!!.query)
        // The service stops itself once its work is done.
        assertTrue(shadowOf(service).isStoppedBySelf)

        // With the kill switch on, the same press brings up the kill-switch tunnel, which stays up.
        activity.findViewById<SwitchCompat>(R.id.killswitch).performClick()
        activity.findViewById<View>(R.id.connectBtn).performClick()
        AppHost.waitFor { activity.text(R.id.connectionStatus) == "Connected" }
        pressDisconnect()
        AppHost.waitFor { activity.text(R.id.connectionStatus) == "Kill Switch Active" }
        // Waits three seconds while still draining the main looper, so delayed work can run before
        // the tunnel is checked.
        val settled = System.currentTimeMillis() + 3000
        AppHost.waitFor { System.currentTimeMillis() > settled }
        val tunnel = Application.tunnelManager.lastUsedTunnel!!
        // After settling, the kill-switch tunnel is still the only one running.
        assertEquals(setOf(tunnel.name), Application.getBackend().runningTunnelNames)
        assertEquals("111.111.111.111:51820", tunnel.config!!.peers.single().endpoint.get().toString())
    }
}

/*
 * Drives a full quick connect through Home's button. Nothing connects before a server is chosen,
 * and the consent screen appears when prepare returns an intent. An OK result resumes the connect,
 * after which Home and the single notification show Connected with the closest city's server. A
 * second press disconnects, bringing back the direct address and removing the notification.
 */
package com.quanotec.axshield

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.quanotec.axshield.AppHost.text
import com.quanotec.axshield.utils.ConnectionState
import com.quanotec.axshield.utils.Connections
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
class ConnectTest : WithStubServer() {
    @Test
    fun theButtonConnectsToTheClosestCityAndDisconnects() {
        val activity = AppHost.start()
        val notifications = shadowOf(activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // No server chosen yet: there is nothing to connect to.
        runBlocking { Connections.Connect(false) }
        assertEquals(ConnectionState.DISCONNECTED, Application.profile.connectionState)

        // No VPN consent yet: Home asks for it, and connects once the user allows it.
        val consent = Intent("android.net.vpn.CONSENT")
        // With an intent to return, Connect stores pendingQuickConnect and launches vpnConsent.
        ShadowVpnService.setPrepareResult(consent)
        activity.findViewById<android.view.View>(R.id.connectBtn).performClick()
        AppHost.waitFor { shadowOf(activity).peekNextStartedActivityForResult()?.intent == consent }
        // Reset before the result, so the resumed Connect's prepare returns null and does not ask
        // again.
        ShadowVpnService.setPrepareResult(null)
        // Delivers RESULT_OK to the fragment's consent launcher.
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null)
        AppHost.waitFor { activity.text(R.id.connectionStatus) == "Connected" }
        // Amsterdam is closest to the stub's home; its less loaded server is 127.0.0.3.
        assertEquals("Netherlands - Amsterdam", activity.text(R.id.connected_server))
        assertEquals("127.0.0.3", activity.text(R.id.ipTxt))
        // "android.title" is the notification's title extra.
        assertEquals("Connected", notifications.allNotifications.single().extras.getString("android.title"))

        activity.findViewById<android.view.View>(R.id.connectBtn).performClick()
        AppHost.waitFor { activity.text(R.id.connectionStatus) == "Disconnected" }
        assertEquals("127.0.0.1", activity.text(R.id.ipTxt))
        assertEquals(0, notifications.allNotifications.size)
    }
}

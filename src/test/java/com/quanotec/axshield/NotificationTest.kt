package com.quanotec.axshield

import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.FrameLayout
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
        val notification = shadowOf(activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .allNotifications.single()
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)

        val layout = notification.contentView.apply(activity, FrameLayout(activity))
        layout.findViewById<View>(R.id.notification_disconnect).performClick()
        val started = shadowOf(Application.get()).nextStartedService
        assertEquals(DisconnectService::class.java.name, started.component!!.className)

        val service = Robolectric.buildService(DisconnectService::class.java, started).create()
        AppHost.waitFor { activity.text(R.id.connectionStatus) == "Disconnected" }
        assertTrue(Application.getBackend().runningTunnelNames.isEmpty())
        assertEquals("127.0.0.1", runBlocking { API.GetClientVals() }!!.query)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }
}

/*
 * Walks the Settings screen as a user would. It toggles the switches and checks what the data
 * store and Home show, opens each link row, and takes a connected tunnel down with the kill tunnel
 * row. Then it builds a second MainActivity to see which settings come back. One activity lives
 * through the whole test, so each step starts from what the previous one left.
 */
package com.quanotec.axshield

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.quanotec.axshield.AppHost.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest : WithStubServer() {
    private fun open(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        // As a person would, the test leaves Home only once it shows its state.
        AppHost.waitFor { id != R.id.navigation_home || activity.text(R.id.connectionStatus).isNotEmpty() }
    }

    private fun switch(activity: MainActivity, id: Int) = activity.findViewById<SwitchCompat>(id)

    @Test
    fun switchesLinksAndKillTunnel() {
        val activity = AppHost.start()
        open(activity, R.id.navigation_settings)
        assertEquals("v.1.0.0", activity.text(R.id.versionNumber))
        assertEquals(activity.getString(R.string.closeswitch_on), activity.text(R.id.settings_closest_text))
        switch(activity, R.id.killswitch_settings).performClick()
        switch(activity, R.id.setting_closeswitch).performClick()
        assertEquals(activity.getString(R.string.closeswitch_off), activity.text(R.id.settings_closest_text))
        // The defaults are the opposite of the expected values, so these pass only if the clicks
        // wrote both keys.
        assertTrue(Application.getdataStore().getBoolean("killswitch", false))
        assertFalse(Application.getdataStore().getBoolean("closestBool", true))

        open(activity, R.id.navigation_home)
        assertTrue(switch(activity, R.id.killswitch).isChecked)
        open(activity, R.id.navigation_settings)
        assertTrue(switch(activity, R.id.killswitch_settings).isChecked)
        assertFalse(switch(activity, R.id.setting_closeswitch).isChecked)

        val links = mapOf(
            R.id.settings_native_killswitch to "android.settings.VPN_SETTINGS",
            R.id.settings_contact to "https://support.example/hc/en-us/requests/new",
            R.id.settings_tos to "https://vendor.example/termsofservice",
            R.id.settings_privacy_policy to "https://vendor.example/privacypolicy"
        )
        for ((row, target) in links) {
            activity.findViewById<View>(row).performClick()
            val started: Intent = shadowOf(activity).nextStartedActivity
            // Web rows carry their address as data; the VPN settings row has none, so its action
            // is compared instead.
            assertEquals(target, started.dataString ?: started.action)
        }

        // Kill tunnel while connected: Home takes the tunnel down.
        switch(activity, R.id.killswitch_settings).performClick()
        open(activity, R.id.navigation_home)
        activity.findViewById<View>(R.id.connectBtn).performClick()
        AppHost.waitFor { activity.text(R.id.connectionStatus) == "Connected" }
        open(activity, R.id.navigation_settings)
        activity.findViewById<View>(R.id.settings_killtunnel).performClick()
        AppHost.waitFor { activity.text(R.id.connectionStatus) == "Disconnected" }
        // The status text alone does not show the tunnel is gone, so the backend's running tunnel
        // names are checked too.
        assertTrue(Application.getBackend().runningTunnelNames.isEmpty())

        // A second MainActivity must show what the first left saved: the kill switch off after its
        // second click, and the closest switch off.
        val restarted = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        open(restarted, R.id.navigation_settings)
        assertFalse(switch(restarted, R.id.killswitch_settings).isChecked)
        assertFalse(switch(restarted, R.id.setting_closeswitch).isChecked)
    }
}

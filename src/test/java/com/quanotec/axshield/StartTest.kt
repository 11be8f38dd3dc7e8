/*
 * Starts the app against the server WithStubServer provides and checks Home's first state:
 * Disconnected with the device's address, the home address and location from the IP lookup saved
 * in the data store, and the seven-entry server list loaded.
 */
package com.quanotec.axshield

import com.quanotec.axshield.AppHost.text
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : WithStubServer() {
    @Test
    fun homeShowsDisconnectedWithTheDevicesAddressAndStoresTheHome() {
        val activity = AppHost.start()
        AppHost.waitFor { activity.text(R.id.connectionStatus) == "Disconnected" }

        assertEquals("127.0.0.1", activity.text(R.id.ipTxt))
        val store = Application.getdataStore()
        assertEquals("127.0.0.1", store.getString("homeIP", null))
        assertEquals(52.09f, store.getFloat("homeLat", 0f), 0.001f)
        assertEquals(5.12f, store.getFloat("homeLon", 0f), 0.001f)
        assertEquals(7, Application.profile.serverList!!.size)
    }
}
